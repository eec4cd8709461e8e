package com.nordelio.games.common.cpa;

import com.uucun.adsdk.UUAppConnect;

/** The UU tab of the offer wall; its points go to record 0. */
public class F2FUUPointActivity extends F2FPointActivity {

	public F2FUUPointActivity() {
		super(0);
	}

	void showOffers() {
		UUAppConnect.getInstance(this).showOffers(this);
	}

	int getPoints() {
		return UUAppConnect.getInstance(this).getPoints(this);
	}
}
