package com.nordelio.games.common.store.data;

import android.content.Context;

import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.store.io.Utils;

/**
 * Where the game keeps its tables: every path is relative to the external storage directory.
 * F2FGameActivity sets the per-game paths from the game name before anything reads them.
 */
public class TablePath {
	public static final String SEPARATOR_PATH = "/";
	/** Field separator of every table row. */
	public static final String SEPARATOR_ITEM = "|";

	public static final String ROOT_PATH = "/f2fgames";
	public static final String INFO_GAME_NAME = "TGameInfo.txt";

	public static String GAME_PATH = ROOT_PATH + SEPARATOR_PATH + "game";
	public static String T_PRODUCT_PATH = GAME_PATH + "/TProduct.txt";
	public static String T_STORE_PATH = GAME_PATH + "/TStore.txt";
	public static String T_SALEOFF_PATH = GAME_PATH + "/TSaleOff.txt";
	public static String INFO_GAME_PATH = GAME_PATH + SEPARATOR_PATH + INFO_GAME_NAME;
	public static String HONOR_GAME_PATH = GAME_PATH + "/Thonor.txt";
	public static String HONOR_RECORD_PATH = GAME_PATH + "/ThonorRecord.txt";
	public static String PIC_PATH = GAME_PATH + "/image/";
	public static String ADS_PATH = GAME_PATH;

	/** Tables shared by all the company's games. */
	public static final String PERSONAL_PATH = ROOT_PATH + "/personal";
	public static final String T_INSTALL_GAME_PATH = PERSONAL_PATH + "/TInstallGame.txt";
	public static final String T_LOG_INFO_PATH = PERSONAL_PATH + "/TLogInfo.txt";
	public static final String T_ADS_INFO_PATH = PERSONAL_PATH + "/TAdsInfo.txt";
	/** The push messages shown and not yet opened, and the downloads they led to (F2FGameService, F2FMsgActivity). */
	public static final String T_SERVICE_MSG_INFO_PATH = PERSONAL_PATH + "/TServiceMsgInfo.txt";
	public static final String T_DOWNLOAD_INFO_PATH = PERSONAL_PATH + "/TDownloadInfo.txt";

	public static final String T_PROMOTION_TEMP_PATH = ROOT_PATH + "/promotion/temp/";
	public static final String T_PROMOTION_USE_PATH = ROOT_PATH + "/promotion/use/";
	public static final String T_MORE_GAME_APK_TEMP_PATH = ROOT_PATH + "/apk/temp/";
	public static final String T_MORE_GAME_APK_USE_PATH = ROOT_PATH + "/apk/use/";
	public static final String T_SERVICE_USE_PATH = ROOT_PATH + "/service/";
	public static final String T_SHARE_PATH = ROOT_PATH + "/share/";
	public static final String T_SHARE_FILE_NAME = "share.png";
	/** The debug file that replaces the server addresses (Utils.setServersUrlPath), in the app's own files folder. */
	public static final String T_DEUBG_FILE = "debug.txt";

	/**
	 * Creates the game's folders; without a mounted external storage the tables fall back to
	 * shared preferences (CommonPortConst.isNoSDCard).
	 */
	public static void initialize(Context pContext) {
		if (!com.nordelio.games.common.Utils.checkSDCardEnable()) {
			CommonPortConst.isNoSDCard = true;
			return;
		}
		try {
			Utils.createDir(ROOT_PATH);
			Utils.createDir(GAME_PATH);
			Utils.createDir(PERSONAL_PATH);
		} catch (Exception e) {
			CommonPortConst.isNoSDCard = true;
		}
	}
}
