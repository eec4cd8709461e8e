package com.nordelio.games.common.res;

import com.nordelio.games.common.activity.F2FGameActivity;

// TODO(issue 6): the company's other games for MoreGameScene, their downloads and installs.
public class MoreGameHandler {
	public boolean enableCopy = false;

	public void showMoreGame(F2FGameActivity pContext) throws Exception {
	}

	public void cutFile() {
	}

	public void checkInstalledApk(F2FGameActivity pContext) throws Exception {
	}
}
