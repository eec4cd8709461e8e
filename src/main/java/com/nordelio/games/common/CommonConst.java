/*
 * Static settings and state shared across the framework: fixed switches and constants, fields that
 * loading code fills at run time (camera size and scale, the game info that GameInfo copies in and
 * out, ids read from the properties file), small enums with string-to-enum helpers, and empty
 * hooks for the self-defined variants. Because most fields are mutable statics, what a reader sees
 * depends on which loading code has already run. The helpers getPromationType, getLanguageType and
 * getPushTypeByID each fall back to a fixed answer on unknown input, and getMsgInfoUrl probes its
 * servers in a fixed order.
 */
package com.nordelio.games.common;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.anddev.andengine.opengl.texture.TextureOptions;

/**
 * Settings shared by every game of the framework; res.Const extends it. Fields written at run time
 * are not final. The switches give the single-player build with the stock screens.
 */
public class CommonConst {

	/****************************************************************************
	 * screen, camera and scale (filled by F2FGameActivity.loadSceneSize)
	 ***************************************************************************/
	public static final int CAMERA_MAX_WIDTH = 800;
	public static final int CAMERA_MAX_HEIGHT = 480;
	public static int CAMERA_WIDTH = CAMERA_MAX_WIDTH;
	public static int CAMERA_HEIGHT = CAMERA_MAX_HEIGHT;
	/**
	 * Multiplied into the sizes, positions and gaps of the main menu buttons and the about panel;
	 * 1.0 keeps them at their texture size.
	 */
	public static float RALE_SAMALL_VALUE = 1.0f;
	public static float CAMERA_SCALE_WIDTH = 1.0f;
	public static float CAMERA_SCALE_HEIGHT = 1.0f;
	public static float Camera_Real_Width = CAMERA_MAX_WIDTH;
	public static float Camera_Real_Hight = CAMERA_MAX_HEIGHT;
	public static float rateX_Real_Value = 1.0f;
	public static float rateY_Real_Value = 1.0f;
	/** Banner height in pixels, from getAdViewHeight. */
	public static float AdViewHeight = 0;
	/** Banner height in dp. */
	public static final int ADVIEW_HEIGHT = 50;
	public static float GAME_SCREEN_HEIGHT = CAMERA_MAX_HEIGHT;
	public static TextureOptions mTextureOptions = TextureOptions.DEFAULT;

	/** Translucent mask behind dialogs and menus. */
	public static class GrayColor {
		/**
		 * Black at 0.6 alpha, so the scene under a dialog stays partly visible.
		 */
		public static float red = 0f;
		public static float green = 0f;
		public static float blue = 0f;
		public static float alpha = 0.6f;
	}

	/**
	 * Per-frame time in milliseconds for a button's idle loop; the music button animates its
	 * normal tiles with it.
	 */
	public static final long ANIMATION_DURATION_NORMAL = 200;
	/**
	 * Per-frame time in milliseconds for a button's click tiles, passed to
	 * setTouchAnimationParameter.
	 */
	public static final long ANIMATION_DURATION_CLICK = 80;

	/****************************************************************************
	 * game state kept in GameInfo
	 ***************************************************************************/
	public static boolean GAME_MUSIC_ON = true;
	/**
	 * GameInfo.loadGameInfo overwrites this group from the stored row and saveGameInfo writes it
	 * back, so a change here is kept only once a save runs.
	 */
	public static String GAME_VERSION = "1.0";
	public static int GAME_GOLD = 0;
	public static int GAME_EXCHANGE = 1;
	public static boolean GAME_HELP_SHOW = true;
	public static int GAME_MAX_SCORE = 0;
	public static int INVITE_FRIEND_NUM = 0;
	public static boolean ENBALE_SHOW_INVITE_DIALOG = true;
	public static boolean ENABLE_INVITE_FRIEND = true;
	public static String GAME_LOAD_DAY = "";

	/** true once the ads are removed or hidden. */
	public static boolean ENABLE_SHOW_ADVIEW = false;
	/** -1 once "no ads for ever" is bought. */
	public static long FOREVER_CLEAR_ADS_DEFAUT = -2L;
	/** End time of the one-day ad removal. */
	public static long DIALY_CLEAR_ADS_DEFAUT = -2L;
	/**
	 * The value both ad-removal fields start with.
	 */
	public static final long ADS_DEFAUT_VALUE = -2L;

