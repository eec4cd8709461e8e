/*
 * Builds the loading screen, which is either a full-screen promotion or a plain loading screen.
 * The promotion has a tappable background, a link icon that can pulse, and a skip button. The
 * plain screen has a background, a loading label and an optional random tip. Both constructors
 * derive scaleValue from the camera zoom before loadScene builds the sprites, then enable scene
 * touch. The shared flags enableTouch and PortConst.enablePromotion make each promotion tap act
 * only once. A scene built for resume reloads fonts and textures in onDrawFinsh and shows no tip.
 */
package com.nordelio.games.common.scene;

import android.view.MotionEvent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.MathUtils;

public class LoadingScene extends F2FScene{
	/**
	 * Background and label sprites built by the plain branch of loadScene; the promotion branch
	 * builds its own local background sprite instead.
	 */
	public Sprite loadSprite,loadTxtSprite;
	/**
	 * Cleared by the first qualifying tap on the promotion background or the skip button, so that
	 * later taps do nothing.
	 */
	public boolean enableTouch = true;
	/**
	 * Inverse of the camera zoom factor: a zoom of 2 gives 0.5, so sprites scaled by it cover the
	 * same screen area they would at zoom 1.
	 */
	public float scaleValue = 1;
	/**
	 * Set for a scene rebuilt on resume; onDrawFinsh clears it after one reload of fonts and
	 * textures, and loadScene skips the tip while it is true.
	 */
	public boolean isResume = false;
	private boolean isTouchPormtion = true;
	public LoadingScene(F2FGameActivity context) {
		super(1, context);

		// The engine camera is cast to SmoothCamera, so it must be one; scaleValue has to be set
		// before loadScene, which reads it.
		scaleValue = 1/((SmoothCamera)mContext.getEngine().getCamera()).getZoomFactor();  
		loadScene();
		
		enableSceneTouch();
		setTouchAreaBindingEnabled(true);

	}
	
	public LoadingScene(F2FGameActivity context,boolean _isResume) {
		super(1, context);

		scaleValue = 1/((SmoothCamera)mContext.getEngine().getCamera()).getZoomFactor();  
		// Assigned before loadScene so that the tip check already sees the resume state.
		isResume = _isResume;
		
		loadScene();
		
		enableSceneTouch();
		setTouchAreaBindingEnabled(true);

	}
	
	@Override
	public void onDrawFinsh(){
		// Clearing the flag first limits the reload to a single call.
		if(isResume ){
			isResume = false;
			Runnable thread = new Runnable(){
				@Override
				public void run() {
					mContext.getEngine().getFontManager().resume();
					mContext.getEngine().getTextureManager().resume();			
					mContext.getEngine().getTextureManager().reloadTextures();
					mContext.getEngine().getFontManager().reloadFonts();
				}
			};
			// run() is called directly, so the resume and reload happen synchronously inside this
			// call rather than on a separate thread.
			thread.run();
		}
 	}

	@Override
	public void loadScene() {
		// Camera minimum corner; every sprite is offset by it so that the scene lines up with the
		// current camera view.
		float posx = mContext.getEngine().getCamera().getMinX();
		float posy = mContext.getEngine().getCamera().getMinY();
		float spriteWidth=0;
		float spriteHeight=0;
		if(PortConst.enablePromotion){			
			spriteWidth = CommonConst.CAMERA_WIDTH;
			spriteHeight = CommonConst.CAMERA_HEIGHT;
			
			//点击链接的图标	
			TextureRegion linkTextureRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_LINKPIC.mKey);
			float PromotionAction_WIDTH = linkTextureRegion.getWidth()* CommonConst.RALE_SAMALL_VALUE;
			float PromotionAction_HEIGHT = linkTextureRegion.getHeight()* CommonConst.RALE_SAMALL_VALUE;	
			// Kept final so that the touch callback downloads the same promotion that was shown
			// when the scene was built.
			final int promotionIndex = mContext.promotionHandler.mGamePromotionIndex;
			
			//广告背景图片
			TextureRegion backgroundTextureRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PROMOTION_BG.mKey);
			Sprite loadSprite= new Sprite(posx, posy, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT, backgroundTextureRegion){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{	
					// Reacts only to finger release, and only once, because enableTouch and
					// enablePromotion are both cleared before the download starts; the touch is
					// then reported as not handled.
					if(pSceneTouchEvent.getAction() ==MotionEvent.ACTION_UP && enableTouch && PortConst.enablePromotion){
						enableTouch = false;		
						PortConst.enablePromotion = false;
						mContext.promotionHandler.downLoadGameApk(promotionIndex,mContext);
						PortConst.enablePromotion = false;
					}
					return false;
				}
			}; 
			
