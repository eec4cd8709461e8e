// Stand-in for JuZi's offer-wall SDK (com.juzi.main.AppConnect): there is no offer server, so no offer is shown and no points are earned.
package com.juzi.main;

import android.content.Context;
import android.util.Log;

public class AppConnect {
	private static final AppConnect sInstance = new AppConnect();

	public static AppConnect getInstance(Context pContext) {
		return sInstance;
	}

	public int getPoints(Context pContext) {
		return 0;
	}

	public void showOffers(Context pContext) {
		Log.i("JuZi", "no offers to show");
	}
}
