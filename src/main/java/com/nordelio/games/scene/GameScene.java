package com.nordelio.games.scene;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.entity.ParallaxBackground2d;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;

// TODO(issue 4): a level played: ground, bike, physics, input, camera, score, end of run.
public class GameScene extends F2FScene {
	public boolean behindWheelContact = false;
	public boolean frontWheelContact = false;
	public ParallaxBackground2d parallaxBackground;
	public HudMenu mHudMenu;
	public boolean isGameOver = false;
	public boolean isFirstScene = false;
	public boolean enableStartGame = false;

	public GameScene(F2FGameActivity pContext) {
		super(3, pContext);
	}

	public void setScoreByRotation(int pDegrees) {
	}

	public void playSounds(Resource.SOUNDTURE pSound) {
	}

	public void showHelpWord(Const.HELP_TYPE pHelpType) {
	}

	public void checkLife() {
	}

	public void checkTime() {
	}

	public void disableHud() {
	}

	public void operSound(boolean pIsOn) {
	}

	public void showOKDialog() {
	}

	public void settagetPosition() {
	}

	public void useProp(int pProp) {
	}

	public void showScoreGame() {
	}

	public void loadGameOverTips() {
	}

	public void showGameOverDialog() {
	}
}
