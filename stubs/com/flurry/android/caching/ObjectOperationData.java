// Stand-in for Flurry's AppCloud request data: the object id and the search url.
package com.flurry.android.caching;

public class ObjectOperationData {
	private final String mObjectId;
	private String mSearchURL;

	public ObjectOperationData(String pObjectId) {
		mObjectId = pObjectId;
	}

	public void setSearchURL(String pSearchURL) {
		mSearchURL = pSearchURL;
	}

	@Override
	public String toString() {
		return mObjectId + " " + mSearchURL;
	}
}