			//在广告背景图片上加上一个任务点
			float loadLinkPX =(mContext.promotionHandler.promationInfo.get(promotionIndex).promationActionPicPX*spriteWidth/100- PromotionAction_WIDTH/2)+posx;
			float loadLinkPY =(mContext.promotionHandler.promationInfo.get(promotionIndex).promationActionPicPY*spriteHeight/100- PromotionAction_HEIGHT/2)+posy;
			
			final Sprite loadLinkSprite= new Sprite(loadLinkPX, loadLinkPY, PromotionAction_WIDTH, PromotionAction_HEIGHT, linkTextureRegion); 		
			
			//如果有放大缩小后的效果
			if(mContext.promotionHandler.promationInfo.get(promotionIndex).promationType == CommonConst.PROMATION_TYPE.ZOOM){
				// The action info must hold a start scale and an end scale separated by the comma
				// constant, otherwise parsing throws. The icon then loops from start to end and
				// back, each leg lasting BTN_SCALE_TIME.
				String action[] = mContext.promotionHandler.promationInfo.get(promotionIndex).promationActionInfo.split(Const.SEPARATOR_ITEM_COMMA);
				float startScale_ = Float.parseFloat(action[0]);
				float endScale_ = Float.parseFloat(action[1]);
				
				loadLinkSprite.addShapeModifier(new LoopShapeModifier(
						new SequenceShapeModifier(
								new ScaleModifier(Const.BTN_SCALE_TIME, startScale_, endScale_),
								new ScaleModifier(Const.BTN_SCALE_TIME, endScale_, startScale_)
						)
				));
			}
			
			//Skip 按钮图片
			Texture buttonOthers = new Texture(256, 256, CommonConst.mTextureOptions);
			TextureRegion buttonOtherstextureRegion = TextureRegionFactory.createFromAsset(buttonOthers, mContext, "promotion/skip.png", 0, 0);
			float BUTTON_OTHERS_WIDTH = buttonOtherstextureRegion.getWidth(); 
			float BUTTON_OTHERS_HEIGHT = buttonOtherstextureRegion.getHeight();
			// Places the button one unit up and left of the camera corner.
			float btnLeft = posx - 1;
			float btnTop = posy -1;
			
			mContext.getEngine().getTextureManager().loadTextures(buttonOthers);

