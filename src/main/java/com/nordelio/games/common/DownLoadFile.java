package com.nordelio.games.common;

// TODO(issue 6): plain and resumable downloads under the external storage.
public class DownLoadFile {

	public static boolean downLoadFile(String pUrl, String pSdPath) throws Exception {
		return false;
	}

	public static void downloadBreakpoint(String pUrl, String pTempPath, String pUsePath) throws Exception {
	}
}
