/*
 * Shows one row per game of the handler's mMoreGameList and keeps each row's state text current
 * from an update handler. Rows and status texts are built in list order, so index i of
 * mStatusTexts is game i. A tap on a row leads, by the game's state and channel, to the install
 * prompt, a store page or a server download. Downloads started here are remembered until their
 * state settles, so the install prompt appears once when one succeeds. Back only raises a flag
 * that the update handler acts on.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseMoreGameEntity;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.base.ResourceTextureBitMapSource;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.res.R;
import com.nordelio.games.common.store.data.TablePath;

import java.util.ArrayList;
import java.util.HashSet;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

/**
 * The company's other games (MoreGameHandler), a row each: icon, name, description in the phone's language and
 * state. A tap on a game not yet there opens its brand store or market page, or downloads its apk from the
 * company's server; a downloaded one asks to be installed (dialog 22), as it does when its download ends here.
 * Back goes to the main menu, on the next update.
 */
public class MoreGameScene extends F2FScene {
	/**
	 * Volatile, as back() and the update handler may run on different threads.
	 */
	private volatile boolean mBack = false;
	private final ArrayList<ChangeableText> mStatusTexts = new ArrayList<ChangeableText>();
	/** The games whose download was asked for here. */
	private final HashSet<BaseMoreGameEntity> mDownloads = new HashSet<BaseMoreGameEntity>();

	public MoreGameScene(F2FGameActivity pContext) {
		super(1, pContext);
		loadScene();
	}

	@Override
	public void loadScene() {
		float rate = CommonConst.RALE_SAMALL_VALUE;
		Font titleFont = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_TITLE.mKey);
		Font textFont = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
		Text title = new Text(0, 15 * rate, titleFont, R.getString(mContext, "F2FAlertDialog_Btn_MoreGame"));
		title.setPosition((CommonConst.CAMERA_WIDTH - title.getWidth()) / 2, title.getY());
		getTopLayer().addEntity(title);
		boolean isCN = CommonConst.getPhoneLangue(mContext) == CommonConst.ENUM_LANGUAGE_TYPE.CN;
		TextureRegion rowRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.MOREGAME_ROW.mKey);
		ArrayList<BaseMoreGameEntity> games = mContext.moreGameHandler.mMoreGameList;
		for (int i = 0; i < games.size(); i++) {
			final BaseMoreGameEntity game = games.get(i);
			BaseSprite row = new BaseSprite(0, 0, rate, rowRegion, false) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						open(game);
					}
					return true;
				}
			};
			// Rows stack 110 units apart from 70, scaled; with rate 1, row 0 is at y 70 and row 2
			// at y 290.
			row.setPosition((CommonConst.CAMERA_WIDTH - row.getWidth()) / 2, (70 + 110 * i) * rate);
			getTopLayer().addEntity(row);
			registerTouchArea(row);
			// Icon, name and description sit at fixed offsets inside the row: the icon 80 by 80 at
			// 10,10, the texts from x 100.
			Sprite icon = new Sprite(row.getX() + 10 * rate, row.getY() + 10 * rate, 80 * rate, 80 * rate, loadIcon(game.iconName));
			getTopLayer().addEntity(icon);
			getTopLayer().addEntity(new Text(row.getX() + 100 * rate, row.getY() + 10 * rate, titleFont, game.gameName));
			getTopLayer().addEntity(new Text(row.getX() + 100 * rate, row.getY() + 55 * rate, textFont,
					isCN ? game.descriptioncn : game.descriptionen));
			// The ChangeableText gets room for 20 characters and starts from the game's
			// gameStatus.
			ChangeableText status = new ChangeableText(row.getX() + 440 * rate, row.getY() + 15 * rate, textFont, game.gameStatus, 20);
			getTopLayer().addEntity(status);
			mStatusTexts.add(status);
		}
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Clearing the flag first means one back press switches to the main menu once.
				if (mBack) {
					mBack = false;
					mContext.setStatus(F2FGameActivity.Status.MAINMENU);
				}
				updateStatus();
			}

			@Override
			public void reset() {
			}
		});
	}

	/** The downloaded icon, or the company's icon of the assets while there is none. */
	private TextureRegion loadIcon(String pIconName) {
		// A fresh 128 by 128 texture per icon. Only the use folder is checked, so icons still in
		// the temp folder before cutFile show the default asset.
		Texture texture = new Texture(128, 128, CommonConst.mTextureOptions);
		TextureRegion region;
		if (com.nordelio.games.common.store.io.Utils.isFileExist(TablePath.T_PROMOTION_USE_PATH + pIconName)) {
			region = TextureRegionFactory.createFromSource(texture,
					new ResourceTextureBitMapSource(mContext, TablePath.T_PROMOTION_USE_PATH + pIconName), 0, 0);
		} else {
			region = TextureRegionFactory.createFromAsset(texture, mContext, "CommonResource/buttons/f2fgame.png", 0, 0);
		}
		mContext.getEngine().getTextureManager().loadTexture(texture);
		return region;
	}

	/** Shows each game's state; the end of a download here asks to install it. */
	private void updateStatus() {
		ArrayList<BaseMoreGameEntity> games = mContext.moreGameHandler.mMoreGameList;
		for (int i = 0; i < mStatusTexts.size(); i++) {
			BaseMoreGameEntity game = games.get(i);
			CommonConst.GAME_STATUS status = game.status;
			String text = game.getGameStatusName(status);
			// setText is called only when the text changed, as this runs on every update.
			if (!mStatusTexts.get(i).getText().equals(text)) {
				mStatusTexts.get(i).setText(text);
			}
			// Order matters: the game leaves mDownloads only once its state is neither QUEUE nor
			// DOWNLOADING. DOWNLOADING keeps it, DOWNLOAD_FAIL removes it without a prompt, and
			// NO_INSTALL removes it and prompts once.
			if (status != CommonConst.GAME_STATUS.QUEUE && status != CommonConst.GAME_STATUS.DOWNLOADING
					&& mDownloads.remove(game) && status == CommonConst.GAME_STATUS.NO_INSTALL) {
				mContext.showMoreGameTip(mContext, game.packageName + ".apk");
			}
		}
	}

	private void open(BaseMoreGameEntity pGame) {
		// Only NO_INSTALL, NO_DOWNLOAD and DOWNLOAD_FAIL react; a tap while queued, downloading or
		// installed does nothing.
		switch (pGame.status) {
		case NO_INSTALL:
			mContext.showMoreGameTip(mContext, pGame.packageName + ".apk");
			break;
		case NO_DOWNLOAD:
		case DOWNLOAD_FAIL:
			// Brand-store games open that store through the market info's action and extras, and
			// Android market games open their detail page; any other channel downloads from the
			// company server and is remembered, so its end can prompt.
			if (pGame.gameChannel == CommonConst.GAME_DOWN_PLACE.OTHER_BRAND) {
				Utils.goAppStore(mContext, pGame.getMarketInfo().mActionName, pGame.getMarketInfo().mExtraInfo);
			} else if (pGame.gameChannel == CommonConst.GAME_DOWN_PLACE.ANDROID) {
				Utils.openGameDetailInfo(mContext, "moregame", pGame.androidPath);
			} else {
				mDownloads.add(pGame);
				mContext.moreGameHandler.downLoadApk(pGame);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void back() {
		// Only raises the flag; the switch to the main menu happens in onUpdate.
		mBack = true;
	}
}