	public static boolean IS_GAMEOVER = false;
	public static boolean FROM_GAMESCENE_TO_SHOP = false;
	public static int LAST_F2FDIALOG_TYPE = -1;
	public static boolean IS_FIRST_PLAY_GAME = false;
	public static boolean IS_ADD_EVERYDAY_GOLDEN_MONEY = false;
	public static int ADD_EVERYDAY_GOLDEN_MONEY = 5;
	public static int PASS_LEVEL_GOLD_NUMBER = 10;
	public static int INVITE_FRIEND_GOLD_NUMBER = 20;
	public static int GAME_GOLD_4_CPA = 0;
	public static boolean checkBackFromCapInterface = false;

	/** State of the stored data, checked when the main menu shows (dialogs 13 and 14). */
	public static enum ERROR_LEVEL {
		CORRECT, UNREPAIR, GAMEINFO_REPAIR, TABLE_REPAIR
	}

	public static ERROR_LEVEL errorLevel = ERROR_LEVEL.CORRECT;
	/**
	 * GameInfo.loadGameInfo appends GAMEINFO_REPAIR on every failed load, so the list can hold the
	 * same level more than once.
	 */
	public static List<ERROR_LEVEL> errorList = new ArrayList<ERROR_LEVEL>();

	/****************************************************************************
	 * ids, names and addresses (several are set from propers/f2fpropers.properties)
	 ***************************************************************************/
	public static final String NAME_PREFERENCES = "F2F_SMS";
	public static String CUSTOMER_UUID = "";
	public static String CUSTOMER_ID = "";
	public static String ADVIEW_ID = "";
	public static String FLURRY_ID = "";
	public static String F2F_PUSH_URL = "";
	public static String PROMOTION_SERVER_PATH = "";
	public static String F2F_GAME_NAME = "";
	public static String GAME_PACKAGE_NAME = "";
	public static String F2F_Version = "";
	/**
	 * Sent as the chanelId parameter of the more-games page request.
	 */
	public static String F2F_CHANNEL_VERSION = "02";
	public static String packageName = "";
	public static List<PackageInfo> packsList = new ArrayList<PackageInfo>();
	public static boolean enableSDCard = true;
	/**
	 * Read once when the class loads and again by setCommonSettings.
	 */
	public static int ANDROID_VERSION_ID = android.os.Build.VERSION.SDK_INT;
	public static String PHONE_BRAND = "";
	public static String PHONE_MODEL = "";

	/** Package-name parts of the company's games. */
	public static final String[] GAME_CHECK_NAME = { "com.kidsgamestudio.games", "com.nordelio.games" };
	public static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";
	public static final String F2FServiceName = "com.nordelio.games.common.activity.F2FGameService";

	public static class PHONE_BRAND_NAME {
		public static final String LENOVO = "lenovo";
		public static final String LENOVO_INTENT = "com.lenovo.leos.appstore.action.VIEW_APP";
		public static final String LENOVO_PKG_ID = "PKG_ID";
	}

	public static String[] F2F_PROMOTION_PATH = { "" };
	/**
	 * Server prefixes that getMsgInfoUrl tries before F2F_PUSH_URL; an empty entry is skipped.
	 */
	public static String[] F2F_MSGIINFO_PATH = { "" };

	/****************************************************************************
	 * switches: another build's variants stay off
	 ***************************************************************************/
	public static final boolean enableMultiMode = false;
	public static boolean isMultiMode = false;
	public static final boolean CUSTOM_HUD = false;
	public static final boolean LEVEL_SELF_DEFINE = false;
	public static final boolean SUBLEVEL_SELF_DEFINE = false;
	public static final long LOADING_TIME = 500;
	public static final long LOADING_TIME_FOR_LEVEL = 500;
	public static final long LOADING_TIME_FOR_SUBLEVEL = 500;
	public static final boolean enableSMS = false;
	public static final boolean enableHighScore = true;
	public static final int HIGHSCORE_MODE_COUNT = 1;
	public static String HIGHSCORE_CITY = "";
	public static final boolean enableCheckWire = true;
	public static final boolean enableLoadContextMenu = false;
	public static String enterPlayerName = "";
	public static boolean enterPlayerNameOver = false;
	public static int enterPlayerDialogResult = 0;

