// Stand-in for the SuperRewards offer wall: there is no offer server, so no offer is shown and no points are granted.
package com.adknowledge.superrewards;

import android.app.Activity;
import android.util.Log;

public class SuperRewardsImpl implements SuperRewards {
	public SuperRewardsImpl(Class<?> pAppR) {
	}

	@Override
	public void showOffers(Activity pActivity, String pAppParameter, String pUserId, String pCountryCode) {
		Log.i("SuperRewards", "no offers for user " + pUserId + " in " + pCountryCode);
	}
}
