package com.nordelio.games.common.ranking;

import com.nordelio.games.common.activity.F2FGameActivity;

// TODO(issue 7): the local top list of a mode, kept in the game's files.
public class HighScoreLocalList {
	public HighScoreLocalTable mHighScoreLocalTable;

	public HighScoreLocalList(F2FGameActivity pContext, int pModeIndex) {
	}

	public void initalize() {
	}
}
