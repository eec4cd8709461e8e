/*
 * Presses the four buttons in the main menu's top row by their camera coordinates and checks each
 * result. The music button turns the music off and stores that. The about panel slides to the
 * centre and Back hides it. The offer wall opens another activity that Back leaves. The more-games
 * button changes the activity's state. The steps run in this order on one started game, and each
 * step waits until the previous screen has settled.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.cpa.F2FCpaActivity;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;

/** Job 2: the main menu's own buttons (music, about, offer wall, more games). */
public class MainMenuButtonsTest extends GameCase {
	@Test
	public void eachButtonDoesItsJob() throws Exception {
		F2FGameActivity activity = game.start();
		assertTrue(game.toMainMenu());
		assertTrue(game.waitFor(this::musicPlaying));

		game.execute(new String[] { "tap", "60", "50" });
		assertTrue(game.waitFor(() -> !CommonConst.GAME_MUSIC_ON && !musicPlaying()));
		// Reuses the reader from GameInfoTest. The value is written some time after the tap, so it
		// is polled.
		assertTrue("music off is kept", game.waitFor(() -> "1".equals(GameInfoTest.storedField(0))));

		// The panel is taken before the tap so the same object is watched while it moves in and
		// out.
		Shape panel = (Shape) activity.mMainMenuScene.getTopLayer().getEntity(5);
		game.execute(new String[] { "tap", "170", "50" });
		// The panel counts as in when it sits centred horizontally: on the 800-wide camera a
		// 400-wide panel stops at x 200.
		assertTrue("about panel in", game.waitFor(() -> panel.getX() == (CommonConst.CAMERA_WIDTH - panel.getWidth()) / 2));
		game.key(KeyEvent.KEYCODE_BACK);
		assertTrue("about panel out", game.waitFor(() -> !panel.isVisible()));
		assertFalse("Back closed the panel only", activity.mMainMenuScene.hasChildScene());

		game.execute(new String[] { "tap", "390", "50" });
		assertTrue(game.waitFor(() -> game.screen() instanceof F2FCpaActivity));
		game.key(KeyEvent.KEYCODE_BACK);
		// Back must return to this very activity with the main menu as its scene, not to a new
		// activity or another scene.
		assertTrue(game.waitFor(() -> game.screen() == activity && activity.getEngine().getScene() == activity.mMainMenuScene));

		game.execute(new String[] { "tap", "280", "50" });
		assertTrue(game.waitFor(() -> activity.mState == F2FGameActivity.Status.MORE_GAME));
	}
}
