package com.nordelio.games.common.service;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

// TODO(issue 6): the shown push messages, keyed by message id.
public class ServiceMsgInfoTable {
	public Map<String, ServiceInfo> serviceInfo = new HashMap<String, ServiceInfo>();

	public ServiceMsgInfoTable(Context pContext) {
	}

	public void load(Context pContext) throws Exception {
	}

	public void write(Context pContext) throws Exception {
	}
}
