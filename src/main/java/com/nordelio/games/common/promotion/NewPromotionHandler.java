package com.nordelio.games.common.promotion;

import com.nordelio.games.common.activity.F2FGameActivity;

// TODO(issue 6): the new-promotion list PromotionScene shows.
public class NewPromotionHandler {

	public NewPromotionHandler(F2FGameActivity pContext) throws Exception {
		throw new Exception("no new promotion");
	}
}
