/*
 * Writes an offerwalls.xml with a chosen updatetime into the game folder, then constructs
 * F2FCPACheckHandler, whose constructor sets the CommonPortConst enable flags. The test reads
 * those flags afterwards: a far-future time makes the stored file's values apply, and an old one
 * lets the asset's configuration decide.
 */
package com.nordelio.games.common.cpa;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The offer-wall tabs follow the stored configuration unless the asset's is newer. */
@RunWith(RobolectricTestRunner.class)
public class F2FCPACheckHandlerTest {
	private final F2FGameActivity mActivity = Robolectric.buildActivity(F2FGameActivity.class).get();

	/**
	 * The stored file enables only the last of its three walls, so the flags show which copy was
	 * used.
	 */
	private void store(String pUpdateTime) throws Exception {
		Utils.writeFile(TablePath.GAME_PATH + "/offerwalls.xml", new String[] {
				"<offerwalls updatetime=\"" + pUpdateTime + "\">", "<offerwall id=\"uu\" enable=\"0\"/>",
				"<offerwall id=\"tapjoy\" enable=\"0\"/>", "<offerwall id=\"juzi\" enable=\"1\"/>", "</offerwalls>" });
	}

	@Test
	public void tabsFromStoredCopyOrAsset() throws Exception {
		store("20991231");
		new F2FCPACheckHandler(mActivity);
		assertFalse(CommonPortConst.enableUU);
		assertFalse(CommonPortConst.enableTapjoy);
		assertTrue(CommonPortConst.enableJuZi);

		store("20000101");
		// With the stored copy dated older, the asset's values apply: the first two flags turn on,
		// and the MIIDI flag stays off.
		new F2FCPACheckHandler(mActivity);
		assertTrue(CommonPortConst.enableUU);
		assertTrue(CommonPortConst.enableTapjoy);
		assertFalse(CommonPortConst.enableMIIDI);
	}
}
