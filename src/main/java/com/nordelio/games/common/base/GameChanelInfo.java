package com.nordelio.games.common.base;

/** Where a game of a channel finds its push messages: the file serviceXmlName, under the channel's folder. */
public class GameChanelInfo {
	public String serviceXmlName;
	public String mChanel;

	public GameChanelInfo(String pGameName, String pChanelId) {
		serviceXmlName = "msginfo_" + pGameName + ".xml";
		mChanel = pChanelId;
	}
}
