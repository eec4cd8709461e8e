/*
 * Keeps the list of the company's other games and their download state. showMoreGame refreshes
 * games.xml from the server when the network is up and parses it into mMoreGameList, giving each
 * game its stores. It then queues the icon downloads, and cutFile copies the icons into the use
 * folder once enableCopy says they have all arrived. The icon downloads and downLoadApk share one
 * single-thread executor, so they run one at a time in the order queued. checkInstalledApk brings
 * the recorded states in line with what the phone has.
 */
package com.nordelio.games.common.res;

import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.DownLoadFile;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseMoreGameEntity;
import com.nordelio.games.common.base.BaseStoreAppEntity;
import com.nordelio.games.common.base.ExtraInfo;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.res.Const;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.level.LevelLoader.IEntityLoader;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;

/**
 * The company's other games for MoreGameScene: the list games.xml of the company's server (kept in
 * T_PROMOTION_USE_PATH for when the server cannot be reached), their icons, and their apks, downloaded one at a
 * time from the server into T_MORE_GAME_APK_USE_PATH.
 */
public class MoreGameHandler {
	public static final String MORE_GAME_XML_NAME = "games.xml";

	/**
	 * Set by the icon task only after every icon was fetched; cutFile clears it again before
	 * copying.
	 */
	public boolean enableCopy = false;
	public ArrayList<BaseMoreGameEntity> mMoreGameList = new ArrayList<BaseMoreGameEntity>();
	private final ExecutorService mDownloads = Executors.newSingleThreadExecutor();

