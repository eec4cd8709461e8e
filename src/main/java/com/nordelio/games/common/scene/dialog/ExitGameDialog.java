/*
 * Builds the exit-confirmation overlay as a three-layer camera scene: a gray dimmer on layer 0,
 * the dialog background and OK/cancel buttons on layer 1, and an exit graphic on the top layer.
 * The constructor reads the scale, fonts and textures, then loadScene lays everything out from the
 * positions computed by iniPosition. Below the buttons it fills two touchable rows, either with
 * promotion entries (when the activity holds exactly two) or, if enabled, with two social-network
 * links. Tapping a row blinks it and then opens its target. The remaining public methods persist
 * download and log records through the activity's tables.
 */
package com.nordelio.games.common.scene.dialog;

import com.lanrito.games.plug.PromotionInfo;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.F2FMailSender;
import com.nordelio.games.common.ServiceAnalyticsUtils;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.base.ResourceTextureBitMapSource;
import com.nordelio.games.common.loginfo.LogInfo;
import com.nordelio.games.common.loginfo.LogInfoTable;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.res.R;
import com.nordelio.games.common.service.DownloadInfo;
import com.nordelio.games.common.service.DownloadInfoTable;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Both buttons dismiss the dialog by clearing the engine's current scene's child scene, so it is
 * meant to be shown as that child.
 */
public class ExitGameDialog extends CameraScene{
	/**
	 * Start and target corners of the dimmer; the rectangle is created at the target, (0,0), and
	 * covers the whole camera.
	 */
	float indistinctLayer_original_x ;
	float indistinctLayer_original_y ;

	float indistinctLayer_target_x ;
	float indistinctLayer_target_y ;

	/****the other original position*****/
	float textRect_width ;
	/**
	 * Dialog geometry in camera coordinates, filled by iniPosition and scaled by rateValue.
	 */
	float textRect_height ;
	float rect_x ;
	float rect_y ;

	float ok_x ;
	float ok_y ;

	float cancel_x ;
	float cancel_y ;

	float text_x ;
	float text_y ;
	private float btnRale = 1.0f;
	private F2FGameActivity mContext;
	private Rectangle mSpriteOutsideIndistinctLayer;
	public Sprite mSpriteTextRect;
	public Sprite mSpriteOK;
	public Sprite mSpriteCancel;
	
	private TextureRegion mTRBG ;
	private TextureRegion mTRButton1 ;
	private TextureRegion mTRButton2 ;
	private Font mTitleFont;
	private Font mTextFont;

    public boolean enableSDCard = false;
    /**
     * Flashing download caption; stays null unless loadGameIcon took the two-promotion branch.
     */
    Text mdownloadtitleText = null;
    CommonConst.ENUM_LANGUAGE_TYPE languageType = CommonConst.ENUM_LANGUAGE_TYPE.EN;
    /**
     * Scale factor applied to every texture-derived size and hand-tuned offset in the layout.
     */
    public float rateValue=1.0f;
    LogInfoTable logInfo = null;
    /**
     * Set by loadSns and read later by touchSns to pick the regional social network.
     */
    private boolean isCN = false;
    String twitter_link = null;

	public ExitGameDialog(F2FGameActivity pContext) {
		// Three layers: 0 for the dimmer, 1 for the dialog body, and 2 (the top) for the exit
		// graphic and download caption.
		super(3, pContext.getEngine().getCamera());
		// Must be set before initialize and loadScene, since iniPosition and every sprite size
		// multiply by it.
		rateValue = CommonConst.RALE_SAMALL_VALUE;
		enableSDCard = Utils.checkSDCardEnable();
		twitter_link = Const.TWITTER_LINK;
		String twitter_content =Const.TWITTER_LINK_CONTENT;
		twitter_link = twitter_link + twitter_content;
		languageType = CommonConst.getPhoneLangue(pContext);
		// initialize must run first, because loadScene reads the fonts and texture regions it
		// stores.
		initialize(pContext);
		loadScene();
	}
	
