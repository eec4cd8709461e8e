package com.nordelio.games.common.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.nordelio.games.GameCase;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.scene.GameScene;

import java.util.List;

import org.junit.Test;

/**
 * Job 1: a run with a top score asks for the name (an empty one is refused); the score enters the local
 * list of its mode at its rank, stays there after a restart, and goes to the server's list, which the
 * game shows.
 */
public class HighScoreTest extends GameCase {
	private HighScoreLocalTable local() {
		return game.activity.mHighScoreLocalLists.get(0).mHighScoreLocalTable;
	}

	private static boolean has(List<HighScore> pScores, int pIndex, String pName) {
		return pScores.size() > pIndex && pScores.get(pIndex).mName.equals(pName);
	}

	@Test
	public void aTopScoreIsNamedKeptAndSent() {
		game.start();
		assertTrue(game.toMainMenu());
		assertTrue(game.waitFor(() -> !game.activity.mHighScoreGlobalLists.isEmpty()
				&& has(game.activity.mHighScoreGlobalLists.get(0).mHighScores, 0, "Kim")));
		// earlier runs
		local().addTopValue("Best", 5000, "us", 0L, "", " ");
		local().addTopValue("Last", 1, "us", 0L, "", " ");

		GameScene run = game.toLevelOne();
		game.touch(MotionEvent.ACTION_DOWN, 400, 300);
		assertTrue(game.waitFor(() -> game.dialog() != null));
		game.touch(MotionEvent.ACTION_UP, 400, 300);
		int score = run.mScore;
		game.execute("click OK");
		assertFalse("an empty name is refused", CommonConst.enterPlayerNameOver);
		game.execute("type Ann");
		game.execute("click OK");
		assertTrue(game.waitFor(() -> has(local().mHighScores, 1, "Ann")));
		assertEquals(score, local().mHighScores.get(1).mScore);
		assertTrue("the server's answer holds it", game.waitFor(() -> game.activity.mHighScoreGlobalLists.get(0).mHighScores
				.stream().anyMatch(top -> top.mName.equals("Ann") && top.mScore == score)));

		F2FGameActivity restarted = game.restart();
		assertTrue(game.waitFor(() -> !restarted.mHighScoreLocalLists.isEmpty() && has(local().mHighScores, 1, "Ann")));
	}
}
