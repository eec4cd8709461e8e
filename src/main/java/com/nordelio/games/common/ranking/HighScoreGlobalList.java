package com.nordelio.games.common.ranking;

import com.nordelio.games.common.activity.F2FGameActivity;

// TODO(issue 7): the global top list of a mode, from the server stand-in.
public class HighScoreGlobalList {

	public HighScoreGlobalList(F2FGameActivity pContext, int pModeIndex) {
	}

	public void initalize() {
	}
}
