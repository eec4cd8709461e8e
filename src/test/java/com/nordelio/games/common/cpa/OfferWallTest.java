package com.nordelio.games.common.cpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabActivity;

/**
 * Job 3: the offer wall from the main menu's button, with the tabs its configuration from the server enables;
 * its points become gold when it closes.
 */
@Config(shadows = OfferWallTest.ShadowLayoutTabActivity.class)
public class OfferWallTest extends GameCase {
	/**
	 * Robolectric's TabActivity shadow hands out a TabHost of its own, outside the content view; as
	 * the platform does, this one gives the content view's @android:id/tabhost.
	 */
	@Implements(TabActivity.class)
	public static class ShadowLayoutTabActivity extends ShadowTabActivity {
		@RealObject
		private TabActivity mActivity;

		@Implementation
		protected TabHost getTabHost() {
			return mActivity.findViewById(android.R.id.tabhost);
		}
	}

	private static int gold() {
		return ((PersonalAccount) F2FGameActivity.getTableLoad().getmPersonalAccountTable().getPersonalAccountList()
				.get(0)).getGolden_count();
	}

	private static String tab(TabHost pTabs, String pTag) {
		return shadowOf(shadowOf(pTabs).getSpecByTag(pTag)).getContentAsIntent().getComponent().getClassName();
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
		table.mTotalScore4CPA = 30;
		table.write(app);

		game.execute(new String[] { "tap", "390", "50" });
		assertTrue(game.waitFor(() -> game.started.get(game.started.size() - 1).getComponent().getClassName()
				.equals(F2FCpaActivity.class.getName())));
		Intent intent = game.started.get(game.started.size() - 1);
		game.controller.pause();
		F2FCpaActivity wall = Robolectric.buildActivity(F2FCpaActivity.class, intent).setup().get();
		TabHost tabs = wall.getTabHost();
		assertEquals(F2FUUPointActivity.class.getName(), tab(tabs, "tab1"));
		assertEquals(F2FTapjoyPointActivity.class.getName(), tab(tabs, "tab2"));
		assertNull(shadowOf(tabs).getSpecByTag("tab3"));
		TextView points = wall.findViewById(R.id.cpa_totalpoint);
		assertTrue(game.waitFor(() -> points.getText().toString().equals("Your points: 30")));

		wall.finish();
		assertEquals(30, CommonConst.GAME_GOLD_4_CPA);
		game.controller.resume();
		assertEquals(gold + 30, gold());
		assertEquals(0, CommonConst.GAME_GOLD_4_CPA);
	}
}
