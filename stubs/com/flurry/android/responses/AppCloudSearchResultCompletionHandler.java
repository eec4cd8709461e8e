// Stand-in for Flurry's AppCloud search callback.
package com.flurry.android.responses;

public interface AppCloudSearchResultCompletionHandler {
	void onOperationSucceed(Object[] pResults);
}
