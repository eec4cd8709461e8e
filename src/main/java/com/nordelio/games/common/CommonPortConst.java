package com.nordelio.games.common;

/**
 * Feature switches and ids of the framework; res.PortConst extends it. Every feature whose code
 * this game holds is on; Samsung's variant is off. Fields written at run time are not final.
 */
public class CommonPortConst {

	// loading-screen promotion (PromotionHandler clears it when there is nothing to show)
	public static boolean enablePromotion = true;
	public static boolean isTouchPormtion = true;
	public static boolean showPromtionIcon = true;
	public static String loadLinkUrl = "";
	public static long loadingTime = 0;
	public static boolean enableNewPomotion = true;

	// main menu, logo and exit
	public static final boolean enableLevelOption = true;
	public static final boolean enableReloadResource = false;
	public static final boolean enableShowPartnerLogo = true;
	public static String[] PARTERNERLOGO_PATH = null;
	public static final long PARTERNERLOGO_TIME = 2000;
	public static final boolean enableNewExitGame = true;
	public static final boolean enableFaceBook = true;
	public static final boolean SHOW_SAMSUNG_FEATURE = false;
	public static final boolean isSumsung = false;

	// store, ads, analytics, more games, offer wall
	public static final boolean enableStoreMode = true;
	public static final boolean enableAddGold = true;
	public static boolean enableAds = true;
	public static final boolean enableGoogleAnalytics = true;
	public static final boolean enableRenRen = true;
	public static final boolean enableMoreGame = true;
	public static boolean enableShowMoreGameIcon = true;
	public static final boolean enableCPA = true;
	public static boolean enableUU = true;
	public static boolean enableTapjoy = true;
	public static boolean enableJuZi = true;
	public static boolean enableMIIDI = false;

	public static final String Miidi_ProductId = "";
	public static final String Miidi_ProductPSW = "";
	public static final String CPADataAnalyticsID = "";
	public static final String AppSupserRewardsHParameter = "";

	// push service and storage
	public static final int SERVICE_COUNT = 100;
	public static boolean isStartF2FService = false;
	public static boolean isNoSDCard = false;
}
