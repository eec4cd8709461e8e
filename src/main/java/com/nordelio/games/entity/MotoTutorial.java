/*
 * Builds a step-by-step tutorial overlay on the HUD top layer: tinted text labels, each with a
 * translucent backing rectangle, plus a phone sprite, all created hidden. Callers pass step
 * indices to showHelpText. Step 0 shows the first label at a given point. Step 1 fades that label
 * out over two seconds and then shows the second. Step 2 swaps in the third label and rocks the
 * phone, then tells the scene to show HELP_NULL. Index -1 hides every label, so the constructor's
 * string array needs at least three entries.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;

import java.util.ArrayList;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * 游戏帮助教程
 */
public class MotoTutorial {
	public ArrayList<ChangeableText> helpText = new ArrayList<ChangeableText>();
	public ArrayList<Rectangle> helpRect = new ArrayList<Rectangle>();
	public BaseSprite mPhoneSpr;
	
	public GameScene mScene;
	
	public MotoTutorial(F2FGameActivity pActivity,GameScene pGameScene,String[] pHelpWordContent,Font pFont){
		mScene = pGameScene;
		// Each message is wrapped to half the camera width minus a scaled margin, then centred
		// within the left half. For example, with a camera width of 800 and a widest line of 200,
		// x = (400 - 200) / 2 = 100.
		for (int i = 0; i < pHelpWordContent.length; i++) {
			//自动加换行标签
			String messageAutoEnter = Utils.getAutoLine(pFont, pHelpWordContent[i], (int) (CommonConst.CAMERA_WIDTH/2 - Const.WORD_LESS_WIDTH*CommonConst.RALE_SAMALL_VALUE), false, 0);
			int lineMax = Utils.getMaxCharacterLens(pFont, messageAutoEnter);
			float value_x = (CommonConst.CAMERA_WIDTH/2 - lineMax)/2.0f;
			// The y of 0 is only a starting value; disappearText moves each label to the caller's
			// point before it is shown.
			float value_y = 0;
			
			// The third message is wrapped to the full camera width and centred across the whole
			// screen instead.
			if(i==2){
				messageAutoEnter = Utils.getAutoLine(pFont, pHelpWordContent[i], (int) (CommonConst.CAMERA_WIDTH - Const.WORD_LESS_WIDTH*CommonConst.RALE_SAMALL_VALUE), false, 0);
				lineMax = Utils.getMaxCharacterLens(pFont, messageAutoEnter);
				value_x = (CommonConst.CAMERA_WIDTH - lineMax)/2.0f;
			}
			
			ChangeableText tempText = new ChangeableText(value_x, value_y,pFont,messageAutoEnter);
			tempText.setColor(0.74117647f, 1f, 0.996078431f);
			tempText.setVisible(false);
			helpText.add(tempText);
			
			// The backing box starts 5 scaled units left of and above the text and is 10 units
			// wider and taller.
			Rectangle tmpRect = new Rectangle(value_x-5*CommonConst.RALE_SAMALL_VALUE,value_y-5*CommonConst.RALE_SAMALL_VALUE,tempText.getWidth()+10*CommonConst.RALE_SAMALL_VALUE,tempText.getHeight()+10*CommonConst.RALE_SAMALL_VALUE);
			tmpRect.setColor(0.80392157f,0.89019608f,0.68235294f,0.45f);
			tmpRect.setVisible(false);
			helpRect.add(tmpRect);
			
			// The rectangle is added before its text so that it draws underneath it.
			pGameScene.mHudMenu.mHud.getTopLayer().addEntity(tmpRect);
			pGameScene.mHudMenu.mHud.getTopLayer().addEntity(tempText);
		}
		// The phone sprite is scaled by 1.1 times the scale factor, centred horizontally and
		// placed 50 scaled units from the top.
		mPhoneSpr = new BaseSprite(0, 0,1.1f*CommonConst.RALE_SAMALL_VALUE, pActivity.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_PHONE.mKey), false);
		mPhoneSpr.setVisible(false);
		mPhoneSpr.setPosition((CommonConst.CAMERA_WIDTH-mPhoneSpr.getWidth())/2, 50*CommonConst.RALE_SAMALL_VALUE);
		
