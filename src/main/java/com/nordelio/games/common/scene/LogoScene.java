/*
 * Shows a splash sequence: the studio logo on a white background, then either a hand-off to the
 * loading scene or a run through the partner logos listed from an assets folder. In loadScene, the
 * logo's alpha sequence ends in a listener that either calls changePage or raises
 * isReadyLoadParterLogo. A per-frame update handler then drives updatePartnerLogo, which swaps
 * images in one shared texture at fixed intervals and finally sets the activity status to the main
 * menu. onDrawFinsh marks drawing as finished after a few calls.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.PortConst;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.util.modifier.IModifier;

public class LogoScene extends F2FScene {	

	/**
	 * Display time per partner logo in milliseconds: PARTERNERLOGO_TIME divided by the logo count
	 * with integer division, so 3000 over 3 gives 1000.
	 */
	private long mTime4PerImageDuration;
	private long lastTime = 0;
	private int mLogoIndex = 0;
	private int mPartnerLogoCount;

	/**
	 * Texture shared by all partner logos; each next image is loaded into it at offset 0,0, so the
	 * single partner sprite shows the new picture.
	 */
	private Texture mParterLogoTexture;
	private TextureRegion mLogoTextureRegion;

	/**
	 * isLoadParnterLogo marks that partner logos are enabled and were found, isReadyLoadParterLogo
	 * that the studio fade has ended, and isCreatePartnerLogo that the partner sprite exists.
	 */
	private boolean isReadyLoadParterLogo = false;
	private boolean isLoadParnterLogo = false;
	private boolean isCreatePartnerLogo = false;

	private boolean isFirstDraw = true;
	public boolean isFinishDraw = false;
	private int drawCount=0;

	public LogoScene(F2FGameActivity context) {
		super(1, context);
		
		loadScene();
		
	}

	@Override
	public void loadScene() {
		mContext.commonResource.loadLogoTextures();
		
		// Overwrites the static path list with the files of the partner folder, or null if listing
		// throws.
		PortConst.PARTERNERLOGO_PATH=getAssetsFile("CommonResource/logo/partner");
		if(PortConst.enableShowPartnerLogo && PortConst.PARTERNERLOGO_PATH != null && PortConst.PARTERNERLOGO_PATH.length >0){
			mPartnerLogoCount = PortConst.PARTERNERLOGO_PATH.length;
			// Division is safe because the condition above requires at least one path.
			mTime4PerImageDuration = PortConst.PARTERNERLOGO_TIME / PortConst.PARTERNERLOGO_PATH.length;
			mContext.commonResource.loadPartnerLogoTextures(PortConst.PARTERNERLOGO_PATH[0]);
			mLogoTextureRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.PARTERLOGO.mKey);	
			mParterLogoTexture=mLogoTextureRegion.getTexture();
			isLoadParnterLogo = true;
		}
		// 背景颜色
		setBackground(new ColorBackground(1, 1, 1));
		
		TextureRegion logoTextureRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.LOGO_SELF.mKey);
		float centerX = (CommonConst.CAMERA_WIDTH - (logoTextureRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE)) / 2;
		float centerY = (CommonConst.CAMERA_HEIGHT - (logoTextureRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE)) / 2;

		Sprite logo = new Sprite(centerX, centerY, logoTextureRegion.getWidth()* CommonConst.RALE_SAMALL_VALUE, logoTextureRegion.getHeight()* CommonConst.RALE_SAMALL_VALUE, logoTextureRegion);
		logo.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); 
		// The listener fires after both fades, 3 seconds in total: 1.5 seconds held opaque, then
		// 1.5 seconds fading to half alpha.
		logo.addShapeModifier(new SequenceShapeModifier(    
				 new IShapeModifier.IShapeModifierListener(){

					@Override
					public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
						if(isLoadParnterLogo){
							isReadyLoadParterLogo = true;
						}else{
							changePage();
						}

					}

				}, 
	             new AlphaModifier(1.5f, 1, 1.0f),  
	             new AlphaModifier(1.5f, 1.0f,   0.5f)  
	            ));
		 
		getTopLayer().addEntity(logo);
		
		// Checked every frame; partner logo handling starts only once both flags are set.
		this.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {
				 
			}
			
			@Override
			public void onUpdate(float secondsElapsed) {
				if(isLoadParnterLogo && isReadyLoadParterLogo)
					updatePartnerLogo();
				 
			}
		});
		
		lastTime = System.currentTimeMillis();
	}
	private void createPartnerLogo(){
		// Removes the studio logo before the partner sprite is added.
		getTopLayer().clear();
		float mCenterX = (CommonConst.CAMERA_WIDTH - (mLogoTextureRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE)) / 2;
		float mCenterY = (CommonConst.CAMERA_HEIGHT - (mLogoTextureRegion.getHeight() * CommonConst.RALE_SAMALL_VALUE)) / 2;
		Sprite mSpriteLogo = new Sprite(mCenterX, mCenterY, mLogoTextureRegion.getWidth()* CommonConst.RALE_SAMALL_VALUE, mLogoTextureRegion.getHeight()* CommonConst.RALE_SAMALL_VALUE, mLogoTextureRegion);
		// An image taller than it is wide is turned by -90 degrees.
		if (mSpriteLogo.getWidth() < mSpriteLogo.getHeight()) {
			mSpriteLogo.setRotation(-90);		
		}
		mSpriteLogo.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); 

		getTopLayer().addEntity(mSpriteLogo);
	}
	private void updatePartnerLogo(){
		if(!isCreatePartnerLogo){
			createPartnerLogo();
			isCreatePartnerLogo = true;
			// The first partner logo's interval starts when it shows.
			lastTime = System.currentTimeMillis();
		}

		// When an interval ends, the last index switches the status to the main menu and drops the
		// ready flag so that updates stop; otherwise the next path loads into the shared texture
		// and the timer restarts. With 3 logos, the index runs 0, 1, 2 and the third interval ends
		// the sequence.
		if ((System.currentTimeMillis() - lastTime) >= mTime4PerImageDuration) {
			if(mLogoIndex >= mPartnerLogoCount -1)  
			{
				mContext.setStatus(F2FGameActivity.Status.MAINMENU);
				isReadyLoadParterLogo = false;
			
			}else{
				mLogoIndex ++;
				TextureRegionFactory.createFromAsset(mParterLogoTexture, mContext, PortConst.PARTERNERLOGO_PATH[mLogoIndex], 0, 0);
				lastTime = System.currentTimeMillis();
			}

		}
	}

	/**
	 * Returns the folder entries prefixed with the folder path, so "a.png" becomes
	 * "CommonResource/logo/partner/a.png"; returns null when listing throws IOException.
	 */
	public String[] getAssetsFile(String assetsPath) {
	    String[] list = null;
	    try {
	        list = mContext.getResources().getAssets().list(assetsPath);
	        if (list != null) {
	            for (int i = 0; i < list.length; i++) {
	                list[i] = assetsPath + "/" + list[i];
	            }
	        }
	    } catch (IOException e) {
	        
	    }
	    return list;
	}
	public void changePage(){
		// Records the transition from logo to main menu, then shows the loading scene.
		mContext.writeChangeSceneRecord(F2FGameActivity.Status.LOGO, F2FGameActivity.Status.MAINMENU);

		mContext.changeLoadingScene();
	}
 
	@Override
	public void onDrawFinsh(){
		// isFinishDraw becomes true on the third call: the first two calls raise drawCount to 2,
		// and the next one sets the flags.
		if(isFirstDraw){
			//等两帧之后再标记绘制完成
		if(drawCount<2){
			drawCount++;
		}else{
			isFirstDraw = false;
			isFinishDraw = true;			
		}
	}
}
}