	/**
	 * Reads the list: game (package, version, gamename, detail, detailcn, icon, apk, updatetime) and the brand
	 * stores (market: name, action, extraname, extravalue) that offer it. The icons come after in the background
	 * into T_PROMOTION_TEMP_PATH; cutFile moves them.
	 */
	public void showMoreGame(final F2FGameActivity pContext) throws Exception {
		F2FFile.inizillie();
		String xmlPath = TablePath.T_PROMOTION_USE_PATH + MORE_GAME_XML_NAME;
		// A failed or skipped download leaves the copy kept from an earlier run, and that copy is
		// parsed below; with no copy at all, opening the file throws out of this method.
		if (Utils.checkNetWork(pContext)) {
			try {
				DownLoadFile.downLoadFile(Const.PROMOTION_SERVER_PATH + MORE_GAME_XML_NAME, xmlPath);
			} catch (Exception e) {
				Log.e("f2f_MoreGameHandler_showMoreGame_error", e.toString());
			}
		}
		// The stores of each game, in the order the games are read: the i-th list belongs to the
		// i-th game added.
		final ArrayList<ArrayList<BaseStoreAppEntity>> markets = new ArrayList<ArrayList<BaseStoreAppEntity>>();
		LevelLoader loader = new LevelLoader();
		loader.registerEntityLoader("games", new IEntityLoader() {
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {
			}
		});
		loader.registerEntityLoader("game", new IEntityLoader() {
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {
				mMoreGameList.add(new BaseMoreGameEntity(SAXUtils.getAttributeOrThrow(pAttributes, "package"),
						SAXUtils.getAttributeOrThrow(pAttributes, "version"), SAXUtils.getAttributeOrThrow(pAttributes, "gamename"),
						SAXUtils.getAttributeOrThrow(pAttributes, "apk"), SAXUtils.getAttributeOrThrow(pAttributes, "detailcn"),
						SAXUtils.getAttributeOrThrow(pAttributes, "detail"), SAXUtils.getAttributeOrThrow(pAttributes, "icon"),
						SAXUtils.getAttributeOrThrow(pAttributes, "updatetime"), pContext));
				markets.add(new ArrayList<BaseStoreAppEntity>());
			}
		});
		loader.registerEntityLoader("market", new IEntityLoader() {
			@Override
			public void onLoadEntity(String pEntityName, Attributes pAttributes) {
				BaseStoreAppEntity market = new BaseStoreAppEntity();
				market.marketName = SAXUtils.getAttributeOrThrow(pAttributes, "name");
				market.mActionName = SAXUtils.getAttributeOrThrow(pAttributes, "action");
				ExtraInfo extra = new ExtraInfo();
				// extraname may be absent and defaults to empty; every other attribute is
				// required, and a missing one throws and ends the parse.
				extra.mExtraName = SAXUtils.getAttribute(pAttributes, "extraname", "");
				extra.mExtraValue = SAXUtils.getAttributeOrThrow(pAttributes, "extravalue");
				market.mExtraInfo.add(extra);
				// A market element adds to the list of the game read last, so it must follow its
				// game element in the file; a market before any game throws, as there is no list
				// yet.
				markets.get(markets.size() - 1).add(market);
			}
		});
		InputStream in = new FileInputStream(com.nordelio.games.common.store.io.Utils.getFile(xmlPath));
		try {
			loader.loadLevelFromStream(in);
		} finally {
			in.close();
		}
		// Hands each game its stores by position; for example, with two games read, markets holds
		// two lists and game 1 gets markets.get(1).
		for (int i = 0; i < mMoreGameList.size(); i++) {
			mMoreGameList.get(i).setMarketInfo(markets.get(i));
		}
		mDownloads.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Icons go to the temp folder, not the use folder that MoreGameScene reads;
					// one failed download ends the loop, skips the remaining icons and leaves
					// enableCopy false.
					for (BaseMoreGameEntity game : mMoreGameList) {
						DownLoadFile.downLoadFile(Const.PROMOTION_SERVER_PATH + "icon/" + game.iconName,
								TablePath.T_PROMOTION_TEMP_PATH + game.iconName);
					}
					enableCopy = true;
				} catch (Exception e) {
					Log.e("MoreGameHandler_showMoreGame_icon_error", e.toString());
				}
			}
		});
	}

	/** Moves the downloaded icons to T_PROMOTION_USE_PATH, in the background. */
	public void cutFile() {
		// Cleared before the copy starts, so it reads true again only after another full batch of
		// icons.
		enableCopy = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Copies rather than moves: the temp files stay, and each copied icon replaces
					// the one of the same name.
					F2FFile.copyFileFromTemp(TablePath.T_PROMOTION_TEMP_PATH, TablePath.T_PROMOTION_USE_PATH);
				} catch (IOException e) {
					Log.e("MoreGameHandler_cutFile_error", e.toString());
				}
			}
		}).start();
	}

	/** A game's apk from the company's server: QUEUE, DOWNLOADING, then NO_INSTALL, or DOWNLOAD_FAIL. */
	public void downLoadApk(final BaseMoreGameEntity pGame) {
		// QUEUE is set at once on the caller's thread; DOWNLOADING is set only when the worker
		// reaches this task, after any icons or apks queued before it.
		pGame.setStatus(CommonConst.GAME_STATUS.QUEUE);
		mDownloads.execute(new Runnable() {
			@Override
			public void run() {
				pGame.setStatus(CommonConst.GAME_STATUS.DOWNLOADING);
				try {
					F2FFile.inizillieMoreGameApk();
					DownLoadFile.downloadBreakpoint(Const.PROMOTION_SERVER_PATH + pGame.f2fLinkPath,
							TablePath.T_MORE_GAME_APK_TEMP_PATH + pGame.packageName + ".apk",
							TablePath.T_MORE_GAME_APK_USE_PATH + pGame.packageName + ".apk");
					// NO_INSTALL means the apk is downloaded and waits to be installed; any
					// exception, including one from creating the folders, gives DOWNLOAD_FAIL
					// instead.
					pGame.setStatus(CommonConst.GAME_STATUS.NO_INSTALL);
				} catch (Exception e) {
					Log.e("MoreGameHandler_downLoadApk_error", e.toString());
					pGame.setStatus(CommonConst.GAME_STATUS.DOWNLOAD_FAIL);
				}
			}
		});
	}

	/** Brings the games' states up to the installed packages and the downloaded apks. */
	public void checkInstalledApk(F2FGameActivity pContext) throws Exception {
		Const.packsList = pContext.getPackageManager().getInstalledPackages(0);
		for (BaseMoreGameEntity game : mMoreGameList) {
			if (Utils.checkF2FGameInstall(pContext, game.gameName)) {
				game.setStatus(CommonConst.GAME_STATUS.INSTALL);
			} else if (game.status == CommonConst.GAME_STATUS.INSTALL) {
				game.setStatus(com.nordelio.games.common.store.io.Utils.isFileExist(TablePath.T_MORE_GAME_APK_USE_PATH
						+ game.packageName + ".apk") ? CommonConst.GAME_STATUS.NO_INSTALL : CommonConst.GAME_STATUS.NO_DOWNLOAD);
			}
		}
	}
}