		pGameScene.mHudMenu.mHud.getTopLayer().addEntity(mPhoneSpr);
	}
	
	/**
	 * 显示文字
	 */
	public void showHelpText(int pIndexValue,float pX,float pY){
		// The label change runs first; the phone is then shown only for step 2 and hidden for
		// every other index.
		this.disappearText(pIndexValue,pX,pY);
		if(pIndexValue==2){
			mPhoneSpr.setVisible(true);
			final float mRotateTime = 0.56f;
			final float mRoateAngle = 30;
			// One cycle rotates 0 to 30, back to 0, to -30 and back to 0, at 0.56 s per leg, which
			// is 2.24 s. Three loops take about 6.72 s, after which the scene is switched to
			// HELP_NULL.
			mPhoneSpr.addShapeModifier(
					new LoopShapeModifier(new IShapeModifier.IShapeModifierListener() {

						@Override
						public void onModifierFinished(
								IModifier<IShape> pShapeModifier, IShape pShape) {
							mScene.showHelpWord(Const.HELP_TYPE.HELP_NULL);
						}
					}, 3, new SequenceShapeModifier(new RotationModifier(mRotateTime, 0, mRoateAngle),
							new RotationModifier(mRotateTime, mRoateAngle, 0),
							new RotationModifier(mRotateTime, 0, -mRoateAngle),
							new RotationModifier(mRotateTime, -mRoateAngle, 0)
					))
			); 
		}else{
			mPhoneSpr.setVisible(false);
		}
	}
	
	/**
	 * 
	 * 实现消失与显示
	 */
	public void disappearText(int pIndexValue,final float pX,final float pY){
		switch(pIndexValue){
			case 0:{
				// The rectangle keeps the same 5-unit offset used in the constructor, so it still
				// frames the text after the move.
				this.helpText.get(0).setPosition(pX, pY);
				this.helpRect.get(0).setPosition(pX-5*CommonConst.RALE_SAMALL_VALUE, pY-5*CommonConst.RALE_SAMALL_VALUE);
				this.helpRect.get(0).setVisible(true);
				this.helpText.get(0).setVisible(true);
			};break;
			case 1:{
				// The text fades from alpha 1 to 0 over 2 seconds. pX and pY are final so the
				// listener can place label 1 once the fade ends.
				this.helpText.get(0).addShapeModifier(new AlphaModifier(2, 1, 0,new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(
							IModifier<IShape> pShapeModifier, IShape pShape) {
						helpText.get(0).setVisible(false);
						helpRect.get(0).setVisible(false);
						
						helpText.get(1).setPosition(pX, pY);
						helpText.get(1).setVisible(true);
						helpRect.get(1).setPosition(pX-5*CommonConst.RALE_SAMALL_VALUE, pY-5*CommonConst.RALE_SAMALL_VALUE);
						helpRect.get(1).setVisible(true);
					}
				}));
			};break;
			case 2:{
				// Step 2 hides label 1 at once, without fading it.
				this.helpText.get(1).setVisible(false);
				this.helpRect.get(1).setVisible(false);
				
				this.helpText.get(2).setPosition(pX, pY);
				this.helpText.get(2).setVisible(true);
				this.helpRect.get(2).setPosition(pX-5*CommonConst.RALE_SAMALL_VALUE, pY-5*CommonConst.RALE_SAMALL_VALUE);
				this.helpRect.get(2).setVisible(true);
			};break;
		}
		// Only index -1 reaches the hide branch. Both lists are filled together in the
		// constructor, so helpText's size also indexes helpRect.
		for(int i=0;i<this.helpText.size();i++){
			if(pIndexValue==-1){
				helpText.get(i).setVisible(false);
				helpRect.get(i).setVisible(false);
			}
		}
	}
}
