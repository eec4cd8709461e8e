/*
 * Plays the offer-wall flow through GameCase's driver. After the main menu is reached and the
 * server's offerwalls.xml is stored, a tap opens F2FCpaActivity, whose tabs and point total are
 * read. Back then returns to the game activity, where the account's gold has grown by the stored
 * CPA points. The second test destroys the wall while the game is paused and waits for its polling
 * thread to end.
 */
package com.nordelio.games.common.cpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;

import com.kidsgamestudio.games.motobike.lite.R;
import com.nordelio.games.GameCase;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 3: the offer wall from the main menu's button, with the tabs its configuration from the server enables;
 * its points become gold when it closes.
 */
public class OfferWallTest extends GameCase {
	/**
	 * Reads the first personal account from the activity's table load each time it is called, so
	 * the values before and after can be compared.
	 */
	private static int gold() {
		return ((PersonalAccount) F2FGameActivity.getTableLoad().getmPersonalAccountTable().getPersonalAccountList()
				.get(0)).getGolden_count();
	}

	/** The activity of the tab the player picks. */
	private static Class<?> tab(TabHost pTabs, int pIndex) {
		// Clicks the tab, then takes the class of the context that owns the offers button in the
		// now-current tab view; that class is the tab's activity.
		pTabs.getTabWidget().getChildTabViewAt(pIndex).performClick();
		return pTabs.getCurrentView().findViewById(R.id.button_offers).getContext().getClass();
	}

	@Test
	public void offerWallFromMainMenu() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("cn");
		game.start();
		assertTrue(game.toMainMenu());
		// the server's configuration (no JuZi) is kept once it came
		assertTrue(game.waitFor(() -> Utils.isFileExist(TablePath.GAME_PATH + "/offerwalls.xml")));
		int gold = gold();
		// the points an offer wall gave
		Cumulation4CPATable table = new Cumulation4CPATable();
		// The 30 points are written through Cumulation4CPATable; the wall shows them, and closing
		// it turns them into gold.
		table.mTotalScore4CPA = 30;
		table.write(app);

		game.execute(new String[] { "tap", "390", "50" });
		assertTrue(game.waitFor(() -> game.screen() instanceof F2FCpaActivity));
		F2FCpaActivity wall = (F2FCpaActivity) game.screen();
		TabHost tabs = wall.getTabHost();
		// There are two tabs because the stored configuration enables two walls. Tab 1 is picked
		// first, so picking tab 0 afterwards really switches back from it.
		assertEquals(2, tabs.getTabWidget().getTabCount());
		assertEquals(F2FTapjoyPointActivity.class, tab(tabs, 1));
		assertEquals(F2FUUPointActivity.class, tab(tabs, 0));
		TextView points = wall.findViewById(R.id.cpa_totalpoint);
		assertTrue(game.waitFor(() -> points.getText().toString().equals("Your points: 30")));

		game.key(KeyEvent.KEYCODE_BACK);
		assertTrue(game.waitFor(() -> game.screen() == game.activity));
		// Closing the wall turned the 30 points into 30 gold and left the pending CPA gold at 0.
		assertEquals(gold + 30, gold());
		assertEquals(0, CommonConst.GAME_GOLD_4_CPA);
	}

	@Test
	public void theWallDestroyedWithoutFinishingStopsItsPolling() {
		game.start();
		assertTrue(game.toMainMenu());
		game.execute(new String[] { "tap", "390", "50" });
		assertTrue(game.waitFor(() -> game.screen() instanceof F2FCpaActivity));
		F2FCpaActivity wall = (F2FCpaActivity) game.screen();
		// as the system destroys it on rotation
		game.execute("pause");
		// onDestroy is called directly, without finish(); the wall's mThread must still stop
		// within 5 s.
		new Instrumentation().callActivityOnDestroy(wall);
		assertTrue(game.waitFor(() -> !wall.mThread.isAlive(), 5000));
	}
}