	/** Loading screen: a random tip from these strings. */
	public static final boolean enableLoadingTips = true;
	public static final int[] LOADING_TIPS_STR_ID = {
			com.kidsgamestudio.games.motobike.lite.R.string.loading_tip_1,
			com.kidsgamestudio.games.motobike.lite.R.string.loading_tip_2,
			com.kidsgamestudio.games.motobike.lite.R.string.loading_tip_3 };
	public static final float LOADING_Y_OFFSET = 70;
	public static final boolean isCustomLoading = false;
	public static final float loadTextPX = 0.5f;

	public static final boolean isCustomDialog = false;
	public static final boolean isAnimateCustomBtn = false;
	public static final boolean isShowCustomBtnText = true;
	public static final float btnRate = 1.0f;
	public static final float btnDistanceDialogValue = 10;
	public static final float BTN_SCALE_TIME = 0.5f;

	public static final String SEPARATOR_ITEM_COMMA = ",";
	public static final String SEPARATOR_ITEM_BRANCH = ":";

	/****************************************************************************
	 * sharing and promotion
	 ***************************************************************************/
	public static final String SHARE_URL = "market://details?id=com.kidsgamestudio.games.motobike.lite";
	public static final String SAMSUNG_SHARE_URL = "samsungapps://ProductDetail/com.kidsgamestudio.games.motobike.lite";
	public static final String TWITTER_LINK = "https://twitter.com/intent/tweet?text=";
	public static final String TWITTER_LINK_CONTENT = SHARE_URL;
	public static final String JOINT_FACEBOOK_URL = "https://www.facebook.com/";
	public static final String JOINT_TWITTER_URL = "https://twitter.com/";
	public static final String JOINT_SINA_URL = "https://weibo.com/";
	public static final String JOINT_RENREN_URL = "https://www.renren.com/";

	/** Indexes into F2FGameActivity.mPromtionList shown by the exit dialog. */
	public static int gameOverIcon0 = 0;
	public static int gameOverIcon1 = 1;

	public static final String PROMOTION_XML_NAME = "promotion.xml";
	public static final String PROMOTION_INDEX_XML_NAME = "promotionindex.xml";
	public static String PROMOTION_URL = "";
	public static String PROMOTION_URL_DEFAULTS = "";
	public static final String PROMOTION_FILE_PATH = "promotion/";
	public static final String PROMOTION_TIME = "PROMOTION_TIME";
	public static final String PROMOTION_INDEX = "PROMOTION_INDEX";
	public static final String PROMOTION_DATE_VALUE = "PROMOTION_DATE_VALUE";
	public static final String PROMOTION_UPDATE_TYPE = "PROMOTION_UPDATE_TYPE";
	public static String PROMOTION_ONE_PACKANME = "";
	public static String PROMOTION_FROM_PAGE = "";
	public static String promotionTime = "";
	public static int promotionIndex = -1;
	public static int promotionUpdateDate = 1;
	public static String promotionUpdateType = "";
	public static final int promotionDefaultDate = 1;

	public static enum PROMATION_TYPE {
		SHOW, ZOOM
	}

	public static PROMATION_TYPE getPromationType(String pType) {
		// The match ignores case and anything else falls back to SHOW: "Zoom" gives ZOOM, while
		// "fade" or null gives SHOW.
		return PROMATION_TYPE.ZOOM.name().equalsIgnoreCase(pType) ? PROMATION_TYPE.ZOOM : PROMATION_TYPE.SHOW;
	}

	public static enum ENUM_LANGUAGE_TYPE {
		CN, EN
	}

	/** CN for a Chinese country or language code, else EN. */
	public static ENUM_LANGUAGE_TYPE getLanguageType(String pCode) {
		// A null code falls through to EN, as does any code other than cn or zh.
		if (pCode != null && (pCode.equalsIgnoreCase("cn") || pCode.equalsIgnoreCase("zh"))) {
			return ENUM_LANGUAGE_TYPE.CN;
		}
		return ENUM_LANGUAGE_TYPE.EN;
	}

	public static ENUM_LANGUAGE_TYPE getPhoneLangue(Context pContext) {
		// Only the language is checked, so a zh locale with any country still gives CN.
		Locale locale = pContext.getResources().getConfiguration().locale;
		return getLanguageType(locale.getLanguage());
	}

