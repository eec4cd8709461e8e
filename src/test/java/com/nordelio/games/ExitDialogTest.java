/*
 * Plays to the main menu and checks the exit dialog that Back opens: Cancel closes it and the
 * activity keeps running, while OK stores the best score and finishes the activity.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.scene.dialog.ExitGameDialog;

import org.junit.Test;

/** Job 3: Back on the main menu asks before leaving; No stays, Yes saves and finishes. */
public class ExitDialogTest extends GameCase {
	/**
	 * Back on the menu sets the dialog as its child scene.
	 */
	private ExitGameDialog openDialog() {
		game.key(KeyEvent.KEYCODE_BACK);
		assertTrue(game.waitFor(() -> game.activity.mMainMenuScene.getChildScene() instanceof ExitGameDialog));
		return (ExitGameDialog) game.activity.mMainMenuScene.getChildScene();
	}

	@Test
	public void noStaysAndYesSavesAndFinishes() throws Exception {
		game.start();
		assertTrue(game.toMainMenu());

		game.tap(openDialog().mSpriteCancel);
		assertTrue(game.waitFor(() -> !game.activity.mMainMenuScene.hasChildScene()));
		// Gives a late finish time to appear before the check.
		game.idle(200);
		assertFalse(game.activity.isFinishing());

		// GameCase resets the statics before each test, so this score stays in this test.
		CommonConst.GAME_MAX_SCORE = 1234;
		game.tap(openDialog().mSpriteOK);
		assertTrue(game.waitFor(game.activity::isFinishing));
		assertEquals("1234", GameInfoTest.storedField(5));
	}
}
