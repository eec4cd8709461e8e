/*
 * Main menu scene that builds itself during construction: a scrolling parallax background with an
 * animated player sprite standing on the ground strip, a centered title with the game name, a
 * start button with a centered label, and a MainMenuButtons set. A per-update handler advances the
 * parallax value. Touching the start button switches the activity to the level or sublevel
 * selection status. Most sizes and offsets are multiplied by a RALE_SAMALL_VALUE scale.
 */
package com.nordelio.games.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.MainMenuButtons;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.entity.ParallaxBackground2d;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import com.kidsgamestudio.games.motobike.lite.R;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MainMenuScene extends F2FScene {
	
	private MainMenuButtons mMainMenuButtons;
	
	
	public MainMenuScene(F2FGameActivity pContext) {
		super(3, pContext);
		// loadScene runs inside the constructor, so the scene is fully built, and mMainMenuButtons
		// assigned, when construction returns.
		loadScene();
	}
	
	@Override
	public void loadScene() { 
		initBackgroudScene(this);
		initPlayButton(this, 1);
		initMenuSprites(this, 1);
		
		// Registered after initBackgroudScene has assigned parallaxBackground; each call adds 1 to
		// its X value and ignores pSecondsElapsed, so the scroll advances a fixed step per update,
		// not per second.
		MainMenuScene.this.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if(parallaxBackground!=null){
					parallaxBackground.setParallaxValue(parallaxBackground.mParallaxValueX+1, 0);
				}
			}

			@Override
			public void reset() {
			}
			
		});
	}
	
	/**
	 * Assigned by initBackgroudScene and advanced by the update handler registered in loadScene.
	 */
	ParallaxBackground2d parallaxBackground;
	
	private void initBackgroudScene(Scene pScene){
		parallaxBackground = new ParallaxBackground2d(0, 0, 0);
		TextureRegion backgroud = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_BACKGROUND.mKey);
		
		// Get the ground texture region.
		TextureRegion backgroundGroundTextureRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.MAINMENU_GROUND.mKey);
		TextureRegion backgroundHillsTextureRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.MAINMENU_HILLS.mKey);
		
		// The backdrop sprite is sized to the full camera area, unscaled, and gets a first
		// argument of 0, unlike the hills and ground.
		parallaxBackground.addParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(0 * Const.RALE_SAMALL_VALUE, 0.0f,
				new Sprite(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT, backgroud), false, false,true));
		
		// Hills sit 10 scaled units above the bottom edge: y = CAMERA_HEIGHT - scaled height - 10
		// * scale, e.g. 800 - 200 - 10 = 590 at scale 1.
		parallaxBackground.addParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(-6 * Const.RALE_SAMALL_VALUE, 0.0f,
				new Sprite(0, CommonConst.CAMERA_HEIGHT - backgroundHillsTextureRegion.getHeight() * Const.RALE_SAMALL_VALUE - 10 * Const.RALE_SAMALL_VALUE, backgroundHillsTextureRegion.getWidth() * Const.RALE_SAMALL_VALUE, backgroundHillsTextureRegion.getHeight() * Const.RALE_SAMALL_VALUE, backgroundHillsTextureRegion), true,false,true));

		// Ground is flush with the bottom edge: y = CAMERA_HEIGHT minus its scaled height.
		parallaxBackground.addParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(-10 * Const.RALE_SAMALL_VALUE, 0.0f,
				new Sprite(0, CommonConst.CAMERA_HEIGHT - backgroundGroundTextureRegion.getHeight() * Const.RALE_SAMALL_VALUE, backgroundGroundTextureRegion.getWidth() * Const.RALE_SAMALL_VALUE, backgroundGroundTextureRegion.getHeight() * Const.RALE_SAMALL_VALUE, backgroundGroundTextureRegion), true,false,true));
		
		// Starts the scroll at 0 before the background is attached; the update handler counts up
		// from here.
		parallaxBackground.setParallaxValue(0,0);
		
		pScene.setBackground(parallaxBackground);
		
		TiledTextureRegion playerTextureRegion = mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_ROLE.mKey);
		// The y puts the sprite's bottom on top of the ground strip: camera height minus scaled
		// ground height minus scaled tile height, e.g. 800 - 100 - 64 = 636; x is a fixed 150
		// scaled units.
		BaseAnimatedSprite player = new BaseAnimatedSprite(		
				150 * CommonConst.RALE_SAMALL_VALUE,
				CommonConst.CAMERA_HEIGHT - backgroundGroundTextureRegion.getHeight() * Const.RALE_SAMALL_VALUE - playerTextureRegion.getTileHeight() * Const.RALE_SAMALL_VALUE,
				CommonConst.RALE_SAMALL_VALUE,
				playerTextureRegion, false);
		
		// Cycles tiles 0 to 2 with 30 ms per frame, looping.
		player.animate(new long[]{30,30,30}, 0,2,true);
		pScene.getTopLayer().addEntity(player);
	}
	
	private void initMenuSprites(Scene pScene, int pLayerIndex) {
		mMainMenuButtons = new MainMenuButtons(mContext, this, 2);
		// This object is what getMainMenuButtons returns.
		mMainMenuButtons.createButtons();
	}
	
	private void initPlayButton(Scene pScene, int pLayerIndex) {
		TextureRegion titleTextureRegion = mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_MAINMENU_TITLE.mKey);
		final float titleWidth = (titleTextureRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE);
		final float titleHeight = (titleTextureRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE);
		// Centers the title horizontally, e.g. a 480-wide camera and a 300-wide scaled title give
		// titleX 90.
		final float titleX = (CommonConst.CAMERA_WIDTH - titleWidth) / 2;
		// Vertically centered, then raised 100 scaled units.
		final float titleY = (CommonConst.CAMERA_HEIGHT - titleHeight) / 2 - 100 * CommonConst.RALE_SAMALL_VALUE;
		Sprite gameTitle = new Sprite(titleX, titleY, titleWidth, titleHeight, titleTextureRegion);
		pScene.getLayer(pLayerIndex).addEntity(gameTitle);
		
		String strGameName =  mContext.getResources().getString(R.string.str_mainmenu_name);
		Text mGameName = new Text(0,0, mContext.mResource.getBaseFontByKey(Resource.FONT.MAINMENU_NAME.mKey), strGameName);
		// Right-aligns the name with the title's right edge, inset 15 scaled units.
		float game_name_value_original_x =  gameTitle.getX() + gameTitle.getWidth() - mGameName.getWidth() - 15*CommonConst.RALE_SAMALL_VALUE;
		// Starts 7 scaled units above the title's bottom edge, so the name overlaps the bottom of
		// the title.
		float game_name_value_original_y = gameTitle.getY() + gameTitle.getHeight() -7*CommonConst.RALE_SAMALL_VALUE;
		mGameName.setPosition(game_name_value_original_x,game_name_value_original_y);
		mGameName.setScale(1.2f);
		getLayer(pLayerIndex).addEntity(mGameName);
		
		final TextureRegion startGameTextureRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_BLANK.mKey);
		float btn_x = (startGameTextureRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE);
		float btn_y = (startGameTextureRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE);
		float btn_px = (CommonConst.CAMERA_WIDTH - btn_x) / 2;
		// The button sits 40 scaled units below the title's bottom edge and is centered
		// horizontally like the title.
		float btn_py = titleY+titleHeight + 40 * CommonConst.RALE_SAMALL_VALUE;
	
		final Sprite startGame= new Sprite(btn_px, btn_py, btn_x, btn_y, startGameTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Only ACTION_DOWN changes state, but the method returns true for every action, so
				// move and up events are consumed as well.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					// Menu textures are released before the status change unless all resources are
					// kept loaded.
					if(!Const.ONCE_LOAD_ALL_RESOURES ){
						mContext.mResource.unloadMenuTextures();
					}
					if(PortConst.enableLevelOption){
						mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
					}else{
						mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
					}
				}
				return true;
			}
		};
		pScene.getLayer(pLayerIndex).addEntity(startGame);
		// Without registering the touch area, onAreaTouched is never called for this sprite.
		pScene.getLayer(pLayerIndex).registerTouchArea(startGame);
		
		BaseFont mFontPlay = mContext.mResource.getBaseFontByKey(Resource.FONT.MAINMENU_PLAY.mKey);
		String strPlay = mContext.getResources().getString(R.string.str_startGame);
		Text mTextPlay = new Text(0,0, mFontPlay, strPlay);
		// Centers the label in the button: button left + half the button width - half the text
		// width, e.g. 140 + 100 - 40 = 200.
		float play_value_original_x = (startGameTextureRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE)/2+btn_px - mTextPlay.getWidth()/2;
		float play_value_original_y = (startGameTextureRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE)/2+btn_py -mTextPlay.getHeight()/2;
		mTextPlay.setPosition(play_value_original_x, play_value_original_y);
		getLayer(pLayerIndex).addEntity(mTextPlay);
	}
	
	@Override
	public MainMenuButtons getMainMenuButtons(){
		return mMainMenuButtons;
	}
}
