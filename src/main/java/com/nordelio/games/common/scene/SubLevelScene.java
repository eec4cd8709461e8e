package com.nordelio.games.common.scene;

import com.nordelio.games.common.activity.F2FGameActivity;

// TODO(issue 4): the levels of the chosen group.
public class SubLevelScene extends F2FScene {

	public SubLevelScene(F2FGameActivity pContext) {
		super(1, pContext);
	}
}
