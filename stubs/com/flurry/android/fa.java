// Stand-in for Flurry's AppCloud search response handler; no search is ever answered here.
package com.flurry.android;

import com.flurry.android.responses.AppCloudSearchResultCompletionHandler;

final class fa {
	fa(AppCloudSearch pSearch, boolean pUserSearch, String pQuery, AppCloudSearchResultCompletionHandler pHandler) {
	}
}