	public void initialize(F2FGameActivity pContext){
		mContext = pContext ;
		// Fonts and regions come from the activity's shared commonResource, looked up by key.
		mTitleFont = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_EXIT_TITLE.mKey);
		mTextFont = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_EXIT_CONTEXT.mKey);
		mTRBG = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.EXITGAME_DIALOG_BG.mKey);
		mTRButton1 = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.EXITGAME_DIALOG_YES.mKey).clone();
		mTRButton2 = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.EXITGAME_DIALOG_NO.mKey).clone();
		// The quit log is written when the dialog is built, not when the user confirms.
		Utils.writeQuitGameLog(pContext);
		}
	public void loadScene(){
		iniPosition();
		// Full-camera rectangle tinted with GrayColor, drawn behind the dialog to dim the scene
		// underneath.
		mSpriteOutsideIndistinctLayer = new Rectangle(indistinctLayer_target_x,indistinctLayer_target_y,CommonConst.CAMERA_WIDTH,CommonConst.CAMERA_HEIGHT);
		mSpriteOutsideIndistinctLayer.setColor(CommonConst.GrayColor.red,CommonConst.GrayColor.green , CommonConst.GrayColor.blue,CommonConst.GrayColor.alpha);

        mSpriteTextRect = new Sprite(rect_x,rect_y,textRect_width,textRect_height,mTRBG);
        // Both buttons use the OK region's scaled size, so the cancel image is drawn at that same
        // size.
        float okWidth = mTRButton1.getWidth()*rateValue;
        float okHeight = mTRButton1.getHeight()*rateValue;
 
        mSpriteOK = new Sprite(ok_x,ok_y,okWidth,okHeight,mTRButton1){
        	@Override
        	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
        	float pTouchAreaLocalX, float pTouchAreaLocalY) {
    		// Acts on touch-down; returning true consumes every event on the button so it does not
    		// reach areas beneath.
    		if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
    			// Dismisses the dialog first, then asks the activity to exit.
    			ExitGameDialog.this.mContext.getEngine().getScene().clearChildScene()  ;
    			mContext.exitGame(true);	
    		} 
    		return true;
    		}
        } ;
         
        mSpriteCancel = new Sprite(cancel_x,cancel_y,okWidth,okHeight,mTRButton2) {
        	@Override
        	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
        	float pTouchAreaLocalX, float pTouchAreaLocalY) {
    		if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
    			// Cancel only dismisses the dialog; nothing else changes.
    			ExitGameDialog.this.mContext.getEngine().getScene().clearChildScene()  ;
    		} 
    		return true;
    		}
        };

        // The background is added to layer 1 before the buttons, so the buttons draw on top of it.
        getLayer(1).addEntity(mSpriteTextRect);
        getLayer(0).addEntity(mSpriteOutsideIndistinctLayer);
      
        getLayer(1).addEntity(mSpriteOK);
        getLayer(1).addEntity(mSpriteCancel);
        registerTouchArea(mSpriteCancel);
        registerTouchArea(mSpriteOK);
        loadGameIcon();
        // Turns off the scene's own background so the game scene stays visible around the dialog
        // and through the dimmer.
        this.setBackgroundEnabled(false);
        
	}
	
	public void loadGameIcon(){
		 TextureRegion tr = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.EXITGAME_DIALOG.mKey);
		 BaseSprite exitSpr = new BaseSprite(0.0f,0.0f,rateValue,tr,false);
		 // The exit graphic is centered horizontally and placed 278 scaled units below the dialog
		 // top, so with rateValue 0.5 it sits 139 below; the single-row case later moves it to
		 // 235.
		 exitSpr.setPosition((CommonConst.CAMERA_WIDTH-exitSpr.getWidth())*0.5f,this.mSpriteTextRect.getY()+(278.0f*rateValue));
		 this.getTopLayer().addEntity(exitSpr);
		 
		 // Promotion rows need a list of exactly two entries. A null list or any other size falls
		 // back to the social rows when PortConst.enableFaceBook is set, and otherwise leaves the
		 // area blank.
		 if((mContext.mPromtionList!=null)&&(mContext.mPromtionList.size()==2)){
			 BaseFont titleFont = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DOWNLOAD_CONTEXT.mKey);
			 mdownloadtitleText = new Text(0.0f,0.0f,titleFont,"DownLoading...");
			 // The caption is centered near the top of the camera, 25 scaled units down, and stays
			 // hidden until showText.
			 mdownloadtitleText.setPosition((CommonConst.CAMERA_WIDTH-mdownloadtitleText.getWidth())*0.5f,25.0f*rateValue);
			 mdownloadtitleText.setVisible(false);
			 mdownloadtitleText.setColor(0.0f, 1.0f, 0.0f);
			 getTopLayer().addEntity(mdownloadtitleText);

			 TextureRegion promotionIcon ;
				 // Each promotion icon gets its own 512x512 texture. When isDownloadIcon is false
				 // the bundled f2fgame.png asset is used; otherwise a ResourceTextureBitMapSource
				 // built on the entry's iconName supplies the image.
				 Texture icon1Texutre = new Texture(512,512,CommonConst.mTextureOptions);
				 if(mContext.mPromtionList.get(Const.gameOverIcon0).isDownloadIcon == false){
					 promotionIcon = TextureRegionFactory.createFromAsset(icon1Texutre, mContext, "CommonResource/buttons/f2fgame.png", 0, 0);  
				 }else{
					 ResourceTextureBitMapSource iconSource3 = new ResourceTextureBitMapSource(mContext,mContext.mPromtionList.get(Const.gameOverIcon0).iconName);
					 promotionIcon = TextureRegionFactory.createFromSource(icon1Texutre, iconSource3, 0, 0);
				 }
				 // Registers the texture with the engine's texture manager so the region can be
				 // drawn.
				 mContext.getEngine().getTextureManager().loadTexture(icon1Texutre);
				 TextureRegion promotionIcon2 = null ; 
				 // A second row is built only when the two constants point at different list
				 // entries; equal indices leave promotionIcon2 null and yield a single row.
				 if(Const.gameOverIcon0 != Const.gameOverIcon1){
					 Texture icon2Texutre = new Texture(512,512,CommonConst.mTextureOptions);
					 if(mContext.mPromtionList.get(Const.gameOverIcon1).isDownloadIcon == false){
						 promotionIcon2 = TextureRegionFactory.createFromAsset(icon2Texutre, mContext, "CommonResource/buttons/f2fgame.png", 0, 0);  
					 }else{
						 ResourceTextureBitMapSource iconSource3 = new ResourceTextureBitMapSource(mContext,mContext.mPromtionList.get(Const.gameOverIcon1).iconName);
						 promotionIcon2 = TextureRegionFactory.createFromSource(icon2Texutre, iconSource3, 0, 0);
					 }
					 mContext.getEngine().getTextureManager().loadTexture(icon2Texutre);
				 }
				 
				 final BaseSprite iconTxtBack = new BaseSprite(0.0f,0.0f,rateValue,mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.EXITGAME_DIALOG_CONTEXT.mKey),false){
				 	@Override
		        	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				 	// Rows react on touch-up, unlike the OK and cancel buttons.
				 	if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
				 		setDownLoadInfo(Const.gameOverIcon0,this);
		    			
		    		} 
		    		return true;
		    		}
				 };
				 // The row background is centered horizontally in the dialog and aligned with its
				 // top edge.
				 iconTxtBack.setPosition(mSpriteTextRect.getX()+(mSpriteTextRect.getWidth()-iconTxtBack.getWidth())*0.5f,mSpriteTextRect.getY());
				 this.registerTouchArea(iconTxtBack);
				 getLayer(1).addEntity(iconTxtBack);
				 BaseSprite frameBG1 = new BaseSprite(0.0f,0.0f,rateValue,mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.EXITGAME_DIALOG_FRAME.mKey),false);
				 frameBG1.setPosition(iconTxtBack.getX()+(28.0f*rateValue),iconTxtBack.getY()+(20.0f*rateValue));
				 // The frame is hidden but still serves as the anchor for centering the icon.
				 frameBG1.setVisible(false);
				 final BaseSprite downloadIcon1 = new BaseSprite(0.0f,0.0f,rateValue,mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.EXITGAME_DIALOG_DOWNLOAD.mKey),false);
				 downloadIcon1.setPosition(iconTxtBack.getX()+(434.0f*rateValue),iconTxtBack.getY()+(50.0f*rateValue));
				 Sprite icon1Spr = new Sprite(0.0f,0.0f,100.0f*rateValue,100.0f*rateValue, promotionIcon);
				 // The icon is centered in the frame, then shifted 10 unscaled pixels left; for
				 // example, a 120-wide frame at x 60 with a 100-wide icon gives 60+10-10 = 60.
				 icon1Spr.setPosition(frameBG1.getX()+(frameBG1.getWidth()-icon1Spr.getWidth())*0.5f-10.0f,frameBG1.getY()+(frameBG1.getHeight()-icon1Spr.getHeight())*0.5f);
				 
				 
				 getLayer(1).addEntity(frameBG1);
				 getLayer(1).addEntity(downloadIcon1);
				 getLayer(1).addEntity(icon1Spr);
				 
				 String iconTitle[] = getGameTitle(Const.gameOverIcon0);
				 Text icon1Title = new Text(0.0f, 0.0f,mTitleFont, iconTitle[0]);
				 icon1Title.setColor(0.0f, 0.0f, 0.0f);
				 // Scaling around (0, 0.5) keeps the left edge fixed while shrinking the text to
				 // 90%, so it stays aligned next to the icon.
				 icon1Title.setScaleCenter(0, 0.5f);
				 icon1Title.setScale(0.9f);
				 icon1Title.setPosition(icon1Spr.getX()+icon1Spr.getWidth()+5.0f, icon1Spr.getY());
				 getLayer(1).addEntity(icon1Title);
				 // Utils.getSplitString wraps the detail text to 190 scaled units, and the text is
				 // placed just below the title, 3 units in.
				 Text icon1Context = new Text(0.0f, 0.0f,mTextFont, Utils.getSplitString(190.0f*rateValue,mTextFont,iconTitle[1]));
				 icon1Context.setColor(0.0f, 0.0f, 0.0f);
				 icon1Context.setScaleCenter(0, 0.5f);
				 icon1Context.setScale(0.9f);
				 icon1Context.setPosition(icon1Title.getX()+3.0f,icon1Title.getY()+icon1Title.getHeight());
				 
				 getLayer(1).addEntity(icon1Context);
				 
				 if(promotionIcon2 != null){
					 final BaseSprite icon2TxtBack = new BaseSprite(0.0f,0.0f,rateValue,mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.EXITGAME_DIALOG_CONTEXT.mKey),false){
						 	@Override
				        	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
						 	if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
						 		setDownLoadInfo(Const.gameOverIcon1,this);
				    		} 
				    		return true;
				    		}
						 };
						 // The second row overlaps the first by 20 scaled units: its top is the
						 // first row's top plus the first row's height minus 20·rateValue.
						 icon2TxtBack.setPosition(iconTxtBack.getX(),iconTxtBack.getY()+iconTxtBack.getHeight()-(20.0f*rateValue));
						 this.registerTouchArea(icon2TxtBack);
						 getLayer(1).addEntity(icon2TxtBack);
						 
						 BaseSprite frameBG2 = new BaseSprite(0.0f,0.0f,rateValue,mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.EXITGAME_DIALOG_FRAME.mKey),false);
						 frameBG2.setPosition(icon2TxtBack.getX()+(28.0f*rateValue),icon2TxtBack.getY()+(20.0f*rateValue));
						 frameBG2.setVisible(false);
						 final BaseSprite downloadIcon2  =new BaseSprite(0.0f,0.0f,rateValue,mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.EXITGAME_DIALOG_DOWNLOAD.mKey),false);
						 downloadIcon2.setPosition(icon2TxtBack.getX()+(434.0f*rateValue),icon2TxtBack.getY()+(50.0f*rateValue));
						 Sprite icon2Spr = new Sprite(0.0f,0.0f,100.0f*rateValue,100.0f*rateValue, promotionIcon2);
						 icon2Spr.setPosition(frameBG2.getX()+(frameBG2.getWidth()-icon2Spr.getWidth())*0.5f-10.0f,frameBG2.getY()+(frameBG2.getHeight()-icon2Spr.getHeight())*0.5f);
						
						 getLayer(1).addEntity(frameBG2);
						 getLayer(1).addEntity(downloadIcon2);
						 getLayer(1).addEntity(icon2Spr);
						 iconTitle = getGameTitle(Const.gameOverIcon1);
						 Text icon2Title = new Text(0.0f, 0.0f,mTitleFont, iconTitle[0]);
						 icon2Title.setColor(0.0f, 0.0f, 0.0f);
						 icon2Title.setScaleCenter(0, 0.5f);
						 icon2Title.setScale(0.9f);
						 icon2Title.setPosition(icon2Spr.getX()+icon2Spr.getWidth()+5.0f,icon2Spr.getY());
						 getLayer(1).addEntity(icon2Title);
						 
						 Text icon2Context = new Text(0.0f, 0.0f,mTextFont, Utils.getSplitString(190.0f*rateValue,mTextFont,iconTitle[1]));
						 icon2Context.setColor(0.0f, 0.0f, 0.0f);
						 icon2Context.setScaleCenter(0, 0.5f);
						 icon2Context.setScale(0.9f);
						 icon2Context.setPosition(icon2Title.getX()+3.0f,icon2Title.getY()+icon2Title.getHeight());
						 getLayer(1).addEntity(icon2Context);
				 }else{
					 // With a single promotion row, the exit graphic moves up to 235 scaled units
					 // below the dialog top.
					 exitSpr.setPosition((CommonConst.CAMERA_WIDTH-exitSpr.getWidth())*0.5f,this.mSpriteTextRect.getY()+(235.0f*rateValue));
				 }
				 
		 }else if(PortConst.enableFaceBook){
			 loadSns();
		 }
	}
	
	/**
	 * Returns the title at index 0 and the detail at index 1 for the promotion at pIndexValue; the
	 * index must lie within mPromtionList.
	 */
	public String[] getGameTitle(final int pIndexValue){
		String[] gameTilteStr = new String[2] ;
		PromotionInfo tmpEntiy = mContext.mPromtionList.get(pIndexValue);
		gameTilteStr[0] = tmpEntiy.title ;
		gameTilteStr[1] = tmpEntiy.detail ;
		return  gameTilteStr;
	}

	private void iniPosition(){
		// The dimmer's start position lies one camera width off-screen to the left.
		indistinctLayer_original_x = 0-CommonConst.CAMERA_WIDTH;
		indistinctLayer_original_y = 0;

		indistinctLayer_target_x = 0;
		indistinctLayer_target_y = 0;
		
		textRect_width = mTRBG.getWidth()*rateValue;
		textRect_height = mTRBG.getHeight()*rateValue;
		// Centers the background. With CAMERA_WIDTH 480 and a 400-wide background at rateValue 1,
		// rect_x = 40; OK then sits at 75 and cancel at 426, both 333 below the dialog top.
		rect_x = (CommonConst.CAMERA_WIDTH - textRect_width)/2;
		rect_y = (CommonConst.CAMERA_HEIGHT - textRect_height)/2;
		ok_x = rect_x+35.0f*rateValue;
		ok_y = rect_y+333.0f*rateValue;
		cancel_x = rect_x+386.0f*rateValue;
		cancel_y = rect_y+333.0f*rateValue;
	}
	
	 /**
	  * Blinks the sprite once for 0.3 s (fade out for 0.15 s, back in for 0.15 s), then calls
	  * Utils.goAppStore and Utils.openGameDetailInfo with the entry's downloadUrl. A null entry
	  * does nothing.
	  */
	 public void setDownLoadInfo(final int pIndexValue,final Sprite pSprite){
		 final PromotionInfo promotionInfo = mContext.mPromtionList.get(pIndexValue);
		    if(promotionInfo != null){
				pSprite.addShapeModifier(new LoopShapeModifier(new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(final IModifier<IShape> pModifier, final IShape pItem) {
							try{
								Utils.goAppStore(mContext, "", "", "", promotionInfo.downloadUrl);
								Utils.openGameDetailInfo(mContext,"exitGamepromtion",promotionInfo.downloadUrl);
							}catch(final Exception e){
					   		// Exceptions thrown inside the listener are sent to analytics instead
					   		// of escaping from the engine's modifier update.
					   		ServiceAnalyticsUtils.setPromotionExceptionApkAnalytics(mContext,"setDownLoadInfo_Exception:"+e.toString(),Const.F2F_CHANNEL_VERSION);
					    }
						
					}
				},1,new SequenceShapeModifier(
						new AlphaModifier(0.15f,1.0f,0.0f),
						new AlphaModifier(0.15f,0.0f,1.0f)
						)));
		    }
		 }
	 
	 public void writeDownLoadApkInfo(final String pMsgId,final String pChanelId,final String pGameKey,final String fromApk,final String pStatus,final String pIsShowMsg,final String pVersionId,final String pDownloadUrl)throws Exception{
			// The stored table is read fresh on every call and then written back whole.
			DownloadInfoTable downLoadInfo = new DownloadInfoTable(mContext);
			downLoadInfo.load(mContext);
			final DownloadInfo tagetInfo = downLoadInfo.serviceInfo.get(pMsgId);
			/** add new entity into server InfoTable **/
			if(tagetInfo == null){
				// Both branches store a new DownloadInfo under pMsgId, so an existing record is
				// replaced rather than merged; the seventh and ninth fields are left blank.
				downLoadInfo.serviceInfo.put(pMsgId, new DownloadInfo(pMsgId,pChanelId,pGameKey,fromApk,pStatus,pIsShowMsg,"",pDownloadUrl,""));
				downLoadInfo.write(mContext);
			}else{
				downLoadInfo.serviceInfo.put(pMsgId, new DownloadInfo(pMsgId,pChanelId,pGameKey,fromApk, pStatus,pIsShowMsg,"",pDownloadUrl,""));
				downLoadInfo.write(mContext);
			}
			
	}
	 public void writeLogMsg(final String pMsgId,final String pGameName,final String pChanelId,final String pStatus) throws Exception{
			/** load the log table on first use **/
		if((logInfo == null)){
			// The table is cached in the field after the first load, so later calls skip reading
			// storage.
			logInfo= new LogInfoTable();
			logInfo.load(mContext);
		}
		if(logInfo != null){
			/** look up this game's log entry **/
			final LogInfo gameLogInfo = logInfo.LogInfoList.get(pChanelId+pGameName);
			if(gameLogInfo != null){
				// The existing status is combined with the new one by Utils.getLogStatus, and the
				// update time is stamped in epoch milliseconds.
				gameLogInfo.status = Utils.getLogStatus(pStatus,gameLogInfo.status);
				gameLogInfo.updateTime=String.valueOf(System.currentTimeMillis());	
			}else{/** game not in the log table yet: add a promotion entry **/
				// A new entry is tagged with "Promotion_" plus this game's name and the fixed
				// "1000000" value before its status is merged the same way.
				logInfo.LogInfoList.put(pChanelId+pGameName,new LogInfo(pMsgId,pChanelId,pGameName,"Promotion_"+Const.F2F_GAME_NAME,"1000000","",""));
				logInfo.LogInfoList.get(pChanelId+pGameName).status = Utils.getLogStatus(pStatus,logInfo.LogInfoList.get(pChanelId+pGameName).status);
				logInfo.LogInfoList.get(pChanelId+pGameName).updateTime=String.valueOf(System.currentTimeMillis());
			}
			// The whole table is written after each change.
			logInfo.write(mContext);
		}
	}
	 
	 /**
	  * Requires mdownloadtitleText, which exists only after the two-promotion branch of
	  * loadGameIcon. The caption is shown fully opaque for 1.5 s, fades out over 1 s, and is then
	  * hidden, 2.5 s in all.
	  */
	 public void showText(){
		 mdownloadtitleText.setVisible(true);
		 mdownloadtitleText.addShapeModifier(new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener(){

			@Override
			public void onModifierFinished(IModifier<IShape> pModifier,
					IShape pItem) {
				mdownloadtitleText.setVisible(false);
			}
			 
		 },new AlphaModifier(1.5f,1.0f,1.0f),new AlphaModifier(1.0f,1.0f,0.0f)));
	 }
	 
	 public void loadSns(){
		 
		 // Builds the same two-row layout as the promotion case, with rows that call touchSns with
		 // 1 and with 2.
		 final BaseSprite iconTxtBack = new BaseSprite(0.0f,0.0f,rateValue,mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.EXITGAME_DIALOG_CONTEXT.mKey),false){
		 	@Override
        	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
		 	if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
		 		touchSns(1,this);
    			
    		} 
    		return true;
    		}
		 };
		 iconTxtBack.setPosition(mSpriteTextRect.getX()+(mSpriteTextRect.getWidth()-iconTxtBack.getWidth())*0.5f,mSpriteTextRect.getY());
		 this.registerTouchArea(iconTxtBack);
		 getLayer(1).addEntity(iconTxtBack);
		 
		 final BaseSprite icon2TxtBack = new BaseSprite(0.0f,0.0f,rateValue,mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.EXITGAME_DIALOG_CONTEXT.mKey),false){
		 	@Override
        	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
		 	if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
		 		touchSns(2,this);
    		} 
    		return true;
    		}
		 };
		 icon2TxtBack.setPosition(iconTxtBack.getX(),iconTxtBack.getY()+iconTxtBack.getHeight()-(20.0f*rateValue));
		 this.registerTouchArea(icon2TxtBack);
		 getLayer(1).addEntity(icon2TxtBack);
		 
		
		 
		 
		 TextureRegion mFaceBookRegion = null;
		 TextureRegion mTwitterRegion = null;
		 String facebookid = "";
		 String twitterid = "";
		 // The region is chosen by SIM country, not by the phone language stored in the
		 // languageType field, which this local shadows.
		 String country = Utils.getSimCountry(mContext);
		 CommonConst.ENUM_LANGUAGE_TYPE languageType = CommonConst.getLanguageType(country);	
		 // CN selects the Sina and Renren images and texts for the two rows, and any other country
		 // gets Facebook and Twitter; isCN records the choice for touchSns.
		 if(languageType == CommonConst.ENUM_LANGUAGE_TYPE.CN){
			 mFaceBookRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_SINA.mKey);
			 mTwitterRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_RENREN.mKey);	
			 facebookid = R.getString(mContext, "str_sina_content");
			 twitterid = R.getString(mContext, "str_renren_content");
			 isCN = true ;
		 }else{
			 mFaceBookRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_FACEBOOK.mKey);
			 mTwitterRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_TWITTER.mKey);	
			 facebookid = R.getString(mContext, "str_facebook_content");
			 twitterid = R.getString(mContext, "str_tweer_content");
			 isCN = false;
		 }
		 
		 // The buttons keep scale 1.0 rather than rateValue, and their handlers pass the event on
		 // to BaseSprite after calling touchSns.
		 BaseSprite facebookBtn = new BaseSprite(0,0,1.0f,mFaceBookRegion,false){
			
			 @Override
		    	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
			 	if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP){
			 		touchSns(1,this);
	    		} 
	    		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	    	}
		 };
		 

		BaseSprite tritterBtn = new BaseSprite(0,0,1.0f,mTwitterRegion,false){
				
			 @Override
		    	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
			 	if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN){
			 		touchSns(2,this);
	    		} 
	    		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	    	}
		 };
		 
		 // Each button sits 25 scaled units in from its row's left edge and is centered vertically
		 // in the row; its wrapped text starts 10 scaled units to its right and 15 below its top.
		 facebookBtn.setPosition(iconTxtBack.getX()+25.0f*rateValue,iconTxtBack.getY()+(iconTxtBack.getHeight()-facebookBtn.getHeight())*0.5f);
		 tritterBtn.setPosition(icon2TxtBack.getX()+25.0f*rateValue,icon2TxtBack.getY()+(icon2TxtBack.getHeight()-tritterBtn.getHeight())*0.5f);
		 
		 Text icon1Context = new Text(0.0f, 0.0f,mTextFont, Utils.getSplitString(190.0f*rateValue,mTextFont,facebookid));
		 icon1Context.setColor(0.0f, 0.0f, 0.0f);
		 icon1Context.setPosition(facebookBtn.getX()+facebookBtn.getWidth()+10.0f*rateValue,facebookBtn.getY()+15.0f*rateValue);
		 getLayer(1).addEntity(icon1Context);
		 
		 
		 Text icon2Context = new Text(0.0f, 0.0f,mTextFont, Utils.getSplitString(190.0f*rateValue,mTextFont,twitterid));
		 icon2Context.setColor(0.0f, 0.0f, 0.0f);
		 icon2Context.setPosition(tritterBtn.getX()+tritterBtn.getWidth()+10.0f*rateValue,tritterBtn.getY()+15.0f*rateValue);
		 getLayer(1).addEntity(icon2Context);
		 
		 // The buttons are added to layer 1 last, so they draw above the rows.
		 getLayer(1).addEntity(facebookBtn);
		 getLayer(1).addEntity(tritterBtn);
		 
	 }
	 
	 /**
	  * Blinks the sprite once for 0.3 s, then dispatches on the index. Index 1 is the first row
	  * and 2 the second; each calls Utils.gotoSns for the network chosen by isCN and logs an
	  * analytics hit labeled with that network and the package name. Index 3 calls
	  * F2FMailSender.setMail, and any other value does nothing.
	  */
	 public void touchSns(final int pSnsIndexValue,final Sprite pSprite){
			pSprite.addShapeModifier(new LoopShapeModifier(new IShapeModifier.IShapeModifierListener(){
				@Override
				public void onModifierFinished(final IModifier<IShape> pModifier, final IShape pItem) {
					switch (pSnsIndexValue) {
					case 1:
						
						if(isCN){
							// Utils.gotoSns receives 2 or 3 in the CN branch and 0 or 1 otherwise.
							Utils.gotoSns(mContext, 2);
							Utils.writeCommonGoogleAnalytics(mContext, "sina", "/sina/"+mContext.getApplication().getPackageName());
						}else{
							Utils.gotoSns(mContext, 0);
							Utils.writeCommonGoogleAnalytics(mContext, "facebook", "/facebook/"+mContext.getApplication().getPackageName());
						}
						break;
					case 2:
							if(isCN){
								Utils.gotoSns(mContext, 3);
								Utils.writeCommonGoogleAnalytics(mContext, "renren", "/renren/"+mContext.getApplication().getPackageName());
							}else{
								Utils.gotoSns(mContext, 1);
								Utils.writeCommonGoogleAnalytics(mContext, "twitter", "/twitter/"+mContext.getApplication().getPackageName());
							}						
						
						break;
					case 3:
						F2FMailSender.setMail(mContext,F2FMailSender.SEND_IN_MAINMENU);
						break;
					default:
						break;
					}
					
				}
			},1,new SequenceShapeModifier(
					new AlphaModifier(0.15f,1.0f,0.0f),
					new AlphaModifier(0.15f,0.0f,1.0f)
					)));
		}
	 
	 	
	 
}
