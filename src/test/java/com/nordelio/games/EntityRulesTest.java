/*
 * Checks two engine rules without starting the game: a ParallaxBackground2d moves each layer by
 * its factor times the parallax value and repeats a wrapping layer across the camera, and a
 * CommonAnimatedSprite acts only after its click tiles have played, or at once when disabled.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.CommonAnimatedSprite;
import com.nordelio.games.entity.ParallaxBackground2d;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the main menu's background and buttons rest on. */
@RunWith(RobolectricTestRunner.class)
public class EntityRulesTest {

	@Test
	public void parallaxLayersMoveByTheirFactorAndRepeatAcrossTheScreen() {
		ParallaxBackground2d background = new ParallaxBackground2d(0, 0, 0);
		Rectangle still = new Rectangle(0, 0, 800, 480);
		Rectangle ground = new Rectangle(0, 420, 300, 60);
		// The still layer has factor 0, so it stays at x 0; the ground layer has factor -10 and
		// wraps.
		background.addParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(0, 0, still, false, false, true));
		background.addParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(-10, 0, ground, true, false, true));
		background.setParallaxValue(35, 0);
		assertEquals(0, still.getX(), 0);
		// 35 × -10 gives -350, and adding the ground's width of 300 once gives -50.
		assertEquals("-350 wraps to the first copy left of the screen", -50, ground.getX(), 0);
		assertEquals(420, ground.getY(), 0);

		float[] drawnAt = new float[1];
		ParallaxBackground2d drawn = new ParallaxBackground2d(0, 0, 0);
		// The override overwrites the array on each draw, so afterwards it holds the x of the last
		// copy drawn.
		drawn.addParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(-10, 0, new Rectangle(0, 0, 300, 60) {
			@Override
			public void onDraw(javax.microedition.khronos.opengles.GL10 pGL, Camera pCamera) {
				drawnAt[0] = getX();
			}
		}, true, false, true));
		drawn.setParallaxValue(35, 0);
		drawn.onDraw(null, new Camera(0, 0, 800, 480));
		// Copies at -50, 250 and 550 put the last one's end at 850, past the 800-wide camera's
		// right edge.
		assertEquals("copies reach the right edge", 850, drawnAt[0] + 300, 0);
	}

	@Test
	public void aButtonActsAfterItsClickTilesOrAtOnceWhenTheyAreOff() {
		int[] actions = new int[1];
		CommonAnimatedSprite button = new CommonAnimatedSprite(0, 0, 100, 80,
				new TiledTextureRegion(new Texture(1024, 1024, TextureOptions.DEFAULT), 0, 0, 600, 240, 6, 3)) {
			@Override
			public void doAction() {
				actions[0]++;
			}
		};
		button.setTouchAnimationParameter(100, 13, 17, 0);
		button.onAreaTouched(new TouchEvent(TouchEvent.ACTION_DOWN, 10, 10, null), 10, 10);
		// The click animation starts at tile 13; 0.3 s is too soon for doAction, 0.6 s in all is
		// enough.
		button.onUpdate(0.3f);
		assertEquals("not before the click tiles have played", 0, actions[0]);
		button.onUpdate(0.3f);
		assertEquals(1, actions[0]);
		assertEquals(17, button.getCurrentTileIndex());

		// When disabled, a touch calls doAction straight away and starts no animation.
		button.setEnable(false);
		button.onAreaTouched(new TouchEvent(TouchEvent.ACTION_DOWN, 10, 10, null), 10, 10);
		assertEquals(2, actions[0]);
		assertTrue(!button.isAnimationRunning());
	}
}
