package com.nordelio.games.common;

import com.nordelio.games.common.activity.F2FGameActivity;

/** Sharing on Renren: one instance a process, made as the game starts (PortConst.enableRenRen). */
public class RenRenShare {
	private static RenRenShare sInstance;

	public static RenRenShare getInstance(F2FGameActivity pContext) {
		if (sInstance == null) {
			sInstance = new RenRenShare();
		}
		return sInstance;
	}
}
