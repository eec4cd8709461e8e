package com.nordelio.games.common;

import com.nordelio.games.common.activity.F2FGameActivity;

// TODO(issue 7): sharing on Renren.
public class RenRenShare {

	public static RenRenShare getInstance(F2FGameActivity pContext) {
		return null;
	}
}
