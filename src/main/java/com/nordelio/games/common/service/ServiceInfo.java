package com.nordelio.games.common.service;

// TODO(issue 6): a push message shown as a notification.
public class ServiceInfo {
	public String msgId;
	public String chanelId;
	public String msgType;
	public String dataValue;
	public String extraKey;
	public String extraValue;
	public String gameKey;
	public String versionId;
	public String storeClass;
}
