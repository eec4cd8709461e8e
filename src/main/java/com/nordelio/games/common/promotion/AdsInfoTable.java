/*
 * Holds the ads table rows in memory, keyed by each row's chanelId + gameName. load rebuilds the
 * map from the file at T_ADS_INFO_PATH, and write saves the map's values back to that same path.
 */
package com.nordelio.games.common.promotion;

import android.content.Context;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;

import java.util.HashMap;
import java.util.Map;

/** The banner choice of each game and channel, shared by the company's games. */
public class AdsInfoTable {
	public Map<String, AdsInfo> serviceInfo = new HashMap<String, AdsInfo>();

	public AdsInfoTable(F2FGameActivity pContext) {
	}

	public void load(Context pContext) throws Exception {
		serviceInfo.clear();
		for (String[] row : Utils.readTable(TablePath.T_ADS_INFO_PATH, AdsInfo.LIST_ITEM_COUNT)) {
			AdsInfo info = new AdsInfo(row);
			// A later row with the same key replaces the earlier one, so a load followed by a
			// write keeps one row per key.
			serviceInfo.put(info.chanelId + info.gameName, info);
		}
	}

	public void write(Context pContext) throws Exception {
		Utils.writeFile(TablePath.T_ADS_INFO_PATH, Utils.toRows(serviceInfo.values()));
	}
}
