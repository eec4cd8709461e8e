/*
 * Holds one download record as nine strings, built from a table row and written back as one.
 */
package com.nordelio.games.common.service;

import com.nordelio.games.common.store.data.TablePath;

/** A game download that a push message or a promotion led to; status uses Utils.getLogStatus's codes. */
public class DownloadInfo {
	/**
	 * The number of fields, and so the number of entries a row needs.
	 */
	public static final int LIST_ITEM_COUNT = 9;

	public String msgId;
	public String chanelId;
	public String gameKey;
	public String fromApk;
	public String status;
	public String isShowMsg;
	public String versionId;
	public String downloadUrl;
	public String apkPath;

	public DownloadInfo(String pMsgId, String pChanelId, String pGameKey, String pFromApk, String pStatus,
			String pIsShowMsg, String pVersionId, String pDownloadUrl, String pApkPath) {
		msgId = pMsgId;
		chanelId = pChanelId;
		gameKey = pGameKey;
		fromApk = pFromApk;
		status = pStatus;
		isShowMsg = pIsShowMsg;
		versionId = pVersionId;
		downloadUrl = pDownloadUrl;
		apkPath = pApkPath;
	}

	/**
	 * The array must hold at least nine entries in field order; fewer throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public DownloadInfo(final String[] data) throws Exception {
		this(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);
	}

	@Override
	public String toString() {
		// Joins the fields in the same order the array constructor reads them, so a written row
		// reads back into the same record.
		return String.join(TablePath.SEPARATOR_ITEM, msgId, chanelId, gameKey, fromApk, status, isShowMsg, versionId,
				downloadUrl, apkPath);
	}
}
