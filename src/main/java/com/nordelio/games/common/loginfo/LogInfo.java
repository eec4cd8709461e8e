package com.nordelio.games.common.loginfo;

import com.nordelio.games.common.store.data.TablePath;

/**
 * What is known of one of the company's games on this phone: where it came from and a status of 7
 * flags ('1' = happened), see Utils.getLogStatus.
 */
public class LogInfo {
	public static final int LIST_ITEM_COUNT = 7;

	public String msgId;
	public String chanelId;
	public String gameKey;
	public String from;
	public String status;
	public String createTime;
	public String updateTime;

	public LogInfo(String pMsgId, String pChanelId, String pGameKey, String pFrom, String pStatus,
			String pCreateTime, String pUpdateTime) {
		msgId = pMsgId;
		chanelId = pChanelId;
		gameKey = pGameKey;
		from = pFrom;
		status = pStatus;
		createTime = pCreateTime;
		updateTime = pUpdateTime;
	}

	public LogInfo(final String[] data) throws Exception {
		this(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
	}

	@Override
	public String toString() {
		return String.join(TablePath.SEPARATOR_ITEM, msgId, chanelId, gameKey, from, status, createTime,
				updateTime);
	}
}
