package com.nordelio.games.common;

import com.nordelio.games.common.res.F2FFile;
import com.nordelio.games.common.store.io.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads into files under the external storage: plain ones, and apks that go on where a broken download stopped. */
public class DownLoadFile {
	private static final int TIMEOUT = 10000;

	/** Saves what pUrl answers at pSdPath; false when it does not answer 200. */
	public static boolean downLoadFile(String pUrl, String pSdPath) throws Exception {
		HttpURLConnection connection = open(pUrl);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			save(connection.getInputStream(), Utils.getFile(pSdPath), false);
			return true;
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Downloads pUrl into pTempPath, asking (HTTP Range) only for what is not there yet, then moves the whole file
	 * to pUsePath.
	 */
	public static void downloadBreakpoint(String pUrl, String pTempPath, String pUsePath) throws Exception {
		File temp = Utils.getFile(pTempPath);
		HttpURLConnection connection = open(pUrl);
		try {
			if (temp.length() > 0) {
				connection.setRequestProperty("Range", "bytes=" + temp.length() + "-");
			}
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException(pUrl + " answered " + code);
			}
			save(connection.getInputStream(), temp, code == HttpURLConnection.HTTP_PARTIAL);
		} finally {
			connection.disconnect();
		}
		F2FFile.cutFile(pTempPath, pUsePath);
	}

	private static HttpURLConnection open(String pUrl) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(pUrl).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		return connection;
	}

	private static void save(InputStream pIn, File pFile, boolean pAppend) throws IOException {
		pFile.getParentFile().mkdirs();
		try (InputStream in = pIn; OutputStream out = new FileOutputStream(pFile, pAppend)) {
			byte[] buffer = new byte[8192];
			for (int read; (read = in.read(buffer)) > 0;) {
				out.write(buffer, 0, read);
			}
		}
	}
}
