package com.nordelio.games.common.service;

import android.content.Context;

import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;

import java.util.HashMap;
import java.util.Map;

/** The downloads that push messages and promotions led to, keyed by message id; shared by the company's games. */
public class DownloadInfoTable {
	public Map<String, DownloadInfo> serviceInfo = new HashMap<String, DownloadInfo>();

	public DownloadInfoTable(Context pContext) {
	}

	public void load(Context pContext) throws Exception {
		serviceInfo.clear();
		for (String[] row : Utils.readTable(TablePath.T_DOWNLOAD_INFO_PATH, DownloadInfo.LIST_ITEM_COUNT)) {
			DownloadInfo info = new DownloadInfo(row);
			serviceInfo.put(info.msgId, info);
		}
	}

	public void write(Context pContext) throws Exception {
		Utils.writeFile(TablePath.T_DOWNLOAD_INFO_PATH, Utils.toRows(serviceInfo.values()));
	}
}
