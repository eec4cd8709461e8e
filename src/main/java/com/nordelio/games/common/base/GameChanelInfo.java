package com.nordelio.games.common.base;

// TODO(issue 6): the push-message file of a game and channel.
public class GameChanelInfo {
	public String serviceXmlName;
	public String mChanel;

	public GameChanelInfo(String pGameName, String pChanelId) {
	}
}
