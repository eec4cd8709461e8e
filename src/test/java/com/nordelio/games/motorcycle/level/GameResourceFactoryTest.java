/*
 * Reads the game settings and level descriptions from the app's assets through
 * GameResourceFactory. The settings give a level folder and a file-name format, loadLevelInfo puts
 * the level number into that format to find the file, and the file is parsed into a size,
 * background maps and a ground file.
 */
package com.nordelio.games.motorcycle.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameResourceFactoryTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void loadsTheSettingsAndLevelOneFromTheAssets() {
		GameSettings settings = GameResourceFactory.loadGameSettings(context);
		assertEquals("level/", settings.getLevel().getPath());
		// Level 1, for example, gives level1.xml under level/.
		assertEquals("level%d.xml", settings.getLevel().getFormat());

		LevelInfo level = GameResourceFactory.loadLevelInfo(context, 1, settings);
		assertEquals(4000, level.getWidth());
		assertEquals(480, level.getHeight());
		// The maps keep their file order: sky first, then hills.
		assertEquals(2, level.getMaps().size());
		FileInfo sky = level.getMaps().get(0);
		assertEquals("textures/sky.png", sky.getSrc());
		assertEquals(800, sky.getWidth());
		assertEquals(480, sky.getHeight());
		assertEquals("textures/hills.png", level.getMaps().get(1).getSrc());
		assertEquals("level/ground1.data", level.getGround().getSrc());
	}

	@Test
	public void aMissingLevelFileGivesNull() {
		GameSettings settings = GameResourceFactory.loadGameSettings(context);
		// No level file for number 16 exists in the assets, so the loader returns null instead of
		// throwing.
		assertNull(GameResourceFactory.loadLevelInfo(context, 16, settings));
	}
}
