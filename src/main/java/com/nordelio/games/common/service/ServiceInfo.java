/*
 * Holds one push message as nine strings that round-trip through a row of its table.
 */
package com.nordelio.games.common.service;

import com.nordelio.games.common.store.data.TablePath;

/** A push message shown as a notification, kept until it is opened (F2FMsgActivity). */
public class ServiceInfo {
	/**
	 * Nine, matching the fields and the row length the table reads.
	 */
	public static final int LIST_ITEM_COUNT = 9;

	public String msgId;
	public String chanelId;
	public String msgType;
	public String dataValue;
	public String extraKey;
	public String extraValue;
	public String gameKey;
	public String versionId;
	public String storeClass;

	public ServiceInfo(String pMsgId, String pChanelId, String pMsgType, String pDataValue, String pExtraKey,
			String pExtraValue, String pGameKey, String pVersionId, String pStoreClass) {
		msgId = pMsgId;
		chanelId = pChanelId;
		msgType = pMsgType;
		dataValue = pDataValue;
		extraKey = pExtraKey;
		extraValue = pExtraValue;
		gameKey = pGameKey;
		versionId = pVersionId;
		storeClass = pStoreClass;
	}

	/**
	 * Takes entries 0 to 8 in field order; an array shorter than nine throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public ServiceInfo(final String[] data) throws Exception {
		this(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8]);
	}

	@Override
	public String toString() {
		// Same order as the array constructor, joined with SEPARATOR_ITEM, so load and write
		// agree.
		return String.join(TablePath.SEPARATOR_ITEM, msgId, chanelId, msgType, dataValue, extraKey, extraValue, gameKey,
				versionId, storeClass);
	}
}
