/*
 * Runnable that answers an AppCloudSearch from cached results or by starting a network search. It
 * picks a user or object path, appends the query string from the search, and asks the search's bz
 * cache for an id stored under that query and collection. On a hit it rebuilds each cached item
 * string into an AppCloudUser or AppCloudObject and hands the array to the completion handler on
 * the current thread. On a miss it passes the URL to FlurryAppCloud with an fa callback that
 * carries the query and the user/object choice.
 */
package com.flurry.android;

import android.text.TextUtils;
import android.util.Log;

import com.flurry.android.caching.ObjectOperationData;
import com.flurry.android.responses.AppCloudSearchResultCompletionHandler;

import java.util.ArrayList;

final class eq
implements Runnable {
    private AppCloudSearch search;
    private AppCloudSearchResultCompletionHandler resultHandler = null;

    eq(AppCloudSearch appCloudSearch, AppCloudSearchResultCompletionHandler resultHandler) {
        this.search = appCloudSearch;
        this.resultHandler = resultHandler;
    }

    @Override
    public final void run() {
        String path;
        boolean isUserSearch;
        // Without a collection name the search targets users instead of objects.
        if (TextUtils.isEmpty(this.search.mCollectionName)) {
            path = "v1/user";
            isUserSearch = true;
        } else {
            path = "v1/object/" + this.search.mCollectionName;
            isUserSearch = false;
        }
        String query = AppCloudSearch.access$3500(this.search);
        // The query string is appended unchanged, so collection cars gives v1/object/cars followed
        // directly by the query.
        String url = path + query;
        Log.w("SearchCache", "url = " + url);
        String cachedId = this.search.bz.contains(query, this.search.mCollectionName);
        if (!TextUtils.isEmpty(cachedId)) {
            ArrayList<String> items = this.search.bA.getItemsById(cachedId);
            ArrayList results = new ArrayList<>();
            int index = 0;
            // Items are converted in list order, so results keep the cache's ordering, and an
            // empty list still calls onOperationSucceed, with an empty array.
            while (index < items.size()) {
                if (isUserSearch) {
                    AppCloudUser appCloudUser = new AppCloudUser();
                    appCloudUser.q(items.get(index));
                    results.add(appCloudUser);
                } else {
                    AppCloudObject appCloudObject = new AppCloudObject(this.search.mCollectionName);
                    appCloudObject.q(items.get(index));
                    results.add(appCloudObject);
                }
                ++index;
            }
            this.resultHandler.onOperationSucceed(results.toArray());
            return;
        }
        ObjectOperationData objectOperationData = new ObjectOperationData("");
        objectOperationData.setSearchURL(url);
        FlurryAppCloud.C().searchOperation(objectOperationData, new fa(this.search, isUserSearch, query, this.resultHandler));
    }
}
