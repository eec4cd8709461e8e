package com.nordelio.games.common.store.data;

import java.util.ArrayList;
import java.util.List;

/** The installed-games record: one GameInstallation a row. */
public class GameInstallationTable {
	public ArrayList<GameInstallation> gameInstallList = new ArrayList<GameInstallation>();

	public List<GameInstallation> getGameInstallList() {
		return gameInstallList;
	}
}
