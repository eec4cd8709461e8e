/*
 * Plays a run to its end through GameCase. Tilting the rider over brings a dialog with Back;
 * refusing the offer there brings the game-over dialog, whose Share opens Dialog4Share as the
 * scene's child scene. Its share button starts a chooser around an ACTION_SEND for the saved png.
 * Returning from the chooser keeps the share dialog, and closing that dialog shows the game-over
 * dialog again.
 */
package com.nordelio.games.common.scene.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.nordelio.games.GameCase;
import com.nordelio.games.GameDriver;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;

/** Job 2: the run's end shared, Dialog4Share with the captured screen and the share intent; closing it comes back. */
public class ShareTest extends GameCase {
	private Scene scene() {
		return game.activity.getEngine().getScene();
	}

	/**
	 * True only while the child scene is an F2FAlertDialog holding a text entity with exactly this
	 * string.
	 */
	private boolean dialogSays(String pText) {
		return scene().getChildScene() instanceof F2FAlertDialog && GameDriver.findText(scene().getChildScene(), pText) != null;
	}

	@Test
	public void shareTheRunsEnd() {
		game.start();
		assertTrue(game.toMainMenu());
		assertNotNull(game.toLevelOne());
		// the rider falls: the extra life offered is refused, then the game over
		game.tilt(-9);
		assertTrue(game.waitFor(() -> dialogSays("Back")));
		game.tap(GameDriver.findText(scene().getChildScene(), "Back"));
		assertTrue(game.waitFor(() -> dialogSays("Game over! Score: 0\n")));

		game.tap(GameDriver.findText(scene().getChildScene(), "Share"));
		// Also waits for the dialog's picture sprite before its share button is tapped.
		assertTrue(game.waitFor(() -> scene().getChildScene() instanceof Dialog4Share
				&& ((Dialog4Share) scene().getChildScene()).mSpriteSharePic != null));
		Dialog4Share share = (Dialog4Share) scene().getChildScene();
		game.tap(share.mSpriteShareButton);
		// The last started intent must be the chooser; its EXTRA_INTENT holds the send intent
		// checked below.
		assertTrue(game.waitFor(() -> Intent.ACTION_CHOOSER.equals(game.started.get(game.started.size() - 1).getAction())));
		Intent send = game.started.get(game.started.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.parse("file:///sdcard/f2fgames/share/share.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
		game.execute("return");
		// After returning from the chooser, the same Dialog4Share instance is still showing.
		assertTrue(game.waitFor(() -> scene().getChildScene() == share));

		game.tap(share.mSpriteShareClose);
		// The close sprite goes back to the game-over dialog.
		assertTrue(game.waitFor(() -> dialogSays("Game over! Score: 0\n")));
	}
}
