/*
 * Builds a pause overlay that sits over the game: a translucent full-screen mask plus a right-hand
 * panel with resume, back-to-menu, optional replay, music and optional help buttons stacked
 * vertically. Every constructor looks up the tiled button regions from the activity's common
 * resources and then calls loadScene(true), which computes the layout, creates the panel and
 * button sprites only while they are still null, and attaches them to the single top layer. Button
 * actions go to the scene passed in or, when none was given, to the activity's game scene, and in
 * multi mode also to the engine's second scene. Music state lives in the static
 * CommonConst.GAME_MUSIC_ON; updateMusic toggles it, unless setUpdateMusicMode has set the
 * updateSilent flag.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.CommonAnimatedSprite;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FEngine;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * the ContextMenu scene of the game scene.
 * 
 */
public class ContextMenuScene extends CameraScene {

	/**
	 * Full-screen translucent gray mask under the panel; loadScene replaces it with a new instance
	 * on every call, but only a call with pIsNew true adds it to the layer.
	 */
	private Rectangle mRectMask;
	/**
	 * Inner rectangle inset by 3 scaled units on each side of mRectBlank; setSelfDefineText
	 * centers its text against this rectangle.
	 */
	private Rectangle mRectDarkGreen;
	/**
	 * Panel background covering the right quarter of the camera at full height; it is built
	 * together with mRectDarkGreen only when either is still null.
	 */
	private Rectangle mRectBlank;
	/**
	 * Resume button; its click frames also start when the mask is pressed.
	 */
	private CommonAnimatedSprite mBackSprite;
	private CommonAnimatedSprite mLogoffSprite;
	private CommonAnimatedSprite mMusicSprite;
	private CommonAnimatedSprite mReplaySprite;
	private CommonAnimatedSprite mHelpPicSprite;

	/**
	 * Each button sprite gets its own clone of one of these regions, so every sprite keeps its own
	 * current tile.
	 */
	private TiledTextureRegion mNormalButtonsRegion,mMusicTextureRegion;


	/**
	 * Optional panel backdrop; when non-null it is placed at the panel origin and attached before
	 * the buttons, so it draws beneath them.
	 */
	private BaseSprite mBackGroundSpr = null;
	/**
	 * main game activity
	 */
	F2FGameActivity mContext;

	/**
	 * When true, loadScene(true) attaches only the mask and leaves the panel and buttons off the
	 * layer.
	 */
	public boolean isFristScene = false;

	/**
	 * Gap between stacked buttons in unscaled units; every use multiplies it by
	 * CommonConst.RALE_SAMALL_VALUE.
	 */
	private final float mButtonDistance = 20;

	/**
	 * These two flags decide whether the replay and help sprites are built, positioned and
	 * attached; only the second constructor can set them to false.
	 */
	private boolean mEnableReplay = true;
	private boolean mEnableHelp = true;

	/**
	 * Frame ranges for the music button's idle and click animations, for music off and on; these
	 * defaults are replaced with the common resources' values when the music sprite is first
	 * built.
	 */
	private int mNormal_MusicOff_Start_Index = 0;
	private int mNormal_MusicOff_End_Index = 3;
	private int mClick_MusicOff_Start_Index = 8;
	private int mClick_MusicOff_End_Index = 12;

	private int mNormal_MusicOn_Start_Index = 4;
	private int mNormal_MusicOn_End_Index = 7;
	private int mClick_MusicOn_Start_Index = 13;
	private int mClick_MusicOn_End_Index = 17;
	

	/**
	 * Set by setUpdateMusicMode so that the next updateMusic forces the button and playback to
	 * match silent mode instead of toggling; that forced update clears it again.
	 */
	private boolean updateSilent = false;

	/**
	 * game scene
	 */
	private F2FScene mScene;
	
	/**
	 * Centers the text horizontally in mRectDarkGreen, 20 scaled units below its top: a 100-wide
	 * text in a 194-wide rectangle at x 603 lands at 603 + 97 - 50 = 650. Each call adds another
	 * entity; mRectDarkGreen exists because every constructor runs loadScene first.
	 */
	public void setSelfDefineText(String pTxt,Font pFont){
		ChangeableText txt = new ChangeableText(0, 0, pFont, pTxt);
		float px = mRectDarkGreen.getX() + mRectDarkGreen.getWidth() / 2
				- txt.getWidth() / 2;
		float py = mRectDarkGreen.getY() + 20 * CommonConst.RALE_SAMALL_VALUE;
		txt.setPosition(px, py);
		getTopLayer().addEntity(txt);
	}
	
