package com.nordelio.games.common.cpa;

import com.nordelio.games.common.activity.F2FGameActivity;

// TODO(issue 7): reads the offer-wall configuration and switches the tabs.
public class F2FCPACheckHandler {

	public F2FCPACheckHandler(F2FGameActivity pContext) throws Exception {
	}
}
