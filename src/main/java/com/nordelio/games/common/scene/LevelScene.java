package com.nordelio.games.common.scene;

import com.nordelio.games.common.activity.F2FGameActivity;

// TODO(issue 4): the level groups of PortConst.LevelInfo.
public class LevelScene extends F2FScene {

	public LevelScene(F2FGameActivity pContext) {
		super(1, pContext);
	}
}
