/*
 * One row of a table: three items split on SEPARATOR_ITEM, joined back by toString.
 */
package com.nordelio.games.common.promotion;

import com.nordelio.games.common.store.data.TablePath;

/** Whether a game of a channel shows the banner: showAdsFlag "0" = show. */
public class AdsInfo {
	public static final int LIST_ITEM_COUNT = 3;

	public String chanelId;
	public String gameName;
	public String showAdsFlag;

	public AdsInfo(String pChanelId, String pGameName, String pShowAdsFlag) {
		chanelId = pChanelId;
		gameName = pGameName;
		showAdsFlag = pShowAdsFlag;
	}

	/**
	 * Fewer than three items throw ArrayIndexOutOfBoundsException; any extra items are ignored.
	 */
	public AdsInfo(final String[] data) throws Exception {
		this(data[0], data[1], data[2]);
	}

	@Override
	public String toString() {
		return String.join(TablePath.SEPARATOR_ITEM, chanelId, gameName, showAdsFlag);
	}
}
