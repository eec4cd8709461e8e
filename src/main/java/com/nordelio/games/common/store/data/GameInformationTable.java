package com.nordelio.games.common.store.data;

/** The game-info table: its one GameInformation row. */
public class GameInformationTable {
	private GameInformation mGameInfo;

	public GameInformationTable(GameInformation pGameInfo) {
		mGameInfo = pGameInfo;
	}

	public GameInformation getMGameInfo() {
		return mGameInfo;
	}
}
