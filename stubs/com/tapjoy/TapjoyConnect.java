// Stand-in for Tapjoy's offer-wall SDK (com.tapjoy.TapjoyConnect): there is no offer server, so no offer is shown and no points are earned.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {
	private static final TapjoyConnect sInstance = new TapjoyConnect();

	public static TapjoyConnect getInstance(Context pContext) {
		return sInstance;
	}

	public int getPoints(Context pContext) {
		return 0;
	}

	public void showOffers(Context pContext) {
		Log.i("Tapjoy", "no offers to show");
	}
}
