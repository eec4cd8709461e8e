package com.nordelio.games.common.ranking;

import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The top list of a mode on this phone, best first, at most MAX_COUNT rows, kept with the other
 * modes' rows in TablePath.HONOR_GAME_PATH. Ranks count from 1; an equal score ranks after the
 * older one. A new top score is also sent to the server's list of the mode.
 */
public class HighScoreLocalTable {
	private static final int MAX_COUNT = 10;

	private final F2FGameActivity mContext;
	private final int mModeIndex;
	public List<HighScore> mHighScores = new ArrayList<HighScore>();

	public HighScoreLocalTable(F2FGameActivity pContext, int pModeIndex) {
		mContext = pContext;
		mModeIndex = pModeIndex;
	}

	public void load() throws Exception {
		mHighScores.clear();
		for (String row : readRows(false)) {
			mHighScores.add(new HighScore(Utils.getSplitData(row, HighScore.LIST_ITEM_COUNT)));
		}
	}

	/** The stored rows of this mode, or of the other modes. */
	private List<String> readRows(boolean pOtherModes) throws Exception {
		List<String> rows = new ArrayList<String>();
		if (Utils.isFileExist(TablePath.HONOR_GAME_PATH)) {
			for (String row : Utils.readFile(TablePath.HONOR_GAME_PATH)) {
				if (row.startsWith(mModeIndex + TablePath.SEPARATOR_ITEM) != pOtherModes) {
					rows.add(row);
				}
			}
		}
		return rows;
	}

	private void write() throws Exception {
		List<String> rows = readRows(true);
		rows.addAll(Arrays.asList(Utils.toRows(mHighScores)));
		Utils.writeFile(TablePath.HONOR_GAME_PATH, rows.toArray(new String[0]));
	}

	public boolean checkIsTopScore(int pScore) {
		return pScore > 0 && checkTopValue(pScore) <= MAX_COUNT;
	}

	/** The rank the score would get. */
	public int checkTopValue(int pScore) {
		int rank = 1;
		while (rank <= mHighScores.size() && mHighScores.get(rank - 1).mScore >= pScore) {
			rank++;
		}
		return rank;
	}

	public int addTopValue(String pName, int pScore, String pCountry, long pTimeMillis, String pCustomerId,
			String pFlag) {
		return addTopValue(pName, pScore, pCountry, CommonConst.HIGHSCORE_CITY, pTimeMillis, pCustomerId, pFlag);
	}

	/** Enters a top score at its rank and returns the rank; -1, and nothing kept, for any other score. */
	public int addTopValue(String pName, int pScore, String pCountry, String pCity, long pTimeMillis,
			String pCustomerId, String pFlag) {
		if (!checkIsTopScore(pScore)) {
			return -1;
		}
		int rank = checkTopValue(pScore);
		HighScore score = new HighScore(mModeIndex, pName, pScore, pCountry, pCity, pTimeMillis, pCustomerId, pFlag);
		mHighScores.add(rank - 1, score);
		if (mHighScores.size() > MAX_COUNT) {
			mHighScores.remove(MAX_COUNT);
		}
		try {
			write();
		} catch (Exception e) {
			Log.e("f2f_HighScoreLocalTable_write_error", e.toString());
		}
		if (mContext.mHighScoreGlobalLists.size() > mModeIndex) {
			mContext.mHighScoreGlobalLists.get(mModeIndex).addScore(score);
		}
		return rank;
	}
}
