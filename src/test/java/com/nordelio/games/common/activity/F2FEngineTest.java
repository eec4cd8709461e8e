/*
 * Feeds F2FEngine tick lengths in nanoseconds and records each value a registered update handler
 * receives. The engine splits elapsed time into equal steps of 0.02 s and carries the rest into
 * the next tick.
 */
package com.nordelio.games.common.activity;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class F2FEngineTest {

	@Test
	public void theGameAdvancesInFixedStepsWhateverTheTicks() {
		Camera camera = new Camera(0, 0, 800, 480);
		F2FEngine engine = new F2FEngine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(800, 480), camera), camera, false, 50, true);
		List<Float> steps = new ArrayList<Float>();
		engine.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				steps.add(pSecondsElapsed);
			}

			@Override
			public void reset() {
			}
		});
		// 30 ms makes one 20 ms step and keeps 10 ms.
		engine.onUpdate(30000000L);
		assertEquals(1, steps.size());
		// The kept 10 ms plus these 10 ms make a second step.
		engine.onUpdate(10000000L);
		assertEquals("the half steps left add up", 2, steps.size());
		// 100 ms makes five more steps, 2 + 5 = 7.
		engine.onUpdate(100000000L);
		assertEquals(7, steps.size());
		for (float step : steps) {
			// Each step has the fixed length, never the raw tick's length.
			assertEquals(0.02f, step, 1e-6f);
		}
	}
}