	/**
	 * Buttons in creation order (resume, menu, replay if enabled, music, help if enabled);
	 * setBtnScale walks this list, and a sprite is added only when it is first created, so
	 * reloading adds no duplicates.
	 */
	ArrayList<CommonAnimatedSprite> btnList = new ArrayList<CommonAnimatedSprite>();

	/**
	 * Must run before loadScene, because the layout reads tile widths and heights from both
	 * regions.
	 */
	private void intRegion()
	{
		mNormalButtonsRegion = mContext.commonResource
		.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_NORMAL.mKey);// 初始化公共资源
		mMusicTextureRegion = mContext.commonResource
		.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_MUSIC.mKey);// 初始化公共资源
	}

	/**
	 * Constructs a new <code>ContextMenuScene</code> instance.
	 * 
	 * @param pCamera
	 *            the context camera
	 * @param pContext
	 *            the root context
	 */
	public ContextMenuScene(Camera pCamera, F2FGameActivity pContext) {
		// One layer; every entity and touch area of the menu goes onto its top layer.
		super(1, pCamera);
		this.mContext = pContext;
		intRegion();
		loadScene(true);
	}

	/**
	 * Constructs a new <code>ContextMenuScene</code> instance.
	 * 
	 * @param pCamera
	 *            the context camera
	 * @param pContext
	 *            the root context
	 * @param pScene
	 *            the scene this menu belongs to
	 * @param enableReplay
	 *            whether the replay button is shown
	 * @param enableHelp
	 *            whether the help button is shown
	 */
	public ContextMenuScene(Camera pCamera, F2FGameActivity pContext,
			F2FScene pScene, boolean enableReplay, boolean enableHelp) {
		super(1, pCamera);
		this.mContext = pContext;
		// Flags and scene are stored before loadScene, which reads them to lay out, build and wire
		// the buttons.
		this.mEnableReplay = enableReplay;
		this.mEnableHelp = enableHelp;
		this.mScene = pScene;
		intRegion();
		loadScene(true);
	}
	
	public ContextMenuScene(Camera pCamera, F2FGameActivity pContext,boolean pIsFristScene) {
		super(1, pCamera);
		this.mContext = pContext;
		intRegion();
		// Assigned before loadScene, whose attach step checks this flag.
		isFristScene = pIsFristScene;
		loadScene(true);
	}

	/**
	 * load scene info from exist scene in memory or create new scene info for
	 * current scene
	 * 
	 * @param pIsNew
	 *            true means to set the info parameter, or false means only
	 *            reload the from memory
	 */
	public void loadScene(boolean pIsNew) {
		
		// Each load, new or repositioning, logs a page view and shows the rectangular ad; resume,
		// menu and replay hide the ad again, help hides it only when a scene was given, and music
		// never does.
		Utils.writeCommonGoogleAnalytics(mContext, "pausecene_shown", "showPage");
		Utils.showRectAdView(mContext,true,"ContextMenuScene");
		
		// A press anywhere on the mask starts the resume button's click animation; returning false
		// leaves the event unhandled.
		mRectMask = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT) {// 暂停时的背景遮罩
					@Override
					public boolean onAreaTouched(TouchEvent pTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {//如果按下
							mBackSprite.setAreaTouchecdAnimation();//则进行按下后的动画
						}
							
						return false;
					}
				};
		mRectMask.setColor(CommonConst.GrayColor.red,
				CommonConst.GrayColor.green, CommonConst.GrayColor.blue);
		mRectMask.setAlpha(CommonConst.GrayColor.alpha);

		//*********************计算逻辑初始化*************************************************************************************
		
		//paused rect paras
		float aboutPW = CommonConst.CAMERA_WIDTH;
		// These first values describe a strip one quarter of the camera height along the bottom
		// edge; the panel values are reassigned to the right quarter below, before any rectangle
		// is built.
		float aboutPH = CommonConst.CAMERA_HEIGHT/4;
		float aboutPX = 0;
		float aboutPY = CommonConst.CAMERA_HEIGHT - aboutPH;
		float aboutPicWidth = CommonConst.CAMERA_WIDTH / 4;
		float aboutPicHeight = CommonConst.CAMERA_HEIGHT;
		float backPicWidth = 0;
		float backPicHeight = 0;
		float backPX = 0;
		float backPY = 0;

		float logoffPicWidth = 0;
		float logoffPicHeight = 0;
		float logoffPX = 0;
		float logoffPY = 0;

		float musicPicWidth = 0;
		float musicPicHeight = 0;
		float musicPX = 0;
		float musicPY = 0;

		float helpPicWidth = 0;
		float helpPicHeight = 0;
		float helpPX = 0;
		float helpPY = 0;

		float replayPicWidth = 0;
		float replayPicHeight = 0;
		float replayPX = 0;
		float replayPY = 0;
		float totalPicHeight = 0;
		float totalPicWidth = 0;
		float currentStartY = 0;
		
		// Sizes computed here feed totalPicHeight; the positions that reach the sprites are the
		// ones recomputed for the right-hand panel further down.
		backPicWidth = mNormalButtonsRegion.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		backPicHeight = mNormalButtonsRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE;
		backPX = (CommonConst.CAMERA_WIDTH-backPicWidth)/2;
		backPY = aboutPY - backPicHeight/2;

		logoffPicWidth = mNormalButtonsRegion.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		logoffPicHeight = mNormalButtonsRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE;
		// In this strip layout the menu button sits one gap left of center, replay one gap further
		// left, and music and help follow one gap apart to the right of the menu button.
		logoffPX = CommonConst.CAMERA_WIDTH / 2 + aboutPX - logoffPicWidth
				- mButtonDistance * CommonConst.RALE_SAMALL_VALUE;
		logoffPY = aboutPY + (aboutPH - logoffPicHeight)/2;

		replayPicWidth = mNormalButtonsRegion.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		replayPicHeight = mNormalButtonsRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE;
		replayPX = logoffPX - replayPicWidth
				- mButtonDistance * CommonConst.RALE_SAMALL_VALUE;
		replayPY = logoffPY;
		
		musicPicWidth = mMusicTextureRegion.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		musicPicHeight = mMusicTextureRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE;
		musicPX = logoffPX + logoffPicWidth
				+ mButtonDistance * CommonConst.RALE_SAMALL_VALUE;
		helpPicWidth = mNormalButtonsRegion.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		helpPicHeight = mNormalButtonsRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE;
		helpPX = musicPX + musicPicWidth
				+ mButtonDistance * CommonConst.RALE_SAMALL_VALUE;
		helpPY = logoffPY;
		
		totalPicWidth = mButtonDistance * CommonConst.RALE_SAMALL_VALUE
				+ logoffPicWidth + replayPicWidth
				+ mButtonDistance * CommonConst.RALE_SAMALL_VALUE
				+ musicPicWidth
				+ (mButtonDistance * CommonConst.RALE_SAMALL_VALUE + helpPicWidth);

		// Always counts four button heights and three gaps, whatever mEnableReplay and mEnableHelp
		// say, so the column's top does not move when either is off. With tiles 60 high, a gap of
		// 20 and a scale of 1: 20 + 60 + 60 + 20 + 60 + 20 + 60 = 300.
		totalPicHeight = mButtonDistance * CommonConst.RALE_SAMALL_VALUE
				+ logoffPicHeight + replayPicHeight
				+ mButtonDistance * CommonConst.RALE_SAMALL_VALUE
				+ musicPicHeight
				+ (mButtonDistance * CommonConst.RALE_SAMALL_VALUE + helpPicHeight);		
		
		// Panel geometry the rectangles and buttons use: the right quarter of the camera at full
		// height, so an 800x480 camera gives a panel from x 600 to 800.
		aboutPicWidth = CommonConst.CAMERA_WIDTH / 4;
		aboutPicHeight = CommonConst.CAMERA_HEIGHT;
		aboutPX = CommonConst.CAMERA_WIDTH - aboutPicWidth;
		aboutPY = 0;		
		backPicWidth = mNormalButtonsRegion.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		backPicHeight = mNormalButtonsRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE;
		// The resume button is centered on the panel's left edge: with a panel at 600 and an
		// 80-wide tile, x = 800 - 200 - 40 = 560, spanning 560 to 640; it is also centered
		// vertically.
		backPX = CommonConst.CAMERA_WIDTH - aboutPicWidth - backPicWidth/2;
		backPY = (CommonConst.CAMERA_HEIGHT - backPicHeight)/2;

		// With a 480-high camera and the 300 above, the column starts at 90: replay at 90, menu at
		// 170, music at 250, help at 330. Without replay, menu takes 90, music 170 and help 250.
		currentStartY = (CommonConst.CAMERA_HEIGHT - totalPicHeight) / 2;// 为了实现居中

		// Each button in the column takes its Y from the running currentStartY, then moves it down
		// by its own height plus one gap; X centers the button in the panel.
		if (mEnableReplay) {
			replayPicWidth = mNormalButtonsRegion.getTileWidth()
					* CommonConst.RALE_SAMALL_VALUE;
			replayPicHeight = mNormalButtonsRegion.getTileHeight()
					* CommonConst.RALE_SAMALL_VALUE;
			replayPX = aboutPX + (aboutPicWidth - replayPicWidth) / 2;
			replayPY = currentStartY;
			currentStartY += replayPicHeight;
			currentStartY += mButtonDistance * CommonConst.RALE_SAMALL_VALUE;
		}

		logoffPicWidth = mNormalButtonsRegion.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		logoffPicHeight = mNormalButtonsRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE;
		logoffPX = aboutPX + (aboutPicWidth - logoffPicWidth) / 2;
		logoffPY = currentStartY;
		currentStartY += logoffPicHeight;
		currentStartY += mButtonDistance * CommonConst.RALE_SAMALL_VALUE;

		musicPicWidth = mMusicTextureRegion.getTileWidth()
				* CommonConst.RALE_SAMALL_VALUE;
		musicPicHeight = mMusicTextureRegion.getTileHeight()
				* CommonConst.RALE_SAMALL_VALUE;
		musicPX = aboutPX + aboutPicWidth / 2
				- (musicPicWidth) / 2;
		musicPY = currentStartY;
		currentStartY += musicPicHeight;
		currentStartY += mButtonDistance * CommonConst.RALE_SAMALL_VALUE;

		// Help reuses the menu button's X, which is the centered X for the normal tile width; as
		// the last button it does not advance currentStartY.
		if (mEnableHelp) {
			helpPicWidth = mNormalButtonsRegion.getTileWidth()
					* CommonConst.RALE_SAMALL_VALUE;
			helpPicHeight = mNormalButtonsRegion.getTileHeight()
					* CommonConst.RALE_SAMALL_VALUE;
			helpPX = logoffPX;
			helpPY = currentStartY;
		}

		//*********************计算逻辑初始化**********END**************************************************************************
		if (mRectBlank == null | mRectDarkGreen == null) {
			mRectBlank = new Rectangle(aboutPX, aboutPY,
					aboutPicWidth, aboutPicHeight) {
				@Override
				public boolean onAreaTouched(TouchEvent pTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					return true;
				}
			};
			mRectBlank.setColor(Const.RectBlankColor.red,
					Const.RectBlankColor.green,
					Const.RectBlankColor.blue,
					Const.RectBlankColor.alpha);
			// Inset by 3 scaled units per side: with a scale of 1 and the panel at 600,0 of
			// 200x480, this rectangle is 603,3 of 194x474.
			mRectDarkGreen = new Rectangle(aboutPX + 3
					* CommonConst.RALE_SAMALL_VALUE, aboutPY + 3
					* CommonConst.RALE_SAMALL_VALUE, aboutPicWidth - 6
					* CommonConst.RALE_SAMALL_VALUE, aboutPicHeight - 6 * CommonConst.RALE_SAMALL_VALUE);
			mRectDarkGreen.setColor(
					Const.RectDarkColor.red,
					Const.RectDarkColor.green,
					Const.RectDarkColor.blue,
					Const.RectDarkColor.alpha);
		}
		// Only used to load or show contextMenu scene

		if (Const.enableLoadContextMenu) {

		}
		// Each button is created at most once; a later loadScene(false) only moves the existing
		// sprite.
		if (mBackSprite == null) {
			// back picture
			mBackSprite = new CommonAnimatedSprite(backPX, backPY,
					backPicWidth, backPicHeight, mNormalButtonsRegion.clone()) {

				@Override
				public boolean onAreaTouched(TouchEvent pTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Resets every other button to scale 1 before the base class handles this
					// touch; the touched button is left out of the reset.
					setBtnScale(this);
					return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
							pTouchAreaLocalY);
				}

				// Closes the menu and re-enables the HUD first, then logs, hides the ad and
				// restarts the looping idle frames.
				@Override
				public void doAction() {
				
					clearContextMenu(F2FGameActivity.Status.GAME);	
					Utils.writeCommonGoogleAnalytics(mContext, "pausecene_clickResumeBtn", "clickResumeBtn");			
					Utils.showRectAdView(mContext,false,"ContextMenuScene");
					int startIndex = mContext.commonResource.mNormal_Play_Start_Index;
					int endIndex = mContext.commonResource.mNormal_Play_End_Index;
					super.animate(CommonConst.ANIMATION_DURATION_NORMAL, startIndex, endIndex, true);
				}
			};
			// Idle frames loop from creation; the click frame range is stored separately through
			// setTouchAnimationParameter.
			int startIndex = mContext.commonResource.mNormal_Play_Start_Index;
			int endIndex = mContext.commonResource.mNormal_Play_End_Index;
			mBackSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL, startIndex, endIndex, true);
			startIndex = mContext.commonResource.mClick_Play_Start_Index;
			endIndex = mContext.commonResource.mClick_Play_End_Index;
			mBackSprite.setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, startIndex, endIndex, 0);
			btnList.add(mBackSprite);
		}

		if (mLogoffSprite == null) {
			mLogoffSprite = new CommonAnimatedSprite(logoffPX, logoffPY,
					logoffPicWidth, logoffPicHeight, mNormalButtonsRegion
							.clone()) {
				@Override
				public boolean onAreaTouched(TouchEvent pTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					setBtnScale(this);
					return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
							pTouchAreaLocalY);
				}

				@Override
				public void doAction() {
					// Clears the child scene of the engine's current scene, then sends
					// backToUpMenu to mScene when given, otherwise to the activity's game scene;
					// unlike resume, this path does not re-enable the HUD.
					removePauseScene();
					// go to upper puzzle menu
					mContext.getEngine().getScene().clearChildScene();
					if (mScene != null) {
						Utils.writeCommonGoogleAnalytics(mContext, "pausecene_clickBackBtn", "clickback");
						Utils.showRectAdView(mContext,false,"ContextMenuScene");
						mScene.backToUpMenu();
					} else {
						Utils.writeCommonGoogleAnalytics(mContext, "pausecene_clickBackBtn", "clickback");
						Utils.showRectAdView(mContext,false,"ContextMenuScene");
						mContext.getmGameScene().backToUpMenu();
					}

				}
			};
			int startIndex = mContext.commonResource.mNormal_Menu_Start_Index;
			int endIndex = mContext.commonResource.mNormal_Menu_End_Index;
			mLogoffSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL, startIndex, endIndex, true);
			startIndex = mContext.commonResource.mClick_Menu_Start_Index;
			endIndex = mContext.commonResource.mClick_Menu_End_Index;
			mLogoffSprite.setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, startIndex, endIndex, 0);
			btnList.add(mLogoffSprite);
		}

		// Built only when replay is enabled, and then only once.
		if (mReplaySprite == null && mEnableReplay) {
			mReplaySprite = new CommonAnimatedSprite(replayPX, replayPY,
					replayPicWidth, replayPicHeight, mNormalButtonsRegion
							.clone()) {
				@Override
				public boolean onAreaTouched(TouchEvent pTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					setBtnScale(this);
					return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
							pTouchAreaLocalY);
				}

				@Override
				public void doAction() {
					// Closes the menu before restarting. In multi mode the engine's second scene
					// is cast to GameScene and restarted too, so that scene must be a GameScene or
					// the cast throws.
					clearContextMenu(F2FGameActivity.Status.GAME);
					int startIndex = mContext.commonResource.mNormal_Replay_Start_Index;
					int endIndex = mContext.commonResource.mNormal_Replay_End_Index;
					mReplaySprite.animate(CommonConst.ANIMATION_DURATION_NORMAL, startIndex, endIndex, true);
					if (mScene != null) {
						Utils.writeCommonGoogleAnalytics(mContext, "pausecene_clickReplayBtn", "clickReplay");
						Utils.showRectAdView(mContext,false,"ContextMenuScene");
						mScene.rePlayGame();
						if(Const.isMultiMode)
						{
							((GameScene)((F2FEngine)mContext.getEngine()).getSecondScene()).rePlayGame();
						}
					} else {
						Utils.writeCommonGoogleAnalytics(mContext, "pausecene_clickReplayBtn", "clickReplay");						
						Utils.showRectAdView(mContext,false,"ContextMenuScene");
						mContext.getmGameScene().rePlayGame();
						if(Const.isMultiMode)
						{
							((GameScene)((F2FEngine)mContext.getEngine()).getSecondScene()).rePlayGame();;
						}
					}
				}
			};
			int startIndex = mContext.commonResource.mNormal_Replay_Start_Index;
			int endIndex = mContext.commonResource.mNormal_Replay_End_Index;
			mReplaySprite.animate(CommonConst.ANIMATION_DURATION_NORMAL, startIndex, endIndex, true);
			startIndex = mContext.commonResource.mClick_Replay_Start_Index;
			endIndex = mContext.commonResource.mClick_Replay_End_Index;
			mReplaySprite.setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, startIndex, endIndex, 0);
			btnList.add(mReplaySprite);
		}

		if (mMusicSprite == null) {
			// Frame ranges are copied from the common resources before the sprite exists, because
			// the initial animation below and every later updateMusic call read these fields.
			mNormal_MusicOff_Start_Index = mContext.commonResource.mNormal_MusicOff_Start_Index;
			mNormal_MusicOff_End_Index = mContext.commonResource.mNormal_MusicOff_End_Index;
			mClick_MusicOff_Start_Index = mContext.commonResource.mClick_MusicOff_Start_Index;
			mClick_MusicOff_End_Index = mContext.commonResource.mClick_MusicOff_End_Index;	
			mNormal_MusicOn_Start_Index = mContext.commonResource.mNormal_MusicOn_Start_Index;
			mNormal_MusicOn_End_Index = mContext.commonResource.mNormal_MusicOn_End_Index;
			mClick_MusicOn_Start_Index = mContext.commonResource.mClick_MusicOn_Start_Index;
			mClick_MusicOn_End_Index = mContext.commonResource.mClick_MusicOn_End_Index;	
			mMusicSprite = new CommonAnimatedSprite(musicPX, musicPY,
					musicPicWidth, musicPicHeight, mMusicTextureRegion
							.clone()) {
				@Override
				public boolean onAreaTouched(TouchEvent pTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					setBtnScale(this);
					return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
							pTouchAreaLocalY);
				}

				@Override
				public void doAction() {
					updateMusic();				
				}
			};
			
			// Initial frames follow the static music flag at creation; the last argument passes
			// the inverse of the activity's silent mode.
			if (CommonConst.GAME_MUSIC_ON) {
				mMusicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL, mNormal_MusicOn_Start_Index, mNormal_MusicOn_End_Index, true);
				mMusicSprite.setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, mClick_MusicOn_Start_Index, mClick_MusicOn_End_Index, 0,!mContext.mSilentMode);
			} else {
				mMusicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL, mNormal_MusicOff_Start_Index, mNormal_MusicOff_End_Index, true);
				mMusicSprite.setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, mClick_MusicOff_Start_Index, mClick_MusicOff_End_Index, 0,!mContext.mSilentMode);
			}
			btnList.add(mMusicSprite);
		}

		// Help does not close the menu; it asks the scene or scenes to show their help dialog and
		// then restarts its own idle frames.
		if (mEnableHelp && mHelpPicSprite == null) {
			mHelpPicSprite = new CommonAnimatedSprite(helpPX, helpPY,
					helpPicWidth, helpPicHeight, mNormalButtonsRegion
							.clone()) {
				@Override
				public boolean onAreaTouched(TouchEvent pTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					setBtnScale(this);
					return super.onAreaTouched(pTouchEvent, pTouchAreaLocalX,
							pTouchAreaLocalY);
				}

				@Override
				public void doAction() {
					// Logging and ad hiding happen only in this branch; the branch without a scene
					// only shows the dialogs.
					if (mScene != null) {
						Utils.writeCommonGoogleAnalytics(mContext, "pausecene_clickHelpBtn", "clickHelpBtn");
						Utils.showRectAdView(mContext,false,"ContextMenuScene");
						mScene.showHelpDialog();
						if(Const.isMultiMode)
						{
							((GameScene)((F2FEngine)mContext.getEngine()).getSecondScene()).showHelpDialog();
						}
					} else {
						mContext.getmGameScene().showHelpDialog();
						if(Const.isMultiMode)
						{
							((GameScene)((F2FEngine)mContext.getEngine()).getSecondScene()).showHelpDialog();
						}
					}
					int startIndex = mContext.commonResource.mNormal_Help_Start_Index;
					int endIndex = mContext.commonResource.mNormal_Help_End_Index;
					mHelpPicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL, startIndex, endIndex, true);
				}
			};
			int startIndex = mContext.commonResource.mNormal_Help_Start_Index;
			int endIndex = mContext.commonResource.mNormal_Help_End_Index;
			mHelpPicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL, startIndex, endIndex, true);
	
			startIndex = mContext.commonResource.mClick_Help_Start_Index;
			endIndex = mContext.commonResource.mClick_Help_End_Index;
			mHelpPicSprite.setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, startIndex, endIndex, 0);
			
			btnList.add(mHelpPicSprite);
		}
		
		// A new load attaches entities in draw order: mask, panel rectangles, optional backdrop,
		// then buttons, so the buttons draw on top.
		if (pIsNew) {
			mRectMask.setPosition(0, 0);
			getTopLayer().addEntity(mRectMask);
			// With isFristScene set, only the mask is attached and nothing is registered as a
			// touch area, so neither the mask handler nor any button receives touches.
			if(!isFristScene)
			{
				mRectBlank.setPosition(aboutPX, aboutPY);
				mRectDarkGreen.setPosition(aboutPX
						+ 3 * CommonConst.RALE_SAMALL_VALUE, aboutPY + 3
						* CommonConst.RALE_SAMALL_VALUE);
				//将右侧面板矩形加入到相机
				getTopLayer().addEntity(mRectBlank);
				getTopLayer().addEntity(mRectDarkGreen);
				
				if (mBackGroundSpr != null) {
					mBackGroundSpr.setPosition(aboutPX,aboutPY);
					getTopLayer().addEntity(mBackGroundSpr);
				}
				getTopLayer().addEntity(mBackSprite);
				getTopLayer().registerTouchArea(mBackSprite);
	
				getTopLayer().addEntity(mLogoffSprite);
				getTopLayer().registerTouchArea(mLogoffSprite);
	
				if (mEnableReplay) {
					getTopLayer().registerTouchArea(mReplaySprite);
					getTopLayer().addEntity(mReplaySprite);
				}
	
				getTopLayer().addEntity(mMusicSprite);
				getTopLayer().registerTouchArea(mMusicSprite);
				
				if (mEnableHelp) {
					getTopLayer().addEntity(mHelpPicSprite);
					getTopLayer().registerTouchArea(mHelpPicSprite);
				}
				
				// The panel is registered as a touch area and answers true for every touch on it;
				// the mask is registered last.
				getTopLayer().registerTouchArea(mRectBlank);
				getTopLayer().registerTouchArea(mRectMask);
			}

		} else {
			// A reload only repositions entities; the button sprites must already exist, which
			// every constructor guarantees by running loadScene(true) first.
			mRectMask.setPosition(0, 0);
			mRectBlank.setPosition(aboutPX, aboutPY);
			if (mBackGroundSpr != null) {
				mBackGroundSpr.setPosition(aboutPX,
						aboutPY);
			}
			mRectDarkGreen.setPosition(aboutPX
					+ 3 * CommonConst.RALE_SAMALL_VALUE, aboutPY + 3
					* CommonConst.RALE_SAMALL_VALUE);
			mBackSprite.setPosition(backPX,backPY);
			mLogoffSprite.setPosition(logoffPX, logoffPY);
			if (mEnableReplay) {
				mReplaySprite.setPosition(replayPX, replayPY);
			}
			mMusicSprite.setPosition(musicPX, musicPY);

			if (mEnableHelp) {
				mHelpPicSprite.setPosition(helpPX, helpPY);
			}

		}
		// With the background off, only the entities draw, so the scene beneath stays visible
		// through the translucent mask.
		this.setBackgroundEnabled(false);
	}

	/**
	 * Decides the music button's next state: a forced update armed by setUpdateMusicMode sets
	 * music off in silent mode and on otherwise; without one, silent mode only notifies the
	 * activity, and normal mode toggles the static flag.
	 */
	private void updateMusic() {
		if(mContext.mSilentMode)
		{
			
			if(updateSilent)
			{
				// Switches to the off frames, clears the static music flag and pauses the
				// background track so button and sound agree with silent mode.
				mMusicSprite.stopAnimation();
				mMusicSprite.stopAnimation();
				
				mMusicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL, mNormal_MusicOff_Start_Index, mNormal_MusicOff_End_Index, true);
				mMusicSprite.setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, mClick_MusicOff_Start_Index, mClick_MusicOff_End_Index, 0,!mContext.mSilentMode);
				
				CommonConst.GAME_MUSIC_ON = false;
				mContext.mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
				
				updateSilent = false;
			}
			else
			{					
				// Without a pending forced update, a press in silent mode only posts message 0 to
				// the activity's handler and changes nothing here.
				mContext.updateMusicErrorHandler.sendEmptyMessage(0);
			}
		}
		else
		{
			if(updateSilent)
			{
				// Forced update outside silent mode: show the on frames, set the flag, start the
				// background track and disarm the flag.
				mMusicSprite.stopAnimation();
				mMusicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL, mNormal_MusicOn_Start_Index, mNormal_MusicOn_End_Index, true);
				mMusicSprite.setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, mClick_MusicOn_Start_Index, mClick_MusicOn_End_Index, 0,!mContext.mSilentMode);		
				
				CommonConst.GAME_MUSIC_ON = true;
				mContext.mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
				
				updateSilent = false;
			}
			else if (CommonConst.GAME_MUSIC_ON) // now true
			{
				// Ordinary toggle: with music on, switch to the off frames, pause the track and
				// log it; the branch below does the reverse.
				mMusicSprite.stopAnimation();
				mMusicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL, mNormal_MusicOff_Start_Index, mNormal_MusicOff_End_Index, true);
				mMusicSprite.setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, mClick_MusicOff_Start_Index, mClick_MusicOff_End_Index, 0,!mContext.mSilentMode);
				
				CommonConst.GAME_MUSIC_ON = false;
				mContext.mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
				Utils.writeCommonGoogleAnalytics(mContext, "pausecene_clickMusicBtn", "PauseMusic");
			}
			else {
				mMusicSprite.stopAnimation();
				mMusicSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL, mNormal_MusicOn_Start_Index, mNormal_MusicOn_End_Index, true);
				mMusicSprite.setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, mClick_MusicOn_Start_Index, mClick_MusicOn_End_Index, 0,!mContext.mSilentMode);				
				CommonConst.GAME_MUSIC_ON = true;
				mContext.mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
				Utils.writeCommonGoogleAnalytics(mContext, "pausecene_clickMusicBtn", "PlayMusic");
			}
		}
		
	}
	
	private void removePauseScene() {
		
	}

	/**
	 * clear this menu scene
	 */
	public void clearContextMenu(F2FGameActivity.Status pStatus) {
		removePauseScene();
		mContext.getEngine().getScene().clearChildScene();
		if (mScene == null) {
			mContext.getmGameScene().settagetPosition();
			mContext.getmGameScene().enableHud();
			if(Const.isMultiMode)
			{
				((F2FEngine)mContext.getEngine()).getSecondScene().clearChildScene();
				((GameScene)((F2FEngine)mContext.getEngine()).getSecondScene()).enableHud();
			}
		} else {
			((F2FScene) mContext.getEngine().getScene()).enableHud();
		}

	}

	/**
	 * Re-enables the music button, plays the click frames for the current music state and arms
	 * updateSilent, so the next updateMusic sets a state instead of toggling. Needs mMusicSprite,
	 * which every constructor creates.
	 */
	public void setUpdateMusicMode() {
		mMusicSprite.setEnable(true);
		if(!CommonConst.GAME_MUSIC_ON)
		{
			mMusicSprite.setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, mClick_MusicOff_Start_Index, mClick_MusicOff_End_Index,0);
			mMusicSprite.setAreaTouchecdAnimation();
		}
		else
		{
			mMusicSprite.setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, mClick_MusicOn_Start_Index, mClick_MusicOn_End_Index,0);
			mMusicSprite.setAreaTouchecdAnimation();
		}
		updateSilent = true;
	}

	/**
	 * Sets every listed button except pTouchSprite back to scale 1; passing null resets all of
	 * them.
	 */
	public void setBtnScale(CommonAnimatedSprite pTouchSprite) {
		for (int i = 0; i < btnList.size(); i++) {
			if (!btnList.get(i).equals(pTouchSprite)) {
				btnList.get(i).setScale(1.0f);
			}
		}
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		// On finger up every button returns to scale 1 before the normal scene dispatch runs.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			setBtnScale(null);
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
}
