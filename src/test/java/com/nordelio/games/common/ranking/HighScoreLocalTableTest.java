/*
 * Loads HighScoreLocalList tables for a mode from a Robolectric activity and feeds them scores. It
 * checks the rank addTopValue returns, checkIsTopScore, and that a later load of the same mode
 * returns the same stored order.
 */
package com.nordelio.games.common.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.nordelio.games.common.activity.F2FGameActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules of a local top list: best first, an equal score after the older one, ten rows, one list a mode. */
@RunWith(RobolectricTestRunner.class)
public class HighScoreLocalTableTest {
	private final F2FGameActivity mActivity = Robolectric.buildActivity(F2FGameActivity.class).get();

	/**
	 * Each call builds and initializes a new list, so it reads what earlier writes stored instead
	 * of sharing one object.
	 */
	private HighScoreLocalTable load(int pMode) {
		HighScoreLocalList list = new HighScoreLocalList(mActivity, pMode);
		list.initalize();
		return list.mHighScoreLocalTable;
	}

	private static List<String> names(HighScoreLocalTable pTable) {
		List<String> names = new ArrayList<String>();
		for (HighScore score : pTable.mHighScores) {
			names.add(score.mName);
		}
		return names;
	}

	@Test
	public void ranksKeepsTenAndKeepsEachModeApart() {
		HighScoreLocalTable table = load(0);
		// An empty table does not take a score of 0.
		assertFalse(table.checkIsTopScore(0));
		for (int score = 100; score <= 1000; score += 100) {
			table.addTopValue("p" + score, score, "us", 0L, "id", " ");
		}
		// Ten rows from 100 to 1000 fill the table, so a score of 100, equal to the lowest, does
		// not qualify.
		assertFalse(table.checkIsTopScore(100));
		// -1 means the score was not entered.
		assertEquals(-1, table.addTopValue("low", 100, "us", 0L, "id", " "));
		// 900 ties with p900 and ranks third, after p1000 and the older p900; the rank is 1-based,
		// and p100 drops out so ten rows remain.
		assertEquals(3, table.addTopValue("tie", 900, "us", "Paris", 0L, "id", "-1"));
		// Mode 1 keeps its own list, so its first entry ranks 1.
		assertEquals(1, load(1).addTopValue("other mode", 5, "us", 0L, "id", " "));

		List<String> expected = List.of("p1000", "p900", "tie", "p800", "p700", "p600", "p500", "p400", "p300", "p200");
		assertEquals(expected, names(table));
		assertEquals(expected, names(load(0)));
		assertEquals(List.of("other mode"), names(load(1)));
	}
}
