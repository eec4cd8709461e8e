package com.nordelio.games.common.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.res.R;
import com.nordelio.games.res.PortConst;

import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;

/**
 * The level groups of PortConst.LevelInfo, titled from PortConst.LevelTitle where it has one; a
 * group opens with the first level of it, and only an open group can be chosen. With the store on,
 * a shop button leads to the shop.
 */
public class LevelScene extends F2FScene {
	private static final int COLUMNS = 5;
	private static final float BUTTON_SCALE = 0.8f;
	private static final float GAP = 12;
	private static final float TOP = 120;

	public LevelScene(F2FGameActivity pContext) {
		super(1, pContext);
		loadScene();
	}

	@Override
	public void loadScene() {
		addTitle("str_level_group_title");
		for (int i = 0; i < PortConst.LevelInfo.length; i++) {
			String name = i < PortConst.LevelTitle.length ? mContext.getString(PortConst.LevelTitle[i])
					: String.format(R.getString(mContext, "str_level_group"), i + 1);
			addChoice(i, name, mContext.getMGameInfo().getOpenedLevels(mContext, i) > 0);
		}
		if (PortConst.enableStoreMode) {
			BaseSprite shop = addButton(0, 0, R.getString(mContext, "str_button_goshop"), true, -1);
			shop.setPosition((CommonConst.CAMERA_WIDTH - shop.getWidth()) / 2,
					CommonConst.CAMERA_HEIGHT - shop.getHeight() - 2 * GAP * CommonConst.RALE_SAMALL_VALUE);
		}
	}

	/** A choice takes its place in a grid of COLUMNS; a locked one reads "Locked" and cannot be chosen. */
	protected void addChoice(int pIndex, String pName, boolean pOpen) {
		BaseSprite button = addButton(0, 0, pOpen ? pName : R.getString(mContext, "str_level_locked"), pOpen, pIndex);
		float width = button.getWidth() + GAP * CommonConst.RALE_SAMALL_VALUE;
		float height = button.getHeight() + GAP * CommonConst.RALE_SAMALL_VALUE;
		float left = (CommonConst.CAMERA_WIDTH - COLUMNS * width + GAP * CommonConst.RALE_SAMALL_VALUE) / 2;
		button.setPosition(left + (pIndex % COLUMNS) * width, TOP * CommonConst.RALE_SAMALL_VALUE + (pIndex / COLUMNS) * height);
	}

	protected void addTitle(String pName) {
		Text title = new Text(0, 0, font(CommonResource.FONT.DIALOG_TITLE), R.getString(mContext, pName));
		title.setPosition((CommonConst.CAMERA_WIDTH - title.getWidth()) / 2, 40 * CommonConst.RALE_SAMALL_VALUE);
		getTopLayer().addEntity(title);
	}

	/** A blank button with its label kept centred on it; a disabled one is dimmed and takes no touch. */
	private BaseSprite addButton(float pX, float pY, String pLabel, boolean pEnabled, final int pIndex) {
		final Text label = new Text(0, 0, font(CommonResource.FONT.DIALOG_CONTEXT), pLabel);
		BaseSprite button = new BaseSprite(pX, pY, BUTTON_SCALE * CommonConst.RALE_SAMALL_VALUE,
				mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_BLANK.mKey), false) {
			@Override
			public void setPosition(float pNewX, float pNewY) {
				super.setPosition(pNewX, pNewY);
				label.setPosition(pNewX + (getWidth() - label.getWidth()) / 2, pNewY + (getHeight() - label.getHeight()) / 2);
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					onChoice(pIndex);
				}
				return true;
			}
		};
		if (pEnabled) {
			registerTouchArea(button);
		} else {
			button.setAlpha(0.4f);
		}
		getTopLayer().addEntity(button);
		getTopLayer().addEntity(label);
		button.setPosition(pX, pY);
		return button;
	}

	private Font font(CommonResource.FONT pFont) {
		return mContext.commonResource.getBaseFontByKey(pFont.mKey);
	}

	/** A group chosen (its first level to start with), or the shop (-1). */
	protected void onChoice(int pIndex) {
		if (pIndex < 0) {
			mContext.setStatus(F2FGameActivity.Status.SHOP);
			return;
		}
		mContext.getMGameInfo().setMLevelIndex(pIndex);
		mContext.getMGameInfo().setMInsideIndex(0);
		mContext.setStatus(PortConst.enableSubLevelOption ? F2FGameActivity.Status.SUBLEVEL_OPTION
				: F2FGameActivity.Status.GAME);
	}

	@Override
	public void back() {
		mContext.setStatus(F2FGameActivity.Status.MAINMENU);
	}
}
