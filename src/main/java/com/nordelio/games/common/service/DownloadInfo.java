package com.nordelio.games.common.service;

// TODO(issue 6): a download started from a push message or promotion.
public class DownloadInfo {

	public DownloadInfo(String pMsgId, String pChanelId, String pGameKey, String pFromApk, String pStatus,
			String pIsShowMsg, String pVersionId, String pDownloadUrl, String pApkPath) {
	}
}
