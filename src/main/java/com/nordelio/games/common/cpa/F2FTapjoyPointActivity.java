package com.nordelio.games.common.cpa;

import com.tapjoy.TapjoyConnect;

/** The Tapjoy tab of the offer wall; its points go to record 1. */
public class F2FTapjoyPointActivity extends F2FPointActivity {

	public F2FTapjoyPointActivity() {
		super(1);
	}

	void showOffers() {
		TapjoyConnect.getInstance(this).showOffers(this);
	}

	int getPoints() {
		return TapjoyConnect.getInstance(this).getPoints(this);
	}
}
