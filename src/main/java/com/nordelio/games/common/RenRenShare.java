package com.nordelio.games.common;

import com.nordelio.games.common.activity.F2FGameActivity;

/** Sharing on Renren: made as the game starts (PortConst.enableRenRen). */
public class RenRenShare {
	public static RenRenShare getInstance(F2FGameActivity pContext) {
		return new RenRenShare();
	}
}
