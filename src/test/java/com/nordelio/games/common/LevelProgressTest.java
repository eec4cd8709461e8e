/*
 * Drives GameInfo's level unlocking for group 0 through a Robolectric context. openNextLevel
 * advances the inside index and raises the opened count, and getOpenedLevels reads that count,
 * which a brand-new GameInfo sees as well.
 */
package com.nordelio.games.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.nordelio.games.res.PortConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Levels open in order as they are passed, and stay open. */
@RunWith(RobolectricTestRunner.class)
public class LevelProgressTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void passingALevelOpensTheNextOnlyAndTheLastOpensNone() {
		GameInfo info = new GameInfo();
		// With nothing stored yet, only the first level is open.
		assertEquals(1, info.getOpenedLevels(context, 0));
		info.setMLevelIndex(0);
		info.setMInsideIndex(0);
		assertTrue(info.openNextLevel(context));
		assertTrue(info.openNextLevel(context));
		// Two successful calls moved the index from 0 to 1 to 2.
		assertEquals(2, info.getMInsideIndex());
		// A fresh instance reads 3, so the count is kept through the context, not in the GameInfo
		// object.
		assertEquals(3, new GameInfo().getOpenedLevels(context, 0));

		// level 1 passed again closes nothing
		info.setMInsideIndex(0);
		assertTrue(info.openNextLevel(context));
		assertEquals(3, new GameInfo().getOpenedLevels(context, 0));

		// This is the index of the group's last level, one below the count in
		// PortConst.LevelInfo[0][0]. Passing it returns false and changes neither the index nor
		// the count.
		int last = PortConst.LevelInfo[0][0] - 1;
		info.setMInsideIndex(last);
		assertFalse(info.openNextLevel(context));
		assertEquals(last, info.getMInsideIndex());
		assertEquals(3, new GameInfo().getOpenedLevels(context, 0));
	}
}
