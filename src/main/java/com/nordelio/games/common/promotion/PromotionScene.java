package com.nordelio.games.common.promotion;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BasePromationEntity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.res.Const;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The new promotion (NewPromotionHandler) over the main menu, which is in Status.PROMOTION meanwhile: its picture
 * with the action picture on it (at its position, in percent, zooming when its action says so) and the skip
 * button. A tap on the picture opens the game in the store and logs it; skip, or Back, goes on to the main menu.
 * A dialog the main menu shows over it at once (the first start's gifts) takes its place, and the main menu is
 * in Status.MAINMENU again.
 */
public class PromotionScene extends F2FScene {
	private volatile boolean mSkipped = false;

	public PromotionScene(F2FGameActivity pContext) {
		super(2, pContext);
		pContext.mState = F2FGameActivity.Status.PROMOTION;
		loadScene();
		enableSceneTouch();
		setBackgroundEnabled(false);
		final Scene menu = pContext.mMainMenuScene;
		pContext.getEngine().registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (mContext.getEngine().getScene() != menu || menu.getChildScene() != PromotionScene.this) {
					mContext.getEngine().unregisterUpdateHandler(this);
					if (mContext.mState == F2FGameActivity.Status.PROMOTION) {
						mContext.mState = F2FGameActivity.Status.MAINMENU;
					}
				} else if (mSkipped) {
					mContext.getEngine().unregisterUpdateHandler(this);
					mContext.setStatus(F2FGameActivity.Status.MAINMENU);
				}
			}

			@Override
			public void reset() {
			}
		});
	}

	@Override
	public void loadScene() {
		final BasePromationEntity promotion = mContext.newPromHandler.mPromotion;
		CommonResource resource = mContext.commonResource;
		resource.loadNewPromotionSource(TablePath.T_PROMOTION_USE_PATH + promotion.promotionbgPath,
				TablePath.T_PROMOTION_USE_PATH + promotion.promotionactionpic);
		float rate = CommonConst.RALE_SAMALL_VALUE;
		Rectangle mask = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT);
		mask.setColor(CommonConst.GrayColor.red, CommonConst.GrayColor.green, CommonConst.GrayColor.blue, CommonConst.GrayColor.alpha);
		getLayer(0).addEntity(mask);

		BaseSprite picture = new BaseSprite(0, 0, rate, resource.getTextureRegionByKey(CommonResource.TEXTURE.NEW_PROMOTION_BG.mKey), false) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					Utils.writeClickPromtionLog(mContext, promotion.packageName);
					Utils.goToStore(mContext, promotion.apkUrlPath0, "");
					touchSkipsBtn(null);
				}
				return true;
			}
		};
		picture.setPosition((CommonConst.CAMERA_WIDTH - picture.getWidth()) / 2, (CommonConst.CAMERA_HEIGHT - picture.getHeight()) / 2);
		TextureRegion actionRegion = resource.getTextureRegionByKey(CommonResource.TEXTURE.NEW_PROMOTION_LINKPIC.mKey);
		BaseSprite action = new BaseSprite(0, 0, rate, actionRegion, false);
		action.setPosition(picture.getX() + promotion.promationActionPicPX * picture.getWidth() / 100 - action.getWidth() / 2,
				picture.getY() + promotion.promationActionPicPY * picture.getHeight() / 100 - action.getHeight() / 2);
		if (promotion.promationType == CommonConst.PROMATION_TYPE.ZOOM) {
			String[] scale = promotion.promationActionInfo.split(Const.SEPARATOR_ITEM_COMMA);
			float from = Float.parseFloat(scale[0]);
			float to = Float.parseFloat(scale[1]);
			action.addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(new ScaleModifier(Const.BTN_SCALE_TIME, from, to),
					new ScaleModifier(Const.BTN_SCALE_TIME, to, from))));
		}
		BaseSprite skip = new BaseSprite(0, 0, rate, resource.getTextureRegionByKey(CommonResource.TEXTURE.NEW_PROMOTION_SKIP.mKey), false) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				touchSkipsBtn(pSceneTouchEvent);
				return true;
			}
		};
		skip.setPosition(picture.getX() + picture.getWidth() - skip.getWidth(), picture.getY());
		getLayer(1).addEntity(picture);
		getLayer(1).addEntity(action);
		getLayer(1).addEntity(skip);
		registerTouchArea(skip);
		registerTouchArea(picture);
	}

	/** Every touch stays with the overlay. */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return true;
	}

	/**
	 * Skip (pressed, or Back with no event): on the engine's next update, while the overlay shows, the main menu again
	 * without it.
	 */
	public void touchSkipsBtn(TouchEvent pTouchEvent) {
		if (pTouchEvent == null || pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			mSkipped = true;
		}
	}
}
