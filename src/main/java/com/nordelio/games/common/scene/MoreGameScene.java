package com.nordelio.games.common.scene;

import com.nordelio.games.common.activity.F2FGameActivity;

// TODO(issue 6): the company's other games with their download and install states.
public class MoreGameScene extends F2FScene {

	public MoreGameScene(F2FGameActivity pContext) {
		super(1, pContext);
	}
}
