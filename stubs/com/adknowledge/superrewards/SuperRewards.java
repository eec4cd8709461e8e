// Stand-in for the SuperRewards offer-wall SDK's interface.
package com.adknowledge.superrewards;

import android.app.Activity;

public interface SuperRewards {
	void showOffers(Activity pActivity, String pAppParameter, String pUserId, String pCountryCode);
}
