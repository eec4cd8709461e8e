package com.nordelio.games.common.service;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

// TODO(issue 6): the downloads, keyed by message id.
public class DownloadInfoTable {
	public Map<String, DownloadInfo> serviceInfo = new HashMap<String, DownloadInfo>();

	public DownloadInfoTable(Context pContext) {
	}

	public void load(Context pContext) throws Exception {
	}

	public void write(Context pContext) throws Exception {
	}
}
