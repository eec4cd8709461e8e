/*
 * Checks that turning the music off survives a restart and is written to the stored game info, and
 * that the installed-games record gets this package. It also checks that with no external storage
 * the setting survives without the info file, and that an emptied info file brings up a dialog
 * whose Yes rewrites it. The static helper storedField reads one field of the stored info and is
 * also used by MainMenuButtonsTest. The private helper turns the music off, restarts and checks
 * the result, and the first two tests share it.
 */
package com.nordelio.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.res.R;
import com.nordelio.games.common.scene.dialog.F2FAlertDialog;
import com.nordelio.games.common.store.data.GameInformation;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;

import java.util.Arrays;

import org.junit.Test;

/** Job 6: the game info and the installed-games record are kept; a damaged game info is repaired. */
public class GameInfoTest extends GameCase {
	/** A field of the stored game info, or null while it cannot be read. */
	static String storedField(int pIndex) {
		try {
			// Only the first line of the file is read, split on '|'. The -1 limit keeps trailing
			// empty fields, so "1|2||" gives four fields and an index counts the same as in the
			// full record.
			return Utils.readFile(TablePath.INFO_GAME_PATH)[0].split("\\|", -1)[pIndex];
		} catch (Exception e) {
			// Any failure gives null: a missing file, an empty array from readFile, or a line with
			// too few fields. The wait in the repair test relies on this.
			return null;
		}
	}

	/** Music off, then a new start: the music stays off. */
	private void musicOffKeptAcrossStarts() {
		game.start();
		assertTrue(game.toMainMenu());
		// Taps the music button in camera coordinates. The wait below is needed because the flag
		// changes on a later frame, not during the tap.
		game.execute(new String[] { "tap", "60", "50" });
		assertTrue(game.waitFor(() -> !CommonConst.GAME_MUSIC_ON));

		// The restart has to come after the flag is off; otherwise the second main menu would test
		// nothing.
		game.restart();
		assertTrue(game.toMainMenu());
		assertFalse(CommonConst.GAME_MUSIC_ON);
		// The in-memory game info must hold 1, the same value the stored first field holds once
		// the music is off.
		assertEquals(1, game.activity.getMGameInfo().getMGameInfo().getMGameInfo().get_gameMusicOn());
	}

	@Test
	public void keptAcrossStarts() throws Exception {
		musicOffKeptAcrossStarts();
		// The helper has already restarted, so this field was written to the file and was not only
		// held in memory.
		assertEquals("1", storedField(0));
		// The record holds one "package|flag" entry per line. The game's own package must appear
		// with flag 0.
		assertTrue(Arrays.asList(Utils.readFile(TablePath.T_INSTALL_GAME_PATH))
				.contains(game.activity.getPackageName() + "|0"));
	}

	@Test
	public void keptInPreferencesWithoutExternalStorage() {
		// Set before the helper starts the game, so the first start already runs without external
		// storage.
		game.storageMounted = false;
		musicOffKeptAcrossStarts();
		assertTrue(CommonPortConst.isNoSDCard);
		// The music stayed off across the restart even though no info file exists, so the setting
		// came from somewhere other than that file.
		assertFalse(Utils.isFileExist(TablePath.INFO_GAME_PATH));
	}

	@Test
	public void damagedGameInfoIsRepaired() throws Exception {
		game.start();
		assertTrue(game.toMainMenu());
		// An empty array leaves the file with no first line, so storedField returns null until the
		// game repairs it.
		Utils.writeFile(TablePath.INFO_GAME_PATH, new String[0]);

		game.restart();
		assertTrue(game.toMainMenu());
		// The dialog is a child scene of the main menu and can appear some frames after the menu,
		// hence the wait.
		assertTrue(game.waitFor(() -> game.activity.mMainMenuScene.getChildScene() instanceof F2FAlertDialog));
		F2FAlertDialog dialog = (F2FAlertDialog) game.activity.mMainMenuScene.getChildScene();
		assertEquals(14, dialog.typeID);
		// The Yes button is found by its localized text, so the tap follows the resource string
		// and not a fixed position.
		game.tap(GameDriver.findText(dialog, R.getString(game.activity, "str_button_yes")));
		assertTrue(game.waitFor(() -> !game.activity.mMainMenuScene.hasChildScene()));
		// The last index is LIST_ITEM_COUNT - 1, so this holds only once a line with every field
		// has been written back.
		assertTrue("repaired", game.waitFor(() -> storedField(GameInformation.LIST_ITEM_COUNT - 1) != null));
	}
}
