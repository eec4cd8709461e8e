/*
 * Follows one start from the launcher to the main menu. An update handler registered on the engine
 * watches each frame and records the logo widths and when the partner logos appear and leave.
 * After the main menu is reached, the test checks those records, reads the private loading scene
 * by reflection, and checks the menu's texts, the scrolling background and the rider's animation.
 * A second test puts in a scene that records the fling it receives and swipes across it.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.kidsgamestudio.games.motobike.lite.R;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.LoadingScene;
import com.nordelio.games.common.scene.LogoScene;
import com.nordelio.games.entity.ParallaxBackground2d;
import com.nordelio.games.res.PortConst;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;

/** Job 1: from the launcher through the logos and the loading screen to the main menu. */
public class StartTest extends GameCase {
	@Test
	public void launcherLeadsThroughLogosAndLoadingToTheMainMenu() throws Exception {
		F2FGameActivity activity = game.start();
		// The launcher hands over to the game activity and finishes, and the game activity is the
		// first thing it starts.
		assertTrue(game.launcher.isFinishing());
		assertEquals(F2FGameActivity.class.getName(), game.started.get(0).getComponent().getClassName());

		// Filled by the update handler and read by the test, so a concurrent set is used.
		Set<Float> logoWidths = ConcurrentHashMap.newKeySet();
		// Index 0 is when a 320-wide partner logo was first seen; index 1 is when a scene other
		// than a logo scene first appeared after that. Zero means not yet.
		long[] partnerShownAndLeft = new long[2];
		activity.getEngine().registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				Scene scene = activity.getEngine().getScene();
				if (scene instanceof LogoScene && scene.getTopLayer().getEntityCount() > 0) {
					logoWidths.add(((Shape) scene.getTopLayer().getEntity(0)).getWidth());
					// Only the first sighting is recorded, so later frames do not move the start
					// time.
					if (partnerShownAndLeft[0] == 0 && logoWidths.contains(320f)) {
						partnerShownAndLeft[0] = System.currentTimeMillis();
					}
				} else if (partnerShownAndLeft[0] != 0 && partnerShownAndLeft[1] == 0 && !(scene instanceof LogoScene)) {
					partnerShownAndLeft[1] = System.currentTimeMillis();
				}
			}

			@Override
			public void reset() {
			}
		});
		assertTrue(game.toMainMenu());
		assertTrue("own logo (400) and partner logos (320): " + logoWidths,
				logoWidths.contains(400f) && logoWidths.contains(320f));
		// Only meaningful because toMainMenu has returned, which means both times are set.
		long shown = partnerShownAndLeft[1] - partnerShownAndLeft[0];
		assertTrue("two partner logos of " + PortConst.PARTERNERLOGO_TIME / 2 + " ms each, shown " + shown + " ms",
				shown > PortConst.PARTERNERLOGO_TIME * 3 / 4);

		// mLoadingScene is private, so it is read by reflection. The scene is kept after the
		// start.
		java.lang.reflect.Field loading = F2FGameActivity.class.getDeclaredField("mLoadingScene");
		loading.setAccessible(true);
		LoadingScene loadingScene = (LoadingScene) loading.get(activity);
		assertEquals("background, text and a tip", 3, loadingScene.getTopLayer().getEntityCount());

		Scene menu = activity.mMainMenuScene;
		assertNotNull(GameDriver.findText(menu, activity.getString(R.string.str_mainmenu_name)));
		assertNotNull(GameDriver.findText(menu, activity.getString(R.string.str_startGame)));
		ParallaxBackground2d background = (ParallaxBackground2d) menu.getBackground();
		// Recorded now so the later check shows the background has scrolled.
		float scrolled = background.mParallaxValueX;
		AnimatedSprite rider = (AnimatedSprite) menu.getTopLayer().getEntity(0);
		Set<Integer> tiles = new HashSet<Integer>();
		// add is false for an index already seen, so the wait ends only when a third distinct tile
		// has been shown.
		assertTrue(game.waitFor(() -> tiles.add(rider.getCurrentTileIndex()) && tiles.size() == 3));
		assertTrue(background.mParallaxValueX > scrolled);
	}

	@Test
	public void aFlingReachesTheScene() {
		game.start();
		assertTrue(game.toMainMenu());
		float[] velocity = new float[1];
		// The main menu is replaced by a scene that records the horizontal velocity of the fling
		// it receives.
		game.activity.getEngine().setScene(new F2FScene(1, game.activity) {
			@Override
			public void onFling(MotionEvent pStart, MotionEvent pEnd, float pVelocityX, float pVelocityY) {
				velocity[0] = pVelocityX;
			}
		});
		long time = android.os.SystemClock.uptimeMillis();
		for (int i = 0; i <= 5; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Six events 10 ms apart: down, four moves and up, from x 50 to x 250 at y 100. This
			// is a 200-pixel swipe to the right in 50 ms.
			MotionEvent event = MotionEvent.obtain(time, time + i * 10, action, 50 + i * 40, 100, 0);
			game.activity.dispatchTouchEvent(event);
			event.recycle();
		}
		assertTrue("fling to the right", velocity[0] > 0);
	}
}
