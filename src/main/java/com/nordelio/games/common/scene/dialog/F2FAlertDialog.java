/*
 * Builds a modal dialog as a one-layer camera scene: a gray full-screen rectangle, a centered
 * background panel, a title, a wrapped message, and zero to two touchable buttons below the panel.
 * A preset number passed to showDialog fills the title, message and labels in setDialoginfo, then
 * setDialogElements lays them out; the three-argument-plus form takes text and an F2FScene
 * directly instead. A button press clears the current engine scene's child scene, marks the click
 * on it, then either calls the given scene's OK or cancel callback or runs the preset's action
 * chosen by typeID. The show methods write typeID, btnNum and the label fields, which the layout
 * and the touch handlers read later.
 */
package com.nordelio.games.common.scene.dialog;

import android.content.Intent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.res.R;
import com.nordelio.games.common.res.SMSConst;
import com.nordelio.games.common.res.ShopConst;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.store.activity.ShopActivity;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class F2FAlertDialog extends CameraScene{
	
	/**
	 * Activity used for fonts, textures, strings, the engine and every preset action run by onBtn1
	 * and onBtn2.
	 */
	public F2FGameActivity mContext;
	/**
	 * Receiver of onTextDialogOKBtn and onTextDialogCancelBtn, set only by the text-based
	 * showDialog; presses go to it only when that path built the buttons and it is non-null.
	 */
	public F2FScene mScene;
	
	/**
	 * Buttons to build: 0 builds none, so nothing in this class dismisses the dialog (preset 19);
	 * 1 builds one button moved to the right edge; 2 builds one at the left edge and one at the
	 * right.
	 */
	public int btnNum = 1;
	/**
	 * Message before truncation and wrapping; setDialoginfo overwrites it for every preset except
	 * 100, so showDialog(100, msg) is the only preset call that keeps the caller's text.
	 */
	public String msgContent = "";
	/**
	 * Presets reset it to "TIP" (preset 15 then replaces it), while the text-based showDialog sets
	 * "Tip".
	 */
	public String titleName = "";
	public String btnName = "";
	public String btnName2 = "";
	public String btnName3 = "";
	
	/** 对话框显示类型，决定标题、按钮和提示内容*/
	public int typeID = 0;
	
	/** 提示内容最大的长度*/
	public int captionMaximum = 100;
	
	/** 按钮中文本显示最大的长度*/
	public int btnTxtMaximum = 10;
	
	/** 提示内容离标题的距离*/
	public float mDistanceY = 50;
	
	/**英文按钮中显示最大的长度*/
	public int maxBtnTxt = 8;
	
	/**英文按钮中，过长是文本中缩放比率*/
	public float btnTxtRale = (float)0.85;

	/**
	 * Button sprite scale; the constructor and both preset showDialog methods recompute it from
	 * Const.btnRate, but the text-based path keeps whatever value was last set.
	 */
	public float btnRale = 1 * CommonConst.RALE_SAMALL_VALUE;

	/**动态按钮动画*/
	long[] playTime = {250, 250};
	
	
	/**
	 * Needs the activity's engine to be created already, since the camera is taken from it in the
	 * super call.
	 */
	public F2FAlertDialog(F2FGameActivity mContext) {
		// One layer, so every entity is added to getTopLayer and clearing that layer removes the
		// whole dialog.
		super(1, mContext.getEngine().getCamera());
		
		btnRale = CommonConst.RALE_SAMALL_VALUE*(Const.btnRate);
		
		this.mContext = mContext;
	}
	/**普通对话框显示方法*/
	public void showDialog(int type)
	{
		// Stored in a field rather than passed on, because the touch handlers built later read
		// typeID when pressed; if the dialog is shown again with another type, the new value is
		// the one acted on.
		typeID = type;
		
		btnRale = CommonConst.RALE_SAMALL_VALUE*(Const.btnRate);

		// Must run before setDialogElements, which reads the title, message, labels and btnNum
		// this fills in.
		setDialoginfo(typeID);
		// Turns off the scene's own background fill, so only the entities added below are drawn
		// over the parent scene.
		setBackgroundEnabled(false);
		setDialogElements(true);
	}	
	
	/**可以指定对话框内容的对话框显示方法*/
	public void showDialog(int type, String msg)
	{
		typeID = type;
		
		btnRale = CommonConst.RALE_SAMALL_VALUE*(Const.btnRate);

		// Set before setDialoginfo, which replaces it for every preset except 100; for example
		// showDialog(2, "x") displays the pass-level text, not "x".
		msgContent = msg;
		setDialoginfo(typeID);
		setBackgroundEnabled(false);
		setDialogElements(true);
	}	
	
	/** 直接指定内容和按钮文本的对话框，按钮回调走F2FScene接口*/
	public void showDialog(String msg, F2FScene scene, int btnNum, String btn1Txt, String btn2Txt)
	{
		// typeID keeps its previous value and btnName3 is untouched; with a null scene the presses
		// fall back to the preset switch for that old typeID.
		msgContent = msg;
		btnName = btn1Txt;
		btnName2 = btn2Txt;
		this.btnNum = btnNum;
		this.mScene = scene;
		titleName = "Tip";
		setBackgroundEnabled(false);
		// false makes both button handlers route to mScene instead of the preset actions.
		setDialogElements(false);
	}	

	/**对话框内容显示方法  参数pIsShowByType为true :直接使用F2FGameActivity的相应方法
	 *                                           false:使用F2FScene接口
	 * */
	public void setDialogElements(final boolean pIsShowByType)
	{
		// Title and message fonts are looked up on each call, so the font for each key comes from
		// commonResource at show time.
		Font mFontTextDialogTitle = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_TITLE.mKey);
		Font mFontCaption    =   mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
		// A dialog shown again drops what its last showing added and registered.
		this.getTopLayer().clear();
		// Touch areas from a previous showing would otherwise stay active even though their
		// sprites were removed.
		this.clearTouchAreas();
		
		//背景色
		Rectangle backRect = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		// Covers the whole camera with the gray tint; it is not registered as a touch area, so
		// only the buttons react to touches.
		backRect.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green, CommonConst.GrayColor.blue,CommonConst.GrayColor.alpha);
        this.getTopLayer().addEntity(backRect);
        
		// Scaled by RALE_SAMALL_VALUE times DIALOG_BIG_VALUE, and its size is read back so every
		// later position can be computed from the panel bounds.
		BaseSprite backgroudSpr = new BaseSprite(0, 0, CommonConst.RALE_SAMALL_VALUE*Const.DIALOG_BIG_VALUE, mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.GAME_DIALOG_BG.mKey).clone(), false);
		float backgroudSprWidth = backgroudSpr.getWidth();
		float backgroudSprHeight = backgroudSpr.getHeight();
		
		// Centers the panel; for an 800x480 camera and a 400x240 panel this gives (200, 120).
		float backgroudSprPX = (CommonConst.CAMERA_WIDTH - backgroudSprWidth) /2;
		float backgroudSprPY = (CommonConst.CAMERA_HEIGHT - backgroudSprHeight) /2; 
		
		// With ads on but the ad view not shown, the panel is pushed down so the buttons, which
		// sit btnDistanceDialogValue below it, end 70 scaled units above the bottom edge; with
		// height 480, panel 240, scale 1 and distance 10 the top is 480-240-70-10 = 160 and the
		// buttons start at 410.
		if(PortConst.enableAds && !CommonConst.ENABLE_SHOW_ADVIEW){
			backgroudSprPY = CommonConst.CAMERA_HEIGHT - backgroudSprHeight - 70*CommonConst.RALE_SAMALL_VALUE -Const.btnDistanceDialogValue*CommonConst.RALE_SAMALL_VALUE;
		}
		
		backgroudSpr.setPosition(backgroudSprPX,  backgroudSprPY);
		this.getTopLayer().addEntity(backgroudSpr);
		
		ChangeableText titleTxt =   new ChangeableText(0, 0,mFontTextDialogTitle, titleName);
		// Centers the title horizontally on the panel from its measured width and places it 22
		// scaled units below the panel top.
		float text_x = backgroudSprWidth / 2 + backgroudSprPX - titleTxt.getWidth() / 2;
		float text_y = backgroudSprPY + 22*CommonConst.RALE_SAMALL_VALUE;
		titleTxt.setPosition(text_x, text_y);
		this.getTopLayer().addEntity(titleTxt);
		
		// Long messages are first shortened to captionMaximum, then wrapped to the panel width
		// minus a scaled WORD_LESS_WIDTH margin.
		String txtMsg = Utils.getOmissionString(msgContent, this.captionMaximum);
		txtMsg = Utils.getAutoLine(mFontCaption, txtMsg, (int)(backgroudSprWidth-Const.WORD_LESS_WIDTH * CommonConst.RALE_SAMALL_VALUE), false, 0);
		// Width of the longest wrapped line, so the whole block is centered on that line rather
		// than on the unwrapped text.
		int textWidth =  Utils.getMaxCharacterLens(mFontCaption, txtMsg);
		
		text_x = backgroudSprPX + (backgroudSprWidth - textWidth)/2;
		// The message starts below the title by the title height plus mDistanceY scaled.
		text_y +=  mDistanceY*CommonConst.RALE_SAMALL_VALUE + titleTxt.getHeight() ;
		
		ChangeableText captionTxt = new ChangeableText(text_x, text_y, mFontCaption, txtMsg, mFontCaption.getStringWidth(txtMsg + "00000000"));
		this.getTopLayer().addEntity(captionTxt);
		// ================================================载入按钮资源===============//
		TextureRegion btn1Region =   mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_BLANK.mKey).clone(); 
		TextureRegion btn2Region =   mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.BUTTON_BLANK.mKey).clone(); 
		TiledTextureRegion customBtnRegion1 = null;
		TiledTextureRegion customBtnRegion2 = null;

		// Custom dialogs use either one tiled texture for both buttons, animated with different
		// frames, or two separate static textures.
		if(Const.isCustomDialog){

			if(Const.isAnimateCustomBtn){
				customBtnRegion1 =   mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.GAME_CUSTOM_BTN.mKey).clone(); 
				customBtnRegion2 =   mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.GAME_CUSTOM_BTN.mKey).clone(); 

			} else{
				btn1Region =   mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.GAME_CUSTOM_BTN1.mKey).clone(); 
				btn2Region =   mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.GAME_CUSTOM_BTN2.mKey).clone(); 
			}
		}


		BaseSprite btn1Spr = null;
		BaseAnimatedSprite btnAnimateSpr1 = null;
		
		ChangeableText btn1Txt = null;
		// The first button is always built first at the left; the btnNum checks after this block
		// move it or add the second button.
		if(this.btnNum > 0){

			if(!Const.isAnimateCustomBtn){
				//=================btn1 
				btn1Spr = new BaseSprite(0, 0, btnRale, btn1Region, false)
				{
	                @Override
	                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
	                                             final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	                {
	                	// Only the press-down action runs the handler, and every touch action
	                	// returns true, so moves and releases on the button are consumed too.
	                	if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
	                		onBtn1(typeID, pIsShowByType);
	                	}
	                	return true;
	                }
				};
				// Left edge inset 15 scaled units from the panel, top btnDistanceDialogValue
				// scaled units below the panel bottom.
				float btn1PX = backgroudSprPX + 15*CommonConst.RALE_SAMALL_VALUE;
				float btn1PY = backgroudSprPY + backgroudSprHeight+ Const.btnDistanceDialogValue*CommonConst.RALE_SAMALL_VALUE;

				btn1Spr.setPosition(btn1PX, btn1PY );
				this.registerTouchArea(btn1Spr);
				this.getTopLayer().addEntity(btn1Spr);

				btn1Txt = new ChangeableText(0, 0, mFontCaption, btnName);
				// Label centered inside the button from both measured sizes.
				float btn1TxtPX = btn1PX + (btn1Spr.getWidth() - btn1Txt.getWidth()) / 2;
				float btn1TxtPY = btn1PY + (btn1Spr.getHeight() - btn1Txt.getHeight()) / 2;
				// If either label is longer than maxBtnTxt, both are scaled by btnTxtRale so the
				// two buttons match; "Cancel" and "Download" (8) stay at full size, while
				// "Continue!" (9) shrinks both.
				if(btnName.length() > maxBtnTxt || btnName2.length() > maxBtnTxt){
					btn1Txt.setScale(btnTxtRale);
				}

				btn1Txt.setPosition(btn1TxtPX, btn1TxtPY );
				
				// Custom button art can carry its own wording, so the label is still added but
				// hidden.
				if(Const.isCustomDialog && !Const.isShowCustomBtnText){
					btn1Txt.setVisible(false);
				}      

				this.getTopLayer().addEntity(btn1Txt);



			} else{
				//=================btn1 

				btnAnimateSpr1 = new BaseAnimatedSprite(0, 0, btnRale, customBtnRegion1, false)
				{
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
							final float pTouchAreaLocalX, final float pTouchAreaLocalY)
					{
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
							onBtn1(typeID, pIsShowByType);
						}
						return true;
					}
				};
				float btn1PX = backgroudSprPX + 15*CommonConst.RALE_SAMALL_VALUE;
				float btn1PY = backgroudSprPY + backgroudSprHeight+ Const.btnDistanceDialogValue*CommonConst.RALE_SAMALL_VALUE;

				// Loops frames 2 to 3 of the shared tiled texture at 250 ms each; the second
				// button uses frames 0 to 1.
				btnAnimateSpr1.animate(playTime, 2, 3, true);
				btnAnimateSpr1.setPosition(btn1PX, btn1PY );
				this.registerTouchArea(btnAnimateSpr1);
				this.getTopLayer().addEntity(btnAnimateSpr1);

				btn1Txt = new ChangeableText(0, 0, mFontCaption, btnName);
				float btn1TxtPX = btn1PX + (btnAnimateSpr1.getWidth() - btn1Txt.getWidth()) / 2;
				float btn1TxtPY = btn1PY + (btnAnimateSpr1.getHeight() - btn1Txt.getHeight()) / 2;
				if(btnName.length() > maxBtnTxt || btnName2.length() > maxBtnTxt){
					btn1Txt.setScale(btnTxtRale);
				}

				btn1Txt.setPosition(btn1TxtPX, btn1TxtPY );
				
				if(Const.isCustomDialog && !Const.isShowCustomBtnText){
					btn1Txt.setVisible(false);
				}
				
				this.getTopLayer().addEntity(btn1Txt);
			}
		}
			//===================================依据按钮状态显示对话框按钮======================================================================//
		
			if(this.btnNum == 1)
			{
				if(!Const.isAnimateCustomBtn){
					float btn1PX = backgroudSprPX + backgroudSprWidth - btn1Spr.getWidth()-15*CommonConst.RALE_SAMALL_VALUE;
					float btn1PY = backgroudSprPY + backgroudSprHeight+ Const.btnDistanceDialogValue*CommonConst.RALE_SAMALL_VALUE;

					btn1Spr.setPosition(btn1PX, btn1PY);
					
					float btn1TxtPX = btn1PX + (btn1Spr.getWidth() - btn1Txt.getWidth()) / 2;
					float btn1TxtPY = btn1PY + (btn1Spr.getHeight() - btn1Txt.getHeight()) / 2;
					btn1Txt.setPosition(btn1TxtPX, btn1TxtPY );
					
				} else{
					float btn1PX = backgroudSprPX + backgroudSprWidth - btnAnimateSpr1.getWidth()-15*CommonConst.RALE_SAMALL_VALUE;
					float btn1PY = backgroudSprPY + backgroudSprHeight+ Const.btnDistanceDialogValue*CommonConst.RALE_SAMALL_VALUE;

					btnAnimateSpr1.setPosition(btn1PX, btn1PY);
					
					float btn1TxtPX = btn1PX + (btnAnimateSpr1.getWidth() - btn1Txt.getWidth()) / 2;
					float btn1TxtPY = btn1PY + (btnAnimateSpr1.getHeight() - btn1Txt.getHeight()) / 2;
					btn1Txt.setPosition(btn1TxtPX, btn1TxtPY );
				}

			}
			
		
		   else if(this.btnNum == 2)
		   {
			 // The second button mirrors the first at the right edge, inset 15 scaled units, and
			 // calls onBtn2.
			 if(!Const.isAnimateCustomBtn){
					//=================btn2
					BaseSprite btn2Spr = new BaseSprite(0, 0, btnRale, btn2Region, false)
					{
		                @Override
		                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
		                                             final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		                {
		                	
		                	if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
		                		onBtn2(typeID, pIsShowByType);
		                	}
		                	return true;
		                }
					};
					// Right edge of the panel minus the button width minus the inset.
					float btn2PX = backgroudSprPX + backgroudSprWidth - btn2Spr.getWidth()-15*CommonConst.RALE_SAMALL_VALUE;
					float btn2PY = backgroudSprPY + backgroudSprHeight+Const.btnDistanceDialogValue*CommonConst.RALE_SAMALL_VALUE;
				     
					btn2Spr.setPosition(btn2PX, btn2PY);
					this.registerTouchArea(btn2Spr);

					this.getTopLayer().addEntity(btn2Spr);
					
					ChangeableText btn2Txt = new ChangeableText(0, 0, mFontCaption, btnName2);
					float btn2TxtPX = btn2PX + (btn2Spr.getWidth() - btn2Txt.getWidth()) / 2;
					float btn2TxtPY = btn2PY + (btn2Spr.getHeight() - btn2Txt.getHeight()) / 2;
					btn2Txt.setPosition(btn2TxtPX, btn2TxtPY); 
					
					// Same shared-length test as the first label, so both labels get the same
					// scale.
					if(btnName2.length() > maxBtnTxt || btnName.length() > maxBtnTxt){
						btn2Txt.setScale(btnTxtRale);
					}
					if(Const.isCustomDialog && !Const.isShowCustomBtnText){
						btn2Txt.setVisible(false);
					}
					
					this.getTopLayer().addEntity(btn2Txt);
				 
			 } else{
				 BaseAnimatedSprite btnAnimateSpr2 = new BaseAnimatedSprite(0, 0, btnRale, customBtnRegion2, false)
					{
		                @Override
		                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
		                                             final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		                {
		                	
		                	if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
		                		onBtn2(typeID, pIsShowByType);
		                	}
		                	return true;
		                }
					};
					float btn2PX = backgroudSprPX + backgroudSprWidth - btnAnimateSpr2.getWidth()-15*CommonConst.RALE_SAMALL_VALUE;
					float btn2PY = backgroudSprPY + backgroudSprHeight+Const.btnDistanceDialogValue*CommonConst.RALE_SAMALL_VALUE;
				     
					btnAnimateSpr2.setPosition(btn2PX, btn2PY);

					// Frames 0 to 1 of the same tiled texture the first button animates on frames
					// 2 to 3.
					btnAnimateSpr2.animate(playTime, 0, 1, true);
					this.registerTouchArea(btnAnimateSpr2);

					this.getTopLayer().addEntity(btnAnimateSpr2);
					
					ChangeableText btn2Txt = new ChangeableText(0, 0, mFontCaption, btnName2);
					float btn2TxtPX = btn2PX + (btnAnimateSpr2.getWidth() - btn2Txt.getWidth()) / 2;
					float btn2TxtPY = btn2PY + (btnAnimateSpr2.getHeight() - btn2Txt.getHeight()) / 2;
					btn2Txt.setPosition(btn2TxtPX, btn2TxtPY); 
					
					if(btnName2.length() > maxBtnTxt || btnName.length() > maxBtnTxt){
						btn2Txt.setScale(btnTxtRale);
					}
					if(Const.isCustomDialog && !Const.isShowCustomBtnText){
						btn2Txt.setVisible(false);
					}
					
					this.getTopLayer().addEntity(btn2Txt);

		 }
		   }

	}

	/**
	 * Maps a preset number to btnNum, labels and message; numbers with no case (such as 3, 6, 7 or
	 * 21) change only the title, leaving the previous showing's values in place.
	 */
	public void setDialoginfo(int type)
	{
		titleName = "TIP";
		switch(type)
		{   
			case 0://首次进入游戏
				 this.btnNum = 1;
				 btnName = R.getString(mContext, "F2FAlertDialog_Btn_Back");
				 btnName2 = "";
				 btnName3 = "";
				 msgContent = R.getString(mContext, "F2FAlertDialog_FIRST_PLAY_MSG");
				 // Appends the reward strings with their %d filled in as 10, 5, 1 and 1, separated
				 // by commas.
				 msgContent += "  " + R.getString(mContext, "F2FAlertDialog_FIRST_PLAY_MSG_F2F_GOLD").replace("%d",String.valueOf(10)).trim();
				 msgContent += ",  " + R.getString(mContext, "F2FAlertDialog_FIRST_PLAY_MSG_F2F_MONNEY").replace("%d",String.valueOf(5));
				 msgContent += ",  " + R.getString(mContext, "F2FAlertDialog_FIRST_PLAY_MSG_F2F_DELAYER").replace("%d",String.valueOf(1));
				 msgContent += ",  " + R.getString(mContext, "F2FAlertDialog_FIRST_PLAY_MSG_F2F_EXTRALIFE").replace("%d",String.valueOf(1));

				break;
			
			case 1:
				//每天首次登陆游戏  对话框提示	
				 btnName = R.getString(mContext, "F2FAlertDialog_Btn_Back");

				// The more-game second button appears only when both more-game flags are on;
				// otherwise one back button is built.
				if( PortConst.enableMoreGame && PortConst.enableShowMoreGameIcon)
				 {
					 btnName2 = R.getString(mContext, "F2FAlertDialog_Btn_MoreGame");
					 
					this.btnNum = 2;
				 }else{
					 btnName2 = "";
					 this.btnNum = 1;
					 
				}
				 
				 btnName3 = "";
				 msgContent = R.getString(mContext, "F2FAlertDialog_EVERYDAY_START_MSG");
				 // The %d placeholder becomes the daily gold amount.
				 msgContent = msgContent.replace("%d", String.valueOf(CommonConst.ADD_EVERYDAY_GOLDEN_MONEY));
 
				 break;
			
			case 2://关卡结束 提示
				 this.btnNum = 1;
				 btnName = R.getString(mContext, "F2FAlertDialog_Btn_Back");
				 btnName2 = "";
				 btnName3 = "";
					
					msgContent = R.getString(mContext, "F2FAlertDialog_PASSLEVEL_MSG");
					msgContent = msgContent.replace("%d",String.valueOf(CommonConst.PASS_LEVEL_GOLD_NUMBER));
				 
				break;
			
			case 4://游戏内 提示邮件分享
				 this.btnNum = 2;
				 btnName = R.getString(mContext, "F2FAlertDialog_Btn_Back");
				 btnName2 = R.getString(mContext, "F2FAlertDialog_Btn_Share");
				 btnName3 = "";
				 msgContent = R.getString(mContext, "F2FAlertDialog_INVITE_IN_GAME_MSG") ;
				   
				 break;
				 
			case 5://第一次分享回复
				 this.btnNum = 1;	
				 btnName = R.getString(mContext, "F2FAlertDialog_Btn_Back");
				 btnName2 = "";
				 btnName3 = "";
				 
				 msgContent = R.getString(mContext, "F2FAlertDialog_INVITE_CALLBACK_MSG");
				 msgContent = msgContent.replace("%d",String.valueOf(CommonConst.INVITE_FRIEND_GOLD_NUMBER));   
				 break;
				 
			case 8://使用延时器提示
				 this.btnNum = 2;
				 btnName = R.getString(mContext, "str_button_use");
				 btnName2 = R.getString(mContext, "F2FAlertDialog_Btn_Back");
				 btnName3 = "";
				 
				 // Row 0 of ShopConst.PropInfo holds the two ids used to look up the owned count,
				 // which is then formatted into the message.
				 String propPerPanId = ShopConst.PropInfo[0][0];
				 String propId = ShopConst.PropInfo[0][1];
				 int propNum = F2FGameActivity.getTableLoad().getPropCount(propPerPanId, propId);
				 msgContent = String.format(R.getString(mContext, "store_tip_use_delayer"), propNum);
				break;
			
				
			case 9://命数器
				 this.btnNum = 2;
				 btnName = R.getString(mContext, "str_button_use");
				 btnName2 = R.getString(mContext, "F2FAlertDialog_Btn_Back");
				 btnName3 = "";
					 
				 // Reuses the locals declared in case 8, because the whole switch body is one
				 // scope, with row 1 of PropInfo.
				 propPerPanId = ShopConst.PropInfo[1][0];
				 propId = ShopConst.PropInfo[1][1];
				 propNum = F2FGameActivity.getTableLoad().getPropCount(propPerPanId, propId);
				 msgContent = String.format(R.getString(mContext, "store_tip_use_extraLife"), propNum);
				 
				 break;
				 
			case 10://跳转商店购买延时器
				 this.btnNum = 2;
				 btnName = R.getString(mContext, "str_button_goshop");
				 btnName2 = R.getString(mContext, "F2FAlertDialog_Btn_Back");
				 btnName3 = "";
				 msgContent =R.getString(mContext, "store_tip_goshop_getdelayer");
				 break;
		
			case 11://跳转商店购买命数器
				 this.btnNum = 2;
				 btnName = R.getString(mContext, "str_button_goshop");
				 btnName2 = R.getString(mContext, "F2FAlertDialog_Btn_Back");
				 btnName3 = "";
				 msgContent = R.getString(mContext, "store_tip_goshop_getextraLifes");
				 break;
			case 12://给游戏评分
				 this.btnNum = 2;
				 btnName = R.getString(mContext, "F2FAlertDialog_Btn_MARKET");
				 btnName2 = R.getString(mContext, "F2FAlertDialog_Btn_Back");
				 btnName3 = "";
				 msgContent =R.getString(mContext, "F2F_Score_Our_Game");
				 break;
				 
			case 13://运行的时候，检测sd卡是否插入
				 this.btnNum = 1;
				 btnName = R.getString(mContext, "str_button_yes");
				 btnName2 = "";
				 btnName3 = "";
				 msgContent =R.getString(mContext, "error_sd_cards_message");
				 break;
				 
			case 14:
				 this.btnNum = 2;
				 btnName = R.getString(mContext, "str_button_yes");
				 btnName2 = R.getString(mContext, "str_button_no");
				 btnName3 = "";
				 msgContent =R.getString(mContext, "error_message");
				 break;
				 
			case 15://退出游戏提示
				titleName = R.getString(mContext, "str_eixt_title");
				 this.btnNum = 2;
				 btnName = R.getString(mContext, "str_button_yes");
				 btnName2 = R.getString(mContext, "str_button_no");
				 btnName3 = "";
				 msgContent =R.getString(mContext, "str_eixt_content");
				 break;
				 
			case 16:
				this.btnNum = 2;
				btnName = R.getString(mContext, "str_button_yes");
				btnName2 = R.getString(mContext, "str_button_no");
				btnName3 = "";
				msgContent =R.getString(mContext, "F2FAlertDialog_WIRELESS_SET");
				break;
			case 17:
				this.btnNum = 2;
				btnName = R.getString(mContext, "str_button_yes");
				btnName2 = R.getString(mContext, "str_button_cancel");
				btnName3 = "";
				
				msgContent =R.getString(mContext, "F2FAlertDialog_SMS_CONFIRM");
				break;
			case 18:
				this.btnNum = 2;
				btnName = R.getString(mContext, "str_button_yes");
				btnName2 = R.getString(mContext, "str_button_cancel");
				btnName3 = "";

				msgContent =R.getString(mContext, "F2FAlertDialog_SMS_FAIL");
				break;
			case 19:
				// No buttons are built, so the dialog stays until something else clears the child
				// scene.
				this.btnNum = 0;
				btnName = "";
				btnName2 = "";
				btnName3 = "";
				msgContent =R.getString(mContext, "F2FAlertDialog_SMS_WAITING");
				break;
			case 20:
				this.btnNum = 1;
				btnName = R.getString(mContext, "str_button_ok");
				btnName2 = "";
				btnName3 = "";
				msgContent =R.getString(mContext, "F2FAlertDialog_SMS_OK");
				break;

			case 22:
				this.btnNum = 2;
				btnName = R.getString(mContext, "str_button_yes");
				btnName2 = R.getString(mContext, "str_button_no");
				btnName3 = "";
				msgContent =R.getString(mContext, "F2F_GAME_INSTALL_TIPS");
				break;
				
			// Sets only the button, keeping msgContent and letting a caller supply the message
			// through showDialog(100, msg).
			case 100:
				this.btnNum = 1;
				btnName = R.getString(mContext, "str_button_yes");
				btnName2 = "";
				btnName3 = "";
				break;
				 
		}
	}
	
	public void onBtn3(int type)
	{
		
	}
	
	/**
	 * Runs for the first button, the left one or the only one.
	 */
	public void onBtn1(final int type, boolean pIsShowByType)
	{

		// Removes the dialog from the current engine scene before any action runs, so an action
		// that shows another dialog is not cleared by this call.
		mContext.getEngine().getScene().clearChildScene();
		
		((F2FScene)mContext.getEngine().getScene()).isChildSceneClick = true;
		// Presses go to the given scene only for dialogs built by the text-based path with a
		// non-null scene; everything else uses the preset switch.
		if(!pIsShowByType && mScene != null)
		{
			mScene.onTextDialogOKBtn();
		}else{

			// The HUD is re-enabled only when the game scene is the current engine scene.
			if(mContext.mGameScene != null && mContext.getEngine().getScene().equals(mContext.mGameScene))
				mContext.mGameScene.enableHud();

			switch(type)
			{
				case 0://首次进入游戏
					break;
				
				case 1://每天首次登陆游戏
				
					break;
				
				case 2://通关 提示
					// Pass-level, share-in-game and first-share presets mark the game as over and
					// then show the game scene's OK dialog.
					CommonConst.IS_GAMEOVER = true;
					if(mContext.getmGameScene() != null)
					{
						mContext.getmGameScene().showOKDialog();
					}
					break;
				
				case 4://游戏内 提示使用邮件分享
					CommonConst.IS_GAMEOVER = true;
					if(mContext.getmGameScene() != null)
					{
						mContext.getmGameScene().showOKDialog();
					}
					break;
				
				case 5://第一次分享 提示
					CommonConst.IS_GAMEOVER = true;
					if(mContext.getmGameScene() != null)
					{
						mContext.getmGameScene().showOKDialog();
					}
					break;
					
				case 8://使用延时器
					if(mContext.getmGameScene() != null)
					{
						mContext.getmGameScene().useProp(0);
					}
					break;
					
				case 9://使用命数器
					if(mContext.getmGameScene() != null)
					{
						mContext.getmGameScene().useProp(1);
					}
					break;
					
				case 10://跳转商店购买延时器
					// The shop presets record which prompt sent the player and mark the trip as
					// coming from the game scene before ShopActivity starts.
					CommonConst.LAST_F2FDIALOG_TYPE = 10;
					CommonConst.FROM_GAMESCENE_TO_SHOP = true;
					mContext.startActivity(new Intent(mContext, ShopActivity.class));
					break;
			
				case 11://跳转商店购买命数器
					CommonConst.LAST_F2FDIALOG_TYPE = 11;
					CommonConst.FROM_GAMESCENE_TO_SHOP = true;

					mContext.startActivity(new Intent(mContext, ShopActivity.class));
					break;
				case 12://给游戏评分
					if(mContext.getmGameScene() != null)
					{
						mContext.getmGameScene().showScoreGame();
					}
					break;
					
				case 13://错误提示
					mContext.operateErrorBtn();
					break;
					
				case 14://错误启动提示
					mContext.operateErrorBtn();
					break;
				case 15:
					mContext.exitGame(true);
					break;

				case 16:
					mContext.setWireless();
					break;

				case 17:
				// SMS confirm and SMS failed both send the message again through SMSConst.sendMSM.
				case 18:
					SMSConst.sendMSM(mContext);
					break;

				case 20:
					((F2FScene)mContext.getEngine().getScene()).setSMSNextProcess();
					break;

				case 22:
					mContext.onOKBtn(mContext);
					break;
			}
				
		}
	
	}
	
	/**
	 * Runs for the right-hand button in two-button layouts; presets without a case here, such as
	 * 15 and 16, only close the dialog.
	 */
	public void onBtn2(int type, boolean pIsShowByType)
	{
		// Same dismissal and click marking as onBtn1, done before routing.
		mContext.getEngine().getScene().clearChildScene();
		((F2FScene)mContext.getEngine().getScene()).isChildSceneClick = true;
		
		if(!pIsShowByType && mScene != null)
		{
			mScene.onTextDialogCancelBtn();
		}else{
		
			if(mContext.mGameScene != null && mContext.getEngine().getScene().equals(mContext.mGameScene))
				mContext.mGameScene.enableHud();

			switch(type)
			{
				case 0://首次进入游戏
					
					break;
				
				case 1://每天首次登陆游戏
					// In preset 1 the second button exists only when it is the more-game button.
					mContext.setStatus(F2FGameActivity.Status.MORE_GAME);
					break;
				
				case 2://通关 提示
					
					break;
					
					
				case 4://游戏内 提示使用邮件分享
					mContext.sendMailInGame();
					break;
				
				case 5://第一次分享回复
					if(mContext.getmGameScene() != null)
					{
						mContext.getmGameScene().showOKDialog();
					}
					break;
					
				// Declining to use a prop or visit the shop (presets 8 to 11) returns to the
				// game-over tips.
				case 8://使用延时器
					if(mContext.getmGameScene() != null)
					{
						mContext.getmGameScene().loadGameOverTips();
					}
					break;
					
				case 9://使用命数器
					if(mContext.getmGameScene() != null)
					{
						mContext.getmGameScene().loadGameOverTips();
					}
					break;
					
			
				case 10://点击返回
					if(mContext.getmGameScene() != null)
					{
						mContext.getmGameScene().loadGameOverTips();
					}
					break;
			
				case 11://点击返回
					if(mContext.getmGameScene() != null)
					{
						mContext.getmGameScene().loadGameOverTips();
					}
					break;
					
				case 12://取消评分
					if(mContext.getmGameScene() != null)
					{
						mContext.getmGameScene().showGameOverDialog();
					}
					break;
				 
				case 13://错误提示
					// For both error presets the second button calls exitGame(false), while the
					// first button calls operateErrorBtn.
					mContext.exitGame(false);
					break;
					
				case 14://错误启动提示
					mContext.exitGame(false);
					break;

				// Cancelling the SMS confirm or retry prompt sets the cancel flag on the current
				// scene.
				case 17:
					((F2FScene)mContext.getEngine().getScene()).isSMSSendCanle = true;

					break;
				case 18:
					((F2FScene)mContext.getEngine().getScene()).isSMSSendCanle = true;

					break;

				case 22:
					mContext.onCancelBtn(mContext);
					break;
			}

		}
	
	}

}
