/*
 * Pauses and resumes a game on its main menu and checks the scene and the music on each side.
 */
package com.nordelio.games;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.scene.LoadingScene;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;

/** Job 4: pausing shows the loading scene and pauses the music; resuming brings both back. */
public class PauseResumeTest extends GameCase {
	@Test
	public void pauseAndResume() {
		game.start();
		assertTrue(game.toMainMenu());
		assertTrue(game.waitFor(this::musicPlaying));
		// Kept so the resume can be checked to bring back the very same scene object.
		Scene menu = game.activity.getEngine().getScene();

		game.execute("pause");
		// Checked at once and without a wait: the pause switches the scene before the command
		// returns.
		assertTrue(game.activity.getEngine().getScene() instanceof LoadingScene);
		assertFalse(musicPlaying());

		game.execute("resume");
		assertTrue(game.waitFor(() -> game.activity.getEngine().getScene() == menu));
		assertTrue(musicPlaying());
	}
}
