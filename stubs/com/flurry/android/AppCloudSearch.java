// Stand-in for Flurry's AppCloud search: a collection name, a query and the cache eq reads.
package com.flurry.android;

import java.util.ArrayList;
import java.util.HashMap;

final class AppCloudSearch {
	String mCollectionName;
	private String mQuery = "";
	final Cache bz = new Cache();
	final Cache bA = bz;

	static String access$3500(AppCloudSearch pSearch) {
		return pSearch.mQuery;
	}

	static final class Cache {
		private final HashMap<String, ArrayList<String>> mItems = new HashMap<String, ArrayList<String>>();

		String contains(String pQuery, String pCollection) {
			String id = pCollection + "?" + pQuery;
			return mItems.containsKey(id) ? id : null;
		}

		ArrayList<String> getItemsById(String pId) {
			return mItems.get(pId);
		}
	}
}
