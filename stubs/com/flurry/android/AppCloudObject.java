// Stand-in for Flurry's AppCloud object: an item of a collection; AppCloud is not used here, so it keeps nothing.
package com.flurry.android;

class AppCloudObject {
	AppCloudObject(String pCollectionName) {
	}

	void q(String pData) {
	}
}
