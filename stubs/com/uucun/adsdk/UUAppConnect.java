// Stand-in for UU's ad SDK (com.uucun.adsdk.UUAppConnect): there is no ad server, so the banner stays empty.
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
}
