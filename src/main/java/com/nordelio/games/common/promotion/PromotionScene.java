package com.nordelio.games.common.promotion;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;

import org.anddev.andengine.input.touch.TouchEvent;

// TODO(issue 6): the new-promotion overlay over the main menu.
public class PromotionScene extends F2FScene {

	public PromotionScene(F2FGameActivity pContext) {
		super(1, pContext);
	}

	public void touchSkipsBtn(TouchEvent pTouchEvent) {
	}
}
