/*
 * Builds a HUD over the camera view from the game group's bar, pause and life textures and three
 * changeable texts, and GameScene refreshes the texts on each update. The pause button opens
 * GameScene's pause menu only when no child scene is open, so menus and dialogs do not stack.
 */
package com.nordelio.games.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.R;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The game scene's HUD, over the ride in camera-view coordinates: a bar with the score, the time
 * left and the lives, and a pause button that opens the pause menu.
 */
public class HudMenu {
	public HUD mHud;
	private final GameScene mScene;
	private final ChangeableText mScoreText;
	private final ChangeableText mTimeText;
	private final ChangeableText mLivesText;
	private final String mScoreFormat;
	private final String mTimeFormat;
	private final String mLivesFormat;

	public HudMenu(GameScene pScene) {
		mScene = pScene;
		mHud = new HUD();
		// All sprites and text positions are scaled by this rate. For example, at a rate of 1.5
		// the lives text sits at x 840.
		float rate = CommonConst.RALE_SAMALL_VALUE;
		mHud.getTopLayer().addEntity(new BaseSprite(0, 0, rate, region(Resource.TEXTURE.GAME_HUD_BAR), false));
		BaseSprite pause = new BaseSprite(0, 0, rate, region(Resource.TEXTURE.GAME_HUD_PAUSE), false) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && !mScene.hasChildScene()) {
					mScene.showContextMenu();
				}
				return true;
			}
		};
		// The pause button is placed at the right edge of the view with a scaled margin of 5.
		pause.setPosition(CommonConst.CAMERA_WIDTH - pause.getWidth() - 5 * rate, 0);
		mHud.getTopLayer().addEntity(pause);
		// Registering the sprite as a touch area is what lets it receive touches.
		mHud.registerTouchArea(pause);
		mHud.getTopLayer().addEntity(new BaseSprite(520 * rate, 10 * rate, rate, region(Resource.TEXTURE.GAME_HUD_LIFE), false));

		Font font = pScene.mContext.mResource.getBaseFontByKey(Resource.FONT.GAME_HUD.mKey);
		// The three format strings are read once and filled with one number each on every update.
		mScoreFormat = R.getString(pScene.mContext, "str_hud_score");
		mTimeFormat = R.getString(pScene.mContext, "str_hud_time");
		mLivesFormat = R.getString(pScene.mContext, "str_hud_lives");
		// Each text is made with room for 20 characters, so a formatted line must fit within that.
		mScoreText = new ChangeableText(20 * rate, 10 * rate, font, "", 20);
		mTimeText = new ChangeableText(300 * rate, 10 * rate, font, "", 20);
		mLivesText = new ChangeableText(560 * rate, 10 * rate, font, "", 20);
		mHud.getTopLayer().addEntity(mScoreText);
		mHud.getTopLayer().addEntity(mTimeText);
		mHud.getTopLayer().addEntity(mLivesText);
	}

	private TextureRegion region(Resource.TEXTURE pKey) {
		return mScene.mContext.mResource.getTextureRegionByKey(pKey.mKey);
	}

	/** Shows the score, the whole seconds left (rounded up) and the lives. */
	public void update(int pScore, float pTimeLeft, int pLives) {
		mScoreText.setText(String.format(mScoreFormat, pScore));
		// Rounding up means 0.2 s shows as 1, and only a time of exactly 0 shows as 0.
		mTimeText.setText(String.format(mTimeFormat, (int) Math.ceil(pTimeLeft)));
		mLivesText.setText(String.format(mLivesFormat, pLives));
	}
}
