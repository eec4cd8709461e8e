/*
 * Reads the rows of T_LOG_INFO_PATH into a map and writes the whole map back.
 */
package com.nordelio.games.common.loginfo;

import android.content.Context;

import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;

import java.util.HashMap;
import java.util.Map;

/** The play and install records of the company's games, keyed by channel id + game name. */
public class LogInfoTable {
	public Map<String, LogInfo> LogInfoList = new HashMap<String, LogInfo>();

	/**
	 * Clearing first makes a load replace rather than merge; rows with the same channel and game
	 * key keep the last one read.
	 */
	public void load(Context pContext) throws Exception {
		LogInfoList.clear();
		for (String[] row : Utils.readTable(TablePath.T_LOG_INFO_PATH, LogInfo.LIST_ITEM_COUNT)) {
			LogInfo info = new LogInfo(row);
			LogInfoList.put(info.chanelId + info.gameKey, info);
		}
	}

	/**
	 * Rows are written in the map's iteration order, not the order they were read.
	 */
	public void write(Context pContext) throws Exception {
		Utils.writeFile(TablePath.T_LOG_INFO_PATH, Utils.toRows(LogInfoList.values()));
	}
}
