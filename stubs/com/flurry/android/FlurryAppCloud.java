// Stand-in for Flurry's AppCloud client: there is no cloud server, so a search request is only logged.
package com.flurry.android;

import android.util.Log;

import com.flurry.android.caching.ObjectOperationData;

final class FlurryAppCloud {
	private static final FlurryAppCloud sInstance = new FlurryAppCloud();

	static FlurryAppCloud C() {
		return sInstance;
	}

	void searchOperation(ObjectOperationData pData, fa pHandler) {
		Log.w("FlurryAppCloud", "no AppCloud server for " + pData);
	}
}
