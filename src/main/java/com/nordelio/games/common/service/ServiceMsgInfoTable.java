package com.nordelio.games.common.service;

import android.content.Context;

import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;

import java.util.HashMap;
import java.util.Map;

/** The push messages shown and not yet opened, keyed by message id; shared by the company's games. */
public class ServiceMsgInfoTable {
	public Map<String, ServiceInfo> serviceInfo = new HashMap<String, ServiceInfo>();

	public ServiceMsgInfoTable(Context pContext) {
	}

	public void load(Context pContext) throws Exception {
		serviceInfo.clear();
		for (String[] row : Utils.readTable(TablePath.T_SERVICE_MSG_INFO_PATH, ServiceInfo.LIST_ITEM_COUNT)) {
			ServiceInfo info = new ServiceInfo(row);
			serviceInfo.put(info.msgId, info);
		}
	}

	public void write(Context pContext) throws Exception {
		Utils.writeFile(TablePath.T_SERVICE_MSG_INFO_PATH, Utils.toRows(serviceInfo.values()));
	}
}
