package com.nordelio.games.common.ranking;

import android.util.Log;

import com.nordelio.games.common.activity.F2FGameActivity;

/** The local top list of a mode, read from the game's files at start. */
public class HighScoreLocalList {
	public HighScoreLocalTable mHighScoreLocalTable;

	public HighScoreLocalList(F2FGameActivity pContext, int pModeIndex) {
		mHighScoreLocalTable = new HighScoreLocalTable(pContext, pModeIndex);
	}

	public void initalize() {
		try {
			mHighScoreLocalTable.load();
		} catch (Exception e) {
			Log.e("f2f_HighScoreLocalList_initalize_error", e.toString());
		}
	}
}
