package com.nordelio.games.common;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The main menu's own buttons, in a row at its top left: music on and off (kept in the game info),
 * about (a panel that slides in, and out again on a second tap or on Back), and, where their
 * switches are on, more games (Status.MORE_GAME) and the offer wall (showCPAHandler).
 */
public class MainMenuButtons {
	private static final float GAP = 10;
	/** Pixels a second the about panel slides. */
	private static final float ABOUT_SPEED = 1600;

	private final F2FGameActivity mActivity;
	private final F2FScene mMenuScene;
	private final Layer mLayer;
	private float mNextX = GAP * CommonConst.RALE_SAMALL_VALUE;

	private CommonAnimatedSprite mMusicButton;
	private Sprite mAboutPanel;
	private Text mAboutText;
	private volatile float mAboutTargetX;

	public MainMenuButtons(F2FGameActivity pContext, F2FScene pScene, int pLayerIndex) {
		mActivity = pContext;
		mMenuScene = pScene;
		mLayer = pScene.getLayer(pLayerIndex);
	}

	public void createButtons() {
		CommonResource res = mActivity.commonResource;
		TiledTextureRegion musicRegion = res.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_MUSIC.mKey);
		mMusicButton = new CommonAnimatedSprite(mNextX, GAP * CommonConst.RALE_SAMALL_VALUE,
				musicRegion.getTileWidth() * CommonConst.RALE_SAMALL_VALUE,
				musicRegion.getTileHeight() * CommonConst.RALE_SAMALL_VALUE, musicRegion.clone()) {
			@Override
			public void doAction() {
				switchMusic();
			}
		};
		addButton(mMusicButton);
		setUpdateMusicMode();

		addButton(new Sprite(0, 0, region(CommonResource.TEXTURE.MAINMENU_ABOUT)) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && !showAboutSceneMoveAnimation()) {
					mAboutTargetX = (CommonConst.CAMERA_WIDTH - mAboutPanel.getWidth()) / 2;
				}
				return true;
			}
		});
		if (PortConst.enableMoreGame && PortConst.enableShowMoreGameIcon) {
			addButton(new Sprite(0, 0, region(CommonResource.TEXTURE.MAINMENU_MOREGAME)) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						mActivity.setStatus(F2FGameActivity.Status.MORE_GAME);
					}
					return true;
				}
			});
		}
		if (PortConst.enableCPA) {
			addButton(new Sprite(0, 0, region(CommonResource.TEXTURE.MAINMENU_OFFERWALL)) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						mActivity.showCPAHandler.sendEmptyMessage(0);
					}
					return true;
				}
			});
		}
		createAboutPanel();
	}

	private TextureRegion region(CommonResource.TEXTURE pKey) {
		return mActivity.commonResource.getTextureRegionByKey(pKey.mKey);
	}

	/** Puts a button at the end of the row. */
	private void addButton(Sprite pButton) {
		if (!(pButton instanceof CommonAnimatedSprite)) {
			pButton.setWidth(pButton.getWidth() * CommonConst.RALE_SAMALL_VALUE);
			pButton.setHeight(pButton.getHeight() * CommonConst.RALE_SAMALL_VALUE);
		}
		pButton.setPosition(mNextX, GAP * CommonConst.RALE_SAMALL_VALUE);
		mNextX += pButton.getWidth() + GAP * CommonConst.RALE_SAMALL_VALUE;
		mLayer.addEntity(pButton);
		mLayer.registerTouchArea(pButton);
	}

	/** The about panel waits right of the screen; the update handler slides it to mAboutTargetX. */
	private void createAboutPanel() {
		TextureRegion panelRegion = region(CommonResource.TEXTURE.MAINMENU_ABOUT_PANEL);
		mAboutTargetX = CommonConst.CAMERA_WIDTH;
		float height = panelRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE;
		mAboutPanel = new Sprite(mAboutTargetX, (CommonConst.CAMERA_HEIGHT - height) / 2,
				panelRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE, height, panelRegion);
		String about = mActivity.getResources().getString(com.kidsgamestudio.games.motobike.lite.R.string.str_mainmenu_name)
				+ "\n" + CommonConst.F2F_Version;
		mAboutText = new Text(0, 0, mActivity.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey), about);
		mMenuScene.getTopLayer().addEntity(mAboutPanel);
		mMenuScene.getTopLayer().addEntity(mAboutText);
		placeAboutPanel(mAboutTargetX);
		mMenuScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				float x = mAboutPanel.getX();
				float step = ABOUT_SPEED * CommonConst.RALE_SAMALL_VALUE * pSecondsElapsed;
				placeAboutPanel(x < mAboutTargetX ? Math.min(x + step, mAboutTargetX) : Math.max(x - step, mAboutTargetX));
			}

			@Override
			public void reset() {
			}
		});
	}

	/** The panel and its text at x; hidden while off the screen. */
	private void placeAboutPanel(float pX) {
		mAboutPanel.setPosition(pX, mAboutPanel.getY());
		mAboutPanel.setVisible(pX < CommonConst.CAMERA_WIDTH);
		mAboutText.setPosition(pX + (mAboutPanel.getWidth() - mAboutText.getWidth()) / 2,
				mAboutPanel.getY() + (mAboutPanel.getHeight() - mAboutText.getHeight()) / 2);
		mAboutText.setVisible(mAboutPanel.isVisible());
	}

	/**
	 * Back on the main menu: an open about panel slides out and takes the key (true); otherwise
	 * false.
	 */
	public boolean showAboutSceneMoveAnimation() {
		if (mAboutPanel == null || mAboutTargetX >= CommonConst.CAMERA_WIDTH) {
			return false;
		}
		mAboutTargetX = CommonConst.CAMERA_WIDTH;
		return true;
	}

	/** In silent mode the music stays off and a tap says why. */
	private void switchMusic() {
		if (mActivity.mSilentMode) {
			mActivity.updateMusicErrorHandler.sendEmptyMessage(0);
			return;
		}
		CommonConst.GAME_MUSIC_ON = !CommonConst.GAME_MUSIC_ON;
		if (CommonConst.GAME_MUSIC_ON) {
			mActivity.mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
		} else {
			mActivity.mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
		}
		mActivity.setGameInfo();
		setUpdateMusicMode();
	}

	/** Shows the music state (GAME_MUSIC_ON) on the button; the ring mode may have changed it. */
	public void setUpdateMusicMode() {
		CommonResource res = mActivity.commonResource;
		if (CommonConst.GAME_MUSIC_ON) {
			mMusicButton.animate(CommonConst.ANIMATION_DURATION_NORMAL, res.mNormal_MusicOn_Start_Index,
					res.mNormal_MusicOn_End_Index, true);
			mMusicButton.setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, res.mClick_MusicOn_Start_Index,
					res.mClick_MusicOn_End_Index, 0, !mActivity.mSilentMode);
		} else {
			mMusicButton.animate(CommonConst.ANIMATION_DURATION_NORMAL, res.mNormal_MusicOff_Start_Index,
					res.mNormal_MusicOff_End_Index, true);
			mMusicButton.setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, res.mClick_MusicOff_Start_Index,
					res.mClick_MusicOff_End_Index, 0, !mActivity.mSilentMode);
		}
	}
}