			Sprite skipBtn= new Sprite(btnLeft, btnTop, buttonOtherstextureRegion){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					// A press enlarges the button, switches the promotion off and logs the close,
					// all once because enableTouch is cleared; every event is reported as handled.
					if(enableTouch){
						if(pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN){
							setScale(1.2f);		
							
							PortConst.enablePromotion = false;
							enableTouch = false;
							Utils.writePromtionLog(mContext,"closefullPromotion", PortConst.loadLinkUrl);
						}
					}
					return true;
				}
			};
			
			// Entities are added in drawing order: background, then icon, then skip button on top;
			// only the button and the background take touches.
			getTopLayer().addEntity(loadSprite);
			getTopLayer().addEntity(loadLinkSprite);	
			getTopLayer().addEntity(skipBtn);	
			getTopLayer().registerTouchArea(skipBtn);	
			getTopLayer().registerTouchArea(loadSprite);	

			// Logs the promotion as shown, at most once while PortConst.isTouchPormtion stays
			// false afterwards.
			updateShowPromotion();
		}
		else{
			TextureRegion backgroundTextureRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.LOADING_BG.mKey);
			loadSprite = new Sprite(posx, posy, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT, backgroundTextureRegion);
			// Scaling about the top-left corner keeps the sprite anchored at the camera corner
			// while scaleValue resizes it.
			loadSprite.setScaleCenter(0, 0);
			loadSprite.setScale(scaleValue);
			getTopLayer().addEntity(loadSprite);
			
			TextureRegion textTextureRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.LOADING_TEXT.mKey);
			// The default layout puts the label in the bottom-right corner, with margins of 12 and
			// 15 units (times the small ratio) from the right and bottom edges.
			float pX = CommonConst.CAMERA_WIDTH + posx - (textTextureRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE) - 12 * CommonConst.RALE_SAMALL_VALUE;
			float pY = CommonConst.CAMERA_HEIGHT + posy - (textTextureRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE) - 15 * CommonConst.RALE_SAMALL_VALUE;
			// The custom layout centres the label at a fraction loadTextPX of the camera size;
			// with 0.5, a width of 800 and a scale of 1, the centre x is 400 plus posx.
			if (Const.isCustomLoading) {
				pX = CommonConst.CAMERA_WIDTH* Const.loadTextPX*scaleValue + posx - (textTextureRegion.getWidth() * scaleValue * CommonConst.RALE_SAMALL_VALUE)/2;
				pY = CommonConst.CAMERA_HEIGHT* Const.loadTextPX*scaleValue + posy - (textTextureRegion.getHeight() * scaleValue * CommonConst.RALE_SAMALL_VALUE)/2;
			}
			loadTxtSprite = new Sprite(pX,pY, (textTextureRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE), (textTextureRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE), textTextureRegion);
			loadTxtSprite.setScaleCenter(0, 0);
			loadTxtSprite.setScale(scaleValue);
			getTopLayer().addEntity(loadTxtSprite);			
			
			// 加载中游戏小贴士
			if (!isResume && Const.enableLoadingTips && Const.LOADING_TIPS_STR_ID.length > 0) {
				// AndEngine's MathUtils.random(int, int) includes both bounds, so length - 1 keeps
				// the index within the array.
				int strRandom = MathUtils.random(0, Const.LOADING_TIPS_STR_ID.length - 1);
				String tip = mContext.getResources().getString(Const.LOADING_TIPS_STR_ID[strRandom]);
				Font font = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
				float width =  loadSprite.getWidth() - 150;
				tip = Utils.getSplitString(width,font,tip);
				Text tips = new Text(0.0f, 0.0f, font, tip, HorizontalAlign.CENTER);			
				// Uses the width of the wrapped text so that the centring matches the multi-line
				// result.
				tips.setPosition((CommonConst.CAMERA_WIDTH - tips.getWidth()) / 2,
							(CommonConst.CAMERA_HEIGHT) - (Const.LOADING_Y_OFFSET * CommonConst.RALE_SAMALL_VALUE));	
				getTopLayer().addEntity(tips);
				
			}
		}
		 
	}
	
	/**
	 * Moves the background and label to the camera's current corner; it needs both sprites from
	 * the plain branch. Unlike loadScene, the default position here scales the camera size and
	 * margins by scaleValue and uses the label's scaled size.
	 */
	public void updateLoadSpritePostion(){
		float posx = mContext.getEngine().getCamera().getMinX();
		float posy = mContext.getEngine().getCamera().getMinY();
		loadSprite.setPosition(posx, posy);

		float pX  =  CommonConst.CAMERA_WIDTH*scaleValue +  posx - loadTxtSprite.getWidthScaled() - 12*CommonConst.RALE_SAMALL_VALUE*scaleValue;
		float pY  =  CommonConst.CAMERA_HEIGHT*scaleValue + posy - loadTxtSprite.getHeightScaled() -15*CommonConst.RALE_SAMALL_VALUE*scaleValue;
		if (Const.isCustomLoading) {
			pX = CommonConst.CAMERA_WIDTH* Const.loadTextPX*scaleValue + posx - loadTxtSprite.getWidthScaled()/2;
			pY = CommonConst.CAMERA_HEIGHT* Const.loadTextPX*scaleValue + posy - loadTxtSprite.getHeightScaled()/2;
		}
		loadTxtSprite.setPosition(pX, pY);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return true;
	}	 

	/**
	 * PortConst.isTouchPormtion is static, so once it is false, later loading scenes also skip
	 * this log until it is set true again.
	 */
	public void updateShowPromotion() {
		if(PortConst.enablePromotion && PortConst.isTouchPormtion){
			Utils.writePromtionLog(mContext,"showfullPromotion", PortConst.loadLinkUrl);
			PortConst.isTouchPormtion = false;
		}
		
	}
}
