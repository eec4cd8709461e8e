/*
 * Checks that a silent ringer keeps the music off, whether it turns silent during a pause or is
 * silent from the start, even when the stored game info has the music on. Tapping the music button
 * while silent shows a toast instead of turning the music on.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.res.R;
import com.nordelio.games.common.store.data.GameInformation;
import com.nordelio.games.common.store.data.TablePath;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 5: with the ringer silent the music stops, and the music button says why. */
public class SilentModeTest extends GameCase {
	@Test
	public void silentRingerStopsTheMusic() {
		game.start();
		assertTrue(game.toMainMenu());
		assertTrue(game.waitFor(this::musicPlaying));

		Scene menu = game.activity.getEngine().getScene();
		// The ringer is changed while paused, so the resume is the first point at which the game
		// sees it.
		game.execute("pause");
		game.execute("ringer silent");
		game.execute("resume");
		assertTrue(game.waitFor(() -> game.activity.getEngine().getScene() == menu));
		// The music has stopped and the setting has been turned off too, so the menu shows it off.
		assertFalse(musicPlaying());
		assertFalse(CommonConst.GAME_MUSIC_ON);

		game.execute(new String[] { "tap", "60", "50" });
		// The toast can come a frame after the tap, so the test waits for it before reading its
		// text.
		assertTrue(game.waitFor(() -> ShadowToast.getLatestToast() != null));
		assertEquals(R.getString(game.activity, "str_silent_mode"), ShadowToast.getTextOfLatestToast());
		assertFalse(musicPlaying());
	}

	/** The stored game info (music on) must not turn the music on in a silent start. */
	@Test
	public void silentAtTheStartKeepsTheMusicOff() throws Exception {
		String gameName = Utils.getGameName(RuntimeEnvironment.getApplication().getPackageName());
		// The store Utils is written out in full because the common Utils import already uses that
		// name. The file goes into the game's own folder before start, so the first read finds it.
		com.nordelio.games.common.store.io.Utils.writeFile(TablePath.ROOT_PATH + "/" + gameName + "/" + TablePath.INFO_GAME_NAME,
				new String[] { new GameInformation(0, "1.0", 0, 1, 0, 0, -2, -2, 0, "20240101", 0, 0).toString() });
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		game.start();
		assertTrue(game.toMainMenu());
		// Waits 500 ms so that music started late would be caught by the checks below.
		game.idle(500);
		assertFalse(CommonConst.GAME_MUSIC_ON);
		assertFalse(musicPlaying());
	}
}
