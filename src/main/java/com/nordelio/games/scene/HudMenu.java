package com.nordelio.games.scene;

import org.anddev.andengine.engine.camera.hud.HUD;

// TODO(issue 4): the game scene's HUD: score, time, lives, pause.
public class HudMenu {
	public HUD mHud;
}
