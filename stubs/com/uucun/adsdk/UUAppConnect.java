// Stand-in for UU's ad SDK (com.uucun.adsdk.UUAppConnect): there is no ad or offer server, so the banner stays empty, no offer is shown and no points are earned.
package com.uucun.adsdk;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

public class UUAppConnect {
	private static final UUAppConnect sInstance = new UUAppConnect();

	public static UUAppConnect getInstance(Context pContext) {
		return sInstance;
	}

	public void showBanner(ViewGroup pLayout, int pRefreshSeconds) {
		Log.i("UUAppConnect", "no banner to show");
	}

	public int getPoints(Context pContext) {
		return 0;
	}

	public void showOffers(Context pContext) {
		Log.i("UUAppConnect", "no offers to show");
	}
}