	public static enum ERROR_TYPE {
		SEVICE_PUSH_ERROR("service_push_error"), SEVICE_DATE_ERROR("service_date_error"), GAMEINFO_APKNAME_ERROR(
				"gameinfo_apkname_error"), GAMEINFO_PACKAGE_ERROR("gameinfo_package_error");
		/**
		 * Lower-case tag that stands for the error type as text.
		 */
		public final String mValue;

		ERROR_TYPE(String pValue) {
			mValue = pValue;
		}
	}

	/** Push message types; the id is the number the message file gives. */
	public static enum MSG_PUSH_TYPE {
		PROMOTION_GAME, UPDATE_GAME, MESSAGE
	}

	public static MSG_PUSH_TYPE getPushTypeByID(String pId) {
		try {
			// The id is a position in the enum: "0" gives PROMOTION_GAME and "2" gives MESSAGE;
			// "3", "-1", "x" or null throw a runtime exception, so the result is null.
			return MSG_PUSH_TYPE.values()[Integer.parseInt(pId)];
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static enum MSG_XML_STATU {
		UNDIFNE, START_STATU, FAIL_STATUS, COMPLETE_STATUS
	}

	public static enum GAME_STATUS {
		NO_DOWNLOAD, DOWNLOADING, DOWNLOAD_FAIL, NO_INSTALL, INSTALL, QUEUE, ENABLE_DOWNLOAD
	}

	public static enum GAME_DOWN_PLACE {
		F2FSERVER, OTHER_BRAND, ANDROID
	}

	/**
	 * The push-message file's address, msginfo/&lt;channel&gt;/&lt;file&gt; under the first server that has it: the debug
	 * file's (F2F_MSGIINFO_PATH) before the settings' (F2F_PUSH_URL). null when none answers.
	 */
	public static String getMsgInfoUrl(Context pContext, String pServiceXmlName, String pChanel) {
		// Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
		// F2F_PUSH_URL is appended last.
		ArrayList<String> servers = new ArrayList<String>(Arrays.asList(F2F_MSGIINFO_PATH));
		servers.add(F2F_PUSH_URL);
		for (String server : servers) {
			String url = server + "msginfo/" + pChanel + "/" + pServiceXmlName;
			// The empty check comes first, so an empty server never costs a network probe; the
			// network state is checked again for each candidate. With server "X/", channel "02"
			// and file "a.xml", the candidate is "X/msginfo/02/a.xml".
			if (!server.equals("") && Utils.checkNetWork(pContext) && Utils.isEffectivelink(url)) {
				return url;
			}
		}
		return null;
	}

	/****************************************************************************
	 * start-up and the hooks of the self-defined variants (off in this build)
	 ***************************************************************************/
	public static void setCommonSettings() {
		// Refreshes the device fields with the platform's SDK level, manufacturer and model.
		ANDROID_VERSION_ID = android.os.Build.VERSION.SDK_INT;
		PHONE_BRAND = android.os.Build.MANUFACTURER;
		PHONE_MODEL = android.os.Build.MODEL;
	}

	/** Names this game had before; none. */
	public static String getOldGameName(String pGameName) {
		// Returns null for any name.
		return null;
	}

	/** Banner height in pixels: 50 dp at the screen's density. */
	public static float getAdViewHeight(int pDensityDpi, int pSdkVersion, String pModel) {
		// The multiplication is done in int and then divided as a float: 240 dpi gives 50 × 240 /
		// 160 = 75 px, and 160 dpi gives 50 px.
		return ADVIEW_HEIGHT * pDensityDpi / 160f;
	}

	/**
	 * This build has no self-defined scene, so null is returned; the level, sublevel and
	 * additional texture hooks below do nothing.
	 */
	public static F2FScene createCustomozedScene(F2FGameActivity pContext) {
		return null;
	}

	public static void createCustomRandom() {
	}

	public static void loadLevelTextures(F2FGameActivity pContext) {
	}

	public static void unloadLevelTextures(F2FGameActivity pContext) {
	}

	public static void loadSublevelTextures(F2FGameActivity pContext) {
	}

	public static void unloadSublevelTextures(F2FGameActivity pContext) {
	}

	public static void loadAdditionalTextures(F2FGameActivity pContext) {
	}

	public static void unloadAdditionalTextures(F2FGameActivity pContext) {
	}
}
