// Stand-in for Flurry's AppCloud object: an item of a collection, loaded from its stored text.
package com.flurry.android;

class AppCloudObject {
	final String mCollectionName;
	String mData;

	AppCloudObject(String pCollectionName) {
		mCollectionName = pCollectionName;
	}

	void q(String pData) {
		mData = pData;
	}
}
