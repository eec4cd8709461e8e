/*
 * Runs a landscape game on AndEngine, sizing the camera from the display and hosting the render
 * surface in a RelativeLayout with an optional bottom ad banner chosen by channel id. Control
 * flows through an update handler registered in onLoadScene that runs every engine tick: it moves
 * from the logo to the main menu, starts resource loading, and, once a background thread sets
 * GameInfoLoaded, builds the scene for mState. Screens change only by calling setStatus, which
 * records the new Status, clears mIsloadScene and shows a loading scene. A later tick then unloads
 * and loads per-scene resources and swaps in the new scene once its resources and minimum loading
 * time allow. Pause, resume, the back key, ad-removal purchases, ranking dialogs, play logs,
 * analytics events and plugins read from a properties asset all share this state and many static
 * fields of Const, CommonConst and PortConst.
 */
package com.nordelio.games.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanrito.games.plug.PlugFactory;
import com.lanrito.games.plug.PlugObject;
import com.lanrito.games.plug.PromotionInfo;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.F2FMailSender;
import com.nordelio.games.common.GameInfo;
import com.nordelio.games.common.GameInstallationInfo;
import com.nordelio.games.common.GoogleAnalyticsUtils;
import com.nordelio.games.common.RenRenShare;
import com.nordelio.games.common.ServiceAnalyticsUtils;
import com.nordelio.games.common.ServiceAnalyticsUtils.ANALYTICS_TYPE;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.cpa.F2FCPACheckHandler;
import com.nordelio.games.common.cpa.F2FCpaActivity;
import com.nordelio.games.common.loginfo.LogInfo;
import com.nordelio.games.common.loginfo.LogInfoTable;
import com.nordelio.games.common.message.F2FMessage;
import com.nordelio.games.common.promotion.AdsInfo;
import com.nordelio.games.common.promotion.AdsInfoTable;
import com.nordelio.games.common.promotion.NewPromotionHandler;
import com.nordelio.games.common.promotion.PromotionScene;
import com.nordelio.games.common.ranking.HighScoreGlobalList;
import com.nordelio.games.common.ranking.HighScoreLocalList;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.res.F2FFile;
import com.nordelio.games.common.res.MoreGameHandler;
import com.nordelio.games.common.res.PromotionHandler;
import com.nordelio.games.common.res.R;
import com.nordelio.games.common.res.SMSConst;
import com.nordelio.games.common.res.ShopConst;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.LevelScene;
import com.nordelio.games.common.scene.LoadingScene;
import com.nordelio.games.common.scene.LogoScene;
import com.nordelio.games.common.scene.MoreGameScene;
import com.nordelio.games.common.scene.SubLevelScene;
import com.nordelio.games.common.scene.dialog.ExitGameDialog;
import com.nordelio.games.common.scene.dialog.F2FAlertDialog;
import com.nordelio.games.common.store.activity.ShopActivity;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.PersonalAccountTable;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.TableLoad;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.scene.MainMenuScene;
import com.uucun.adsdk.UUAppConnect;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.engine.options.resolutionpolicy.RelativeResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

/**
 * Engine lifecycle hooks (onLoadEngine, onSetContentView, onLoadScene, onLoadComplete,
 * onGamePaused, onGameResumed) are overrides of the base activity; everything else in the class is
 * driven from the per-tick update handler or from Android callbacks.
 */
public class F2FGameActivity extends F2FBaseGameActivity {
	/**
	 * Read every tick by updateSceneStatus to choose which scene to build; starts UNDEFINED, which
	 * no switch case handles, so nothing is built until the logo hands over to MAINMENU.
	 */
	public Status mState = Status.UNDEFINED;

	public MainMenuScene mMainMenuScene = null;
	private LoadingScene mLoadingScene = null;
	/**
	 * False right after setStatus, meaning the scene for mState still has to be built; each
	 * updateSceneStatus case sets it true once its scene is in place, so a scene is built once per
	 * state change. startMusic also waits for it.
	 */
	private boolean mIsloadScene = false;
	/**
	 * Set by checkResource when the loading scene is first created and cleared whenever a real
	 * scene is built; while it is true and resources are not ready, the state cases keep showing
	 * mLoadingScene.
	 */
	public boolean isLoadingCompleted = false;
	public Resource mResource = null;
	public CommonResource commonResource = null;
	public GestureDetector myGesture;

	/**
	 * Default value; loadPlugsConfig replaces it with chanel_id + "_" + f2fversion_number +
	 * versioncode from the properties asset before loadConfigResource hands it to
	 * GoogleAnalyticsUtils.
	 */
	String mVersionName = "02_1.0.01";

	/**
	 * Banner views built through reflection are held as Object; at most one of the four banner
	 * fields is set, depending on the channel branch taken in onSetContentView.
	 */
	Object adViewLayout = null;
	Object juziAdView = null;
	Object miidiAdView = null;
	/**
	 * Ends up holding the banner's view class looked up last in onSetContentView; isAdViewEnable
	 * and removeAdView look up getVisibility and setVisibility on it.
	 */
	Class adsOwnerClass;
	public LinearLayout uuAdView;

	private boolean isFirstPlayMusic = true;
	/**
	 * Time of the last setStatus call; state cases compare it with Const.LOADING_TIME values so
	 * the loading scene stays on screen for a minimum time.
	 */
	private long mSetGameSceneDelay = 0L;
	private long loadingDelay = 0;
	public long mGameStartMillis = 0;
	/**
	 * Taken in onLoadScene; mToMainMenuTime and mToEndGameTime are measured from it in
	 * milliseconds and turned into seconds only in recordCommonGoogleAnalytics.
	 */
	public long mGoogleAnalyticsTime = 0;
	public long mToMainMenuTime = 0;
	public long mToEndGameTime = 0;
	public boolean mFirstStart = true;

	/**
	 * Queued messages are shown one per tick by checkMessageQueue, each as dialog type 100 with
	 * its message text.
	 */
	public ArrayList<F2FMessage> mMessageQueue = new ArrayList<F2FMessage>();
	/**
	 * Guards loadGameResoure so resource loading and the background info thread start only once.
	 */
	public boolean ResLoaded = false;
	/**
	 * Volatile because the loadGameMangeInfo thread writes it and the engine update thread reads
	 * it; until it is true only the logo transition and resource start run each tick.
	 */
	public volatile boolean GameInfoLoaded = false;

	RelativeLayout.LayoutParams layoutParams;
	public PromotionHandler promotionHandler;
	public MoreGameHandler moreGameHandler;
	public NewPromotionHandler newPromHandler;
	/**
	 * Last time the more-game installed-apk check ran; upDateMoreGameStatus uses it to run that
	 * check at most once every 10 seconds.
	 */
	public long mMoreGameChkMillis = 0L;
	/**
	 * Set true when the main menu is first built; until then neither upDateMoreGameStatus nor
	 * updatePromotionInfo checks installed apks.
	 */
	public boolean enableInstallApk = false;
	long promotionChkMillis = 0;

	/**
	 * Lets onGameResumed skip scene restoring on the first resume, which happens during startup
	 * rather than after a pause.
	 */
	boolean mResumedBefore = false;

	/**
	 * setCommonSettings and Const.setCommonSettings run before super.onCreate so the package name,
	 * game name, table paths, version and channel id are in place before the base activity starts
	 * its own setup.
	 */
	protected void onCreate(Bundle pSavedInstanceState) {
		setCommonSettings();
		Const.setCommonSettings();
		super.onCreate(pSavedInstanceState);

		// 人人分享初始化
		if (PortConst.enableRenRen) {
			RenRenShare.getInstance(this);
		}
	}

	@Override
	public Engine onLoadEngine() {
		// loadSceneSize must run first: the camera and both resolution policies read the
		// CommonConst sizes it fills. The camera's maximum velocities are the camera size scaled
		// by RALE_SAMALL_VALUE, with a zoom-factor change speed of 1.
		loadSceneSize();
		SmoothCamera mCamera = new SmoothCamera(0, 0, CommonConst.CAMERA_WIDTH,
				CommonConst.CAMERA_HEIGHT, CommonConst.CAMERA_WIDTH
						* CommonConst.RALE_SAMALL_VALUE, CommonConst.CAMERA_HEIGHT
						* CommonConst.RALE_SAMALL_VALUE, 1f);

		EngineOptions mEngineOptions;
		// In zoom mode RelativeResolutionPolicy(1, 1) stretches the surface over the whole view;
		// otherwise RatioResolutionPolicy keeps the camera's aspect ratio and letterboxes the
		// rest.
		if (Const.IS_ZOOM) {
			mEngineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE,
					new RelativeResolutionPolicy(1, 1), mCamera);
		} else {
			mEngineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE,
					new RatioResolutionPolicy(CommonConst.CAMERA_WIDTH,
							CommonConst.CAMERA_HEIGHT), mCamera);
		}
		mEngineOptions.setNeedsSound(true).setNeedsMusic(true);
		// Vertex buffer object extensions are turned off for rendering.
		mEngineOptions.getRenderOptions().disableExtensionVertexBufferObjects();

		// Touch events are delivered on the engine update thread, so scene touch handlers and the
		// per-tick state logic never run at the same time.
		mEngineOptions.getTouchOptions().setRunOnUpdateThread(true);

		// F2FEngine receives the multi-mode flag and the fixed steps per second from Const; multi
		// mode later draws a second camera and scene.
		return new F2FEngine(mEngineOptions, mCamera,
				Const.enableMultiMode, Const.StepsPerSecond, true);
	}

	@Override
	protected void onSetContentView() {
		// The root layout stacks the render surface at the top and, when a banner is created, the
		// banner aligned to the parent's bottom.
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		this.setContentView(relativeLayout);

		// Config must load before the ad branches: loadConfigResource reads CommonConst.ADVIEW_ID
		// from the properties asset, and the default branch passes that id to the banner
		// constructor.
		CommonConst.CUSTOMER_UUID = Utils.getCustomerUUId(this);
		loadConfigResource();
		// 判断是否显示广告条
		checkAdViewEnable();

		// Picks the factor used to scale the banner height: rateY_Real_Value below 1 is used as
		// is, above 1 becomes 0.67, exactly 1 stays 1, and on API 11+ with a ratio of 1.6 or more
		// it becomes 1.3.
		float rateValue = 1f;
		if (CommonConst.rateY_Real_Value < 1) {
			rateValue = CommonConst.rateY_Real_Value;
		} else if (CommonConst.rateY_Real_Value > 1) {
			rateValue = 0.67f;
		}

		if (Const.ANDROID_VERSION_ID >= 11 && CommonConst.rateY_Real_Value >= 1.6f) {
			rateValue = 1.3f;
		}

		// Height left for the render surface. Example without zoom: real height 480, AdViewHeight
		// 50, rateValue 0.67 gives 480 - 33.5 = 446.5, truncated to 446.
		int layMaxHeight = 0;
		if (Const.IS_ZOOM) {
			layMaxHeight = (int) (CommonConst.Camera_Real_Hight - CommonConst.AdViewHeight);
		} else {
			layMaxHeight = (int) (CommonConst.Camera_Real_Hight - CommonConst.AdViewHeight
					* rateValue);
		}
		// Defaults to the full real height; each banner branch that builds a view lowers it by the
		// scaled ADVIEW_HEIGHT.
		CommonConst.GAME_SCREEN_HEIGHT = CommonConst.Camera_Real_Hight;

		// A banner is built only when ads are enabled and not removed; the channel id picks which
		// SDK is used, with the last branch covering every other channel.
		if (PortConst.enableAds && !CommonConst.ENABLE_SHOW_ADVIEW) {
			if (Const.F2F_CHANNEL_VERSION.equals("34")) {
				try {
					// Classes are found by name at run time, so when the SDK is absent the lookup
					// throws, the catch only logs, and the game runs with no banner.
					adsOwnerClass = Class.forName("com.juzi.main.AppConnect");
					Class[] argsClass = new Class[1];
					argsClass[0] = Context.class;
					Object[] args = new Object[1];
					args[0] = this;
					Method getInstanceMethod = adsOwnerClass.getMethod("getInstance",
							argsClass);
					// getInstance is static, so the class object passed as receiver is ignored by
					// reflection; calling it first gives the SDK its Context before the banner
					// view is constructed.
					getInstanceMethod.invoke(adsOwnerClass, args);

					adsOwnerClass = Class.forName("com.juzi.main.AdView");
					Class[] ctorParamTypes = new Class[1];
					ctorParamTypes[0] = Context.class;
					Constructor constructor = adsOwnerClass.getConstructor(ctorParamTypes);
					Object[] ctorArgs = new Object[1];
					ctorArgs[0] = this;
					// 用Constructor的newInstance方法实例化一对象
					juziAdView = constructor.newInstance(ctorArgs);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
							RelativeLayout.TRUE);
					relativeLayout.addView((View) juziAdView, layoutParams);
					relativeLayout.invalidate();

					// Screen height reserved for the game is reduced by the banner height scaled
					// by rateValue; the banner stays INVISIBLE until setAdviewShow makes it
					// visible.
					CommonConst.GAME_SCREEN_HEIGHT = (int) (CommonConst.Camera_Real_Hight - CommonConst.ADVIEW_HEIGHT
							* rateValue);
					((View) juziAdView).setVisibility(View.INVISIBLE);
				} catch (Exception e) {
					Log.e("set juzi ads error!", e.toString());
				}
			} else if (Const.F2F_CHANNEL_VERSION.equals("29")) {
				// Channel "29" shows its banner inside a plain LinearLayout and takes 5 pixels
				// more from the surface height than the other branches.
				uuAdView = new LinearLayout(this);
				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				this.uuAdView.setLayoutParams(lp);
				layMaxHeight = layMaxHeight - 5;
				// The banner is placed into uuAdView by the SDK's showBanner with the argument 20.
				UUAppConnect.getInstance(this).showBanner(uuAdView, 20);

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
						RelativeLayout.TRUE);
				relativeLayout.addView(this.uuAdView, layoutParams);
				relativeLayout.invalidate();

				CommonConst.GAME_SCREEN_HEIGHT = (int) (CommonConst.Camera_Real_Hight - CommonConst.ADVIEW_HEIGHT
						* rateValue);
				uuAdView.setVisibility(View.INVISIBLE);
			} else if (Const.F2F_CHANNEL_VERSION.equals("53")) {
				// Channel "53" gives the surface 5 pixels more than the computed maximum.
				layMaxHeight = layMaxHeight + 5;
				try {
					adsOwnerClass = Class.forName("cn.mapplayer.engine.MiidiCredit");
					Class[] argsClass = new Class[4];
					argsClass[0] = Context.class;
					argsClass[1] = String.class;
					argsClass[2] = String.class;
					argsClass[3] = boolean.class;
					Object[] args = new Object[4];
					args[0] = this;
					// 您在米迪上最终的productID
					args[1] = PortConst.Miidi_ProductId;
					// 您在米迪上最终的productPSW
					args[2] = PortConst.Miidi_ProductPSW;
					args[3] = false;

					// The static init(Context, String, String, boolean) is called with the product
					// id and password from PortConst and false, before the banner view is
					// constructed.
					Method initMethod = adsOwnerClass.getMethod("init", argsClass);
					initMethod.invoke(adsOwnerClass, args);

					adsOwnerClass = Class.forName("cn.mapplayer.engine.AdView");
					Class[] ctorParamTypes = new Class[1];
					ctorParamTypes[0] = Context.class;
					Constructor constructor = adsOwnerClass.getConstructor(ctorParamTypes);
					Object[] ctorArgs = new Object[1];
					ctorArgs[0] = this;
					// 用Constructor的newInstance方法实例化一对象
					miidiAdView = constructor.newInstance(ctorArgs);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
							RelativeLayout.TRUE);
					relativeLayout.addView((View) miidiAdView, layoutParams);
					relativeLayout.invalidate();

					CommonConst.GAME_SCREEN_HEIGHT = (int) (CommonConst.Camera_Real_Hight - CommonConst.ADVIEW_HEIGHT
							* rateValue);
					(((View) miidiAdView)).setVisibility(View.INVISIBLE);
				} catch (Exception e) {
					Log.e("set miidi ads error!", e.toString());
				}
			} else {
				try {
					// Default branch: the banner layout is built from the activity and
					// CommonConst.ADVIEW_ID, then capped to the surface's leftover height and the
					// real screen width.
					adsOwnerClass = Class.forName("com.adview.AdViewLayout");
					Class[] ctorParamTypes = new Class[2];
					ctorParamTypes[0] = Activity.class;
					ctorParamTypes[1] = String.class;
					Constructor constructor = adsOwnerClass.getConstructor(ctorParamTypes);

					Object[] ctorArgs = new Object[2];
					ctorArgs[0] = this;
					ctorArgs[1] = CommonConst.ADVIEW_ID;
					// 用Constructor的newInstance方法实例化一对象
					adViewLayout = constructor.newInstance(ctorArgs);

					Class[] setMaxHeightParamTypes = new Class[1];
					setMaxHeightParamTypes[0] = int.class;
					Method setMaxHeightMethod = adsOwnerClass.getMethod("setMaxHeight",
							setMaxHeightParamTypes);
					// setMaxHeight receives layMaxHeight computed above, so the banner and the
					// surface share the real screen height.
					setMaxHeightMethod.invoke(adViewLayout, layMaxHeight);

					Class[] setMaxWidthParamTypes = new Class[1];
					setMaxWidthParamTypes[0] = int.class;
					Method setMaxWidthMethod = adsOwnerClass.getMethod("setMaxWidth",
							setMaxWidthParamTypes);
					setMaxWidthMethod.invoke(adViewLayout, (int) CommonConst.Camera_Real_Width);

					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
							RelativeLayout.TRUE);
					relativeLayout.addView((View) adViewLayout, layoutParams);
					relativeLayout.invalidate();

					// Unlike the other branches, the reserved height here is ADVIEW_HEIGHT scaled
					// by the display density, not by rateValue.
					CommonConst.GAME_SCREEN_HEIGHT = (int) (CommonConst.Camera_Real_Hight - CommonConst.ADVIEW_HEIGHT
							* getDisplayDensity());
					((View) adViewLayout).setVisibility(View.INVISIBLE);
				} catch (Exception e) {
					Log.e("set adview error!", e.toString());
				}
			}
		}

		// Kept in a field (the branches above use locals of the same name) so removeAdView can
		// later switch the surface to MATCH_PARENT.
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		// The surface is capped at layMaxHeight only when a banner branch was entered; otherwise
		// it fills the parent.
		if (PortConst.enableAds && !CommonConst.ENABLE_SHOW_ADVIEW) {
			layoutParams.height = layMaxHeight;
		} else {
			layoutParams.height = LayoutParams.MATCH_PARENT;
		}
		mRenderSurfaceView = new RenderSurfaceView(this);
		// Requests an EGL configuration without a depth buffer; the engine is the renderer, so
		// every frame and update tick runs through it.
		mRenderSurfaceView.setEGLConfigChooser(false);
		mRenderSurfaceView.setRenderer(mEngine);
		relativeLayout.addView(mRenderSurfaceView, layoutParams);
	}

	/**
	 * First scene shown; loadGameResoure waits for its isFinishDraw before starting real loading,
	 * and multi mode also uses it as the second scene.
	 */
	private LogoScene logoScene;

	@Override
	public Scene onLoadScene() {
		// Start time for the analytics timings reported at exit.
		this.mGoogleAnalyticsTime = System.currentTimeMillis();
		loadResources();

		// The handler runs on every engine tick. The logo transition and resource start run
		// always; the remaining steps wait for the background load to finish, because they read
		// game info, tables and promotion handlers it creates.
		this.mEngine.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				changelogoToMainmenu();
				loadGameResoure();
				if (GameInfoLoaded) {
					showGameScene();
					checkResource();
					startMusic();
					updateSceneStatus();
					checkMessageQueue();
					cutPromotionFile();
				}
			}

			@Override
			public void reset() {
			}
		});

		logoScene = new LogoScene(this);
		return logoScene;
	}

	@Override
	public void onLoadResources() {
	}

	/**
	 * Runs on the background load thread. On failure both promotion flags are cleared and the
	 * error is logged and tracked; the promotion icon flag ends false on every path.
	 */
	public void loadPromotionInfo() {
		if (PortConst.enablePromotion) {
			promotionHandler = new PromotionHandler();
			try {
				promotionHandler.showPromtion(this);
			} catch (Exception e) {
				// 代表更新错误
				PortConst.enablePromotion = false;
				PortConst.showPromtionIcon = false;
				Log.e("f2f_F2FGameActivity_loadPromotionInfo_showPromtion_error",
						e.toString());
				GoogleAnalyticsUtils.setTracker(this, "ERROR",
						"f2f_F2FGameActivity_loadPromotionInfo_showPromtion_error,detail is "
								+ e.getMessage());
			}
			PortConst.showPromtionIcon = false;
		} else {
			PortConst.showPromtionIcon = false;
		}
	}

	/**
	 * Constructing NewPromotionHandler does the loading; if it throws, the new-promotion feature
	 * is turned off and the error text (or "readXmlInfo error" when the exception has no message)
	 * goes to ServiceAnalyticsUtils.
	 */
	public void loadNewPromotionInfo() {
		if (PortConst.enableNewPomotion) {
			try {
				newPromHandler = new NewPromotionHandler(this);
			} catch (Exception e) {
				// 代表更新错误
				PortConst.enableNewPomotion = false;
				PortConst.showPromtionIcon = false;
				String errorMsg = "readXmlInfo error";
				if (e != null && e.getMessage() != null) {
					errorMsg = e.getMessage();
				}
				Log.e("f2f_F2FGameActivity_loadPromotionInfo_showPromtion_error",
						errorMsg);
				ServiceAnalyticsUtils
						.setExceptionApkAnalytics(
								this,
								"f2f_F2FGameActivity_loadPromotionInfo_showPromtion_error,detail is "
										+ errorMsg, Const.F2F_CHANNEL_VERSION);
			}
		} else {
			PortConst.enableNewPomotion = false;
		}
	}

	F2FCPACheckHandler mCPACheckHandler;

	/**
	 * A failure only logs, leaving mCPACheckHandler null; nothing else in the activity reads that
	 * handler.
	 */
	public void loadCPAInfo() {
		if (PortConst.enableCPA) {
			try {
				mCPACheckHandler = new F2FCPACheckHandler(this);
			} catch (Exception e) {
				// 代表更新错误
				String errorMsg = "readXmlInfo error";
				if (e != null && e.getMessage() != null) {
					errorMsg = e.getMessage();
				}
				Log.e("F2FGameActivity_loadCPAInfo_Error", errorMsg);
			}
		}
	}

	/**
	 * Prefix joined with each plugin name from the properties asset to form the class name handed
	 * to PlugFactory.
	 */
	final String plug_packageName = "com.lanrito.games.plug.";
	/**
	 * Plugins that loaded, keyed by the name in the properties list; pause, resume and destroy are
	 * forwarded to each entry, and doPlug/doJavaPlug look them up by that key.
	 */
	public HashMap<String, PlugObject> plugMap = new HashMap<String, PlugObject>();

	/**
	 * Runs on the background load thread; any failure hides the more-game icon and is logged and
	 * tracked.
	 */
	public void loadMoreGameInfo() {
		if (PortConst.enableMoreGame) {
			moreGameHandler = new MoreGameHandler();
			try {
				moreGameHandler.showMoreGame(this);
			} catch (Exception e) {
				// 代表错误
				PortConst.enableShowMoreGameIcon = false;
				Log.e("f2f_F2FGameActivity_loadMoreGameInfo_showMoreGame_error",
						e.toString());
				GoogleAnalyticsUtils
						.setTracker(
								this,
								"ERROR",
								"f2f_F2FGameActivity_loadMoreGameInfo_showMoreGame_error,detail is "
										+ e.getMessage());
			}
		} else {
			PortConst.enableShowMoreGameIcon = false;
		}
	}

	/**
	 * Called every tick from updateSceneStatus. When an exception stops the installed-apk check,
	 * the timestamp is not updated, so the check is retried on the next tick instead of ten
	 * seconds later.
	 */
	public void upDateMoreGameStatus() {
		if (PortConst.enableShowMoreGameIcon && moreGameHandler != null) {
			if (moreGameHandler.enableCopy) {

				moreGameHandler.cutFile();
			}
			if ((mState == Status.MAINMENU || mState == Status.MORE_GAME
					|| mState == Status.LEVEL_OPTION || mState == Status.SUBLEVEL_OPTION)
					&& enableInstallApk
					&& (System.currentTimeMillis() - mMoreGameChkMillis > 10000)) {
				try {
					moreGameHandler.checkInstalledApk(this);
					mMoreGameChkMillis = System.currentTimeMillis();
				} catch (Exception e) {
					Log.e("f2f_F2FGameActivity_checkInstalledApk_error", e.toString());

				}
			}
		}
	}

	/**
	 * Same 10-second throttle and menu-state condition as upDateMoreGameStatus, but for the older
	 * promotion handler, and only once the main menu has set enableInstallApk.
	 */
	public void updatePromotionInfo() {
		if (enableInstallApk
				&& promotionHandler != null
				&& (mState == Status.MAINMENU || mState == Status.MORE_GAME
						|| mState == Status.LEVEL_OPTION || mState == Status.SUBLEVEL_OPTION)) {
			try {
				if ((System.currentTimeMillis() - promotionChkMillis > 10000)) {
					promotionHandler.checkInstalledApk(this);
					promotionChkMillis = System.currentTimeMillis();
				}
			} catch (Exception e) {
				Log.e("f2f_F2FGameActivity_updatePromotionInfo_checkInstalledApk_error",
						e.toString());
			}
		}
	}

	/**
	 * Runs every tick after loading; it acts only after promotion has been turned off (the main
	 * menu does this when built) and while the handler still reports enableCopy.
	 */
	public void cutPromotionFile() {
		if (!PortConst.enablePromotion && promotionHandler != null
				&& promotionHandler.enableCopy) {

			try {
				promotionHandler.cutFile();
			} catch (Exception e) {
				Log.e("f2f_F2FGameActivity_cutPromotionFile_cutFile_error", e.toString());
				GoogleAnalyticsUtils.setTracker(this, "ERROR",
						"f2f_F2FGameActivity_cutPromotionFile_cutFile_error,detail is "
								+ e.getMessage());
			}
		}
	}

	/**
	 * Every table path is built from the game name: GAME_PATH is ROOT_PATH + SEPARATOR_PATH + game
	 * name, each table file sits directly under it, and ADS_PATH holds the same value as
	 * GAME_PATH.
	 */
	private void setCommonSettings() {
		String packagename = getPackageName();
		Const.F2F_GAME_NAME = Utils.getGameName(packagename);
		Const.GAME_PACKAGE_NAME = packagename;
		// 设置TablePath相关参数
		TablePath.GAME_PATH = TablePath.ROOT_PATH + TablePath.SEPARATOR_PATH
				+ Const.F2F_GAME_NAME;
		TablePath.T_PRODUCT_PATH = TablePath.GAME_PATH + TablePath.SEPARATOR_PATH
				+ "TProduct.txt";
		TablePath.T_SALEOFF_PATH = TablePath.GAME_PATH + TablePath.SEPARATOR_PATH
				+ "TSaleOff.txt";
		TablePath.T_STORE_PATH = TablePath.GAME_PATH + TablePath.SEPARATOR_PATH
				+ "TStore.txt";
		TablePath.INFO_GAME_PATH = TablePath.GAME_PATH + TablePath.SEPARATOR_PATH
				+ TablePath.INFO_GAME_NAME;
		TablePath.HONOR_GAME_PATH = TablePath.GAME_PATH + TablePath.SEPARATOR_PATH
				+ "Thonor.txt";
		TablePath.HONOR_RECORD_PATH = TablePath.GAME_PATH + TablePath.SEPARATOR_PATH
				+ "ThonorRecord.txt";
		TablePath.PIC_PATH = TablePath.GAME_PATH + TablePath.SEPARATOR_PATH
				+ "image" + TablePath.SEPARATOR_PATH;
		TablePath.ADS_PATH = TablePath.ROOT_PATH + TablePath.SEPARATOR_PATH
				+ Const.F2F_GAME_NAME;
		// 系统版本信息
		PackageManager packageManager = this.getPackageManager();
		// If the package lookup throws, F2F_Version and F2F_CHANNEL_VERSION keep their earlier
		// values; the channel id is compared with equals in many places later.
		try {
			PackageInfo pinfo = packageManager.getPackageInfo(packagename,
					PackageManager.GET_CONFIGURATIONS);
			Const.F2F_Version = pinfo.versionName;
			Const.F2F_CHANNEL_VERSION = Utils.getChanelId(F2FGameActivity.this);

		} catch (NameNotFoundException e) {
			Log.e("Get Package Name Error!", e.toString());
		}
	}

	/**
	 * Runs on the background load thread. The ad record key is channel id plus game name; an
	 * existing record decides enableAds (flag "0" means ads on), and a missing record is added
	 * with "0" when ads are on and "1" when off.
	 */
	public void updateAdsChange() {
		try {
			AdsInfoTable adsInfo = new AdsInfoTable(this);
			adsInfo.load(this);
			String adsStr = "0";
			if (!PortConst.enableAds) {
				adsStr = "1";
			}
			String adsKeyValue = Const.F2F_CHANNEL_VERSION + Const.F2F_GAME_NAME;
			if (adsInfo.serviceInfo.get(adsKeyValue) != null) {
				PortConst.enableAds = adsInfo.serviceInfo.get(adsKeyValue).showAdsFlag
						.equals("0");
			} else {
				adsInfo.serviceInfo.put(adsKeyValue, new AdsInfo(
						Const.F2F_CHANNEL_VERSION, Const.F2F_GAME_NAME, adsStr));
			}
			// Channel "32" turns ads off after the table lookup, but the record written back keeps
			// the flag it had.
			if (Const.F2F_CHANNEL_VERSION.equals("32")) {
				PortConst.enableAds = false;
			}
			// Any exception in write, writePlayLog or chkUnloadGame is caught below, so a failing
			// play log skips the uninstall check for this launch.
			adsInfo.write(this);
			writePlayLog();
			if (!CommonPortConst.isStartF2FService) {

				chkUnloadGame();
			}

		} catch (Exception e) {
			Log.e("f2f_F2FGameActivity_AdsInfoTable_error", e.toString());
			ServiceAnalyticsUtils
					.setExceptionApkAnalytics(
							this,
							"f2f_F2FGameActivity_AdsInfoTable_error,detail is "
									+ e.getMessage(), Const.F2F_CHANNEL_VERSION);

		}
	}

	private GameInfo mGameInfo;

	/**
	 * Runs on the background load thread, before updateAdsChange.
	 */
	public void loadGameInfo() {
		mGameInfo = new GameInfo();
		// 初始化
		if (mGameInfo != null) {
			mGameInfo.initialize(this);
			mGameInfo.loadGameInfo(this);
			// a stored ad removal takes effect once the game info is loaded
			checkAdViewEnable();
			if (CommonConst.ENABLE_SHOW_ADVIEW) {
				runOnUiThread(new Runnable() {
					public void run() {
						removeAdView();
					}
				});
			}
		}
		// Installation info is initialised after the game info on every load.
		GameInstallationInfo info = new GameInstallationInfo();
		info.initialize(this);
	}

	/**
	 * Saves the loaded game info; does nothing before loadGameInfo has run or after release
	 * cleared it.
	 */
	public void setGameInfo() {
		if (mGameInfo != null) {
			mGameInfo.saveGameInfo(this);
		}
	}

	public GameInfo getMGameInfo() {
		return mGameInfo;
	}

	public void setMGameInfo(GameInfo pGameInfo) {
		mGameInfo = pGameInfo;
	}

	/**
	 * Static and created only in store mode by loadResources; it stays null otherwise and release
	 * sets it back to null, so callers such as setGoldSore and onGameResumed use it only under
	 * enableStoreMode.
	 */
	private static TableLoad tableLoad;

	public static TableLoad getTableLoad() {
		return tableLoad;
	}

	/**
	 * In multi mode the logo is also set as the second scene so both cameras draw something before
	 * the game scenes exist.
	 */
	@Override
	public void onLoadComplete() {
		if (Const.enableMultiMode) {
			((F2FEngine) this.mEngine).setSecondScene(logoScene);
		}
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public GameScene getmGameScene() {
		return mGameScene;
	}

	/**
	 * Dropping the reference also makes setHud skip this scene on later state changes.
	 */
	public void resetGameScene() {
		mGameScene = null;
	}

	public void resetSubLevelScene() {
		mSubLevelOptionScene = null;
	}

	/**
	 * Set by onGameResumed; showGameScene restores the state's scene only after 500 ms, and
	 * onKeyDown keeps keys away from the game scenes while it is pending.
	 */
	boolean isResumeScene = false;

	long resumeSceneMillis = 0L;

	/**
	 * Current game scene; in multi mode it is the first-camera scene and the second one lives only
	 * in the engine.
	 */
	public GameScene mGameScene;

	public F2FScene mGameStorageScene;

	private F2FScene mLevelOptionScene;

	private F2FScene mSubLevelOptionScene;

	private MoreGameScene mMoreGameScene;

	private PromotionScene mPromotionScene;

	/**
	 * Lets setResource unload the logo textures once, on the first scene build after the logo.
	 */
	private boolean isUnloadLogo = false;

	/**
	 * Called every tick after loading. Example: resumed at time T, a tick at T+300 ms does nothing
	 * and a tick at T+600 ms sets the scene for mState. When the scene for the current state is
	 * null the flag stays set and every tick retries.
	 */
	public void showGameScene() {
		if (isResumeScene && (System.currentTimeMillis() - resumeSceneMillis > 500)) {
			if (mGameScene != null && mState == Status.GAME) {
				if (Const.CUSTOM_HUD) {
					mGameScene.enableHud();
				}
				this.mEngine.setScene(mGameScene);

				isResumeScene = false;
			} else if (mMainMenuScene != null && mState == Status.MAINMENU) {

				this.mEngine.setScene(mMainMenuScene);
				isResumeScene = false;
			} else if (mLevelOptionScene != null && mState == Status.LEVEL_OPTION) {

				this.mEngine.setScene(mLevelOptionScene);
				isResumeScene = false;
			} else if (mSubLevelOptionScene != null
					&& mState == Status.SUBLEVEL_OPTION) {

				this.mEngine.setScene(mSubLevelOptionScene);
				isResumeScene = false;
			} else if (mGameStorageScene != null
					&& mState == Status.GAME_STORAGE) {

				this.mEngine.setScene(mGameStorageScene);
				isResumeScene = false;
			} else if (mMoreGameScene != null && mState == Status.MORE_GAME) {

				this.mEngine.setScene(mMoreGameScene);
				isResumeScene = false;
			}
		}
	}

	/**
	 * Every loaded plugin is paused together with the activity.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Iterator<Entry<String, PlugObject>> iter = plugMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, PlugObject> entry = iter.next();
			PlugObject val = entry.getValue();
			val.onPause();
		}
	}

	/**
	 * Resume on the first call is part of startup and restores nothing; on later calls the flag
	 * lets showGameScene bring back the scene for the current state.
	 */
	@Override
	public void onGameResumed() {
		super.onGameResumed();
		if (mResumedBefore) {
			if (mGameScene != null && mState == Status.GAME) {
				isResumeScene = true;
				this.resumeSceneMillis = System.currentTimeMillis();

			} else if (mMainMenuScene != null && mState == Status.MAINMENU) {
				isResumeScene = true;
				this.resumeSceneMillis = System.currentTimeMillis();
			} else if (mLevelOptionScene != null && mState == Status.LEVEL_OPTION) {
				isResumeScene = true;
				this.resumeSceneMillis = System.currentTimeMillis();

			} else if (mSubLevelOptionScene != null
					&& mState == Status.SUBLEVEL_OPTION) {
				isResumeScene = true;
				this.resumeSceneMillis = System.currentTimeMillis();
			} else if (mGameStorageScene != null
					&& mState == Status.GAME_STORAGE) {
				isResumeScene = true;
				this.resumeSceneMillis = System.currentTimeMillis();

			} else if (mMoreGameScene != null && mState == Status.MORE_GAME) {
				isResumeScene = true;
				this.resumeSceneMillis = System.currentTimeMillis();

			}

		}
		mResumedBefore = true;
		// 判断用户是否购买了永久去广告或固定的时间去广告
		if (PortConst.enableAds && PortConst.enableStoreMode && mGameInfo != null
				&& mGameInfo.getMGameInfo() != null
				&& mGameInfo.getMGameInfo().getMGameInfo() != null) {

			// -1 in the stored forever field is what checkAdViewEnable reads as permanent ad
			// removal. When CommonConst.FOREVER_CLEAR_ADS_DEFAUT holds -1 and the stored value
			// does not, the banner is removed, -1 is stored, and the prop in ShopConst.PropInfo
			// row 3 is added to the table.
			if ((mGameInfo.getMGameInfo().getMGameInfo().get_foreverClearAds() != -1)
					&& CommonConst.FOREVER_CLEAR_ADS_DEFAUT == -1) {
				removeAdView();
				mGameInfo.getMGameInfo().getMGameInfo().set_foreverClearAds(-1);
				String perPanId = ShopConst.PropInfo[3][0];
				String productId = ShopConst.PropInfo[3][1];
				getTableLoad().plusProp(perPanId, productId);
			} else if (mGameInfo.getMGameInfo().getMGameInfo().get_dialyClearAds() <= 0L
					&& CommonConst.DIALY_CLEAR_ADS_DEFAUT > 0L) {
				removeAdView();
				mGameInfo.getMGameInfo().getMGameInfo().set_dialyClearAds(System
						.currentTimeMillis() + (24 * 60 * 60 * 1000L));
				String perPanId = ShopConst.PropInfo[2][0];
				String productId = ShopConst.PropInfo[2][1];
				getTableLoad().plusProp(perPanId, productId);
			}
		}

		// Music restarts only when onGamePaused paused it while it was on; mGamePaused then clears
		// so it restarts once.
		if (CommonConst.GAME_MUSIC_ON && mGamePaused && mResource != null) {
			mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			mGamePaused = false;
		}
		// Each resume asks the main menu to download its images again.
		if (mMainMenuScene != null) {
			mMainMenuScene.downloadImage();
		}
		updatePurchaseProp();
		// back from the offer wall (F2FCpaActivity): its points become gold
		if (CommonConst.checkBackFromCapInterface) {
			// The flag is cleared and the pending CPA gold zeroed right after crediting, so a
			// second resume adds nothing.
			CommonConst.checkBackFromCapInterface = false;
			setGoldSore(CommonConst.GAME_GOLD_4_CPA);
			CommonConst.GAME_GOLD_4_CPA = 0;
		}
		// The ringer may have changed while the game was in the background.
		checkRingMode();

		// Every loaded plugin is resumed after the game's own resume work.
		Iterator<Entry<String, PlugObject>> iter = plugMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, PlugObject> entry = iter.next();
			PlugObject val = entry.getValue();
			val.onResume();
		}
	}

	/**
	 * Starts at -1 so the first checkRingMode call always records the real ringer mode.
	 */
	public int mLastRingMode = -1;

	public boolean mSilentMode = false;

	public boolean mGamePaused = false;

	/**
	 * Acts only when the ringer mode differs from the last one seen. Silent or vibrate turns music
	 * off; leaving silent or vibrate for a ringing mode sets GAME_MUSIC_ON true and plays music,
	 * whatever the setting was before. The first call in a ringing mode (last mode -1) only
	 * records the mode.
	 */
	public void checkRingMode() {
		AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		int currentMode = mAudioManager.getRingerMode();
		if (mLastRingMode != currentMode) {
			// 如果手机是静音模式
			if ((AudioManager.RINGER_MODE_SILENT == currentMode)
					|| AudioManager.RINGER_MODE_VIBRATE == currentMode) {
				if (mResource != null) {
					mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
				}
				mSilentMode = true;
				CommonConst.GAME_MUSIC_ON = false;
				setSilentMode();
			} else if ((mLastRingMode == AudioManager.RINGER_MODE_SILENT || (mLastRingMode == AudioManager.RINGER_MODE_VIBRATE))
					&& ((AudioManager.RINGER_MODE_SILENT != currentMode) && AudioManager.RINGER_MODE_VIBRATE != currentMode)) {
				mSilentMode = false;
				CommonConst.GAME_MUSIC_ON = true;
				setSilentMode();
				if (mResource != null) {
					mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
				}
			}
			mLastRingMode = currentMode;
		}
	}

	/**
	 * Refreshes the music control that is on screen for the current state, the context menu in
	 * GAME or GAME_STORAGE or the buttons in MAINMENU; in other states nothing is refreshed.
	 */
	private void setSilentMode() {
		if (this.mState == Status.GAME) {
			if (mGameScene != null) {
				if (mGameScene.getmContextMenuScene() != null) {
					((ContextMenuScene) mGameScene.getmContextMenuScene())
							.setUpdateMusicMode();
				}
			}
		} else if (this.mState == Status.GAME_STORAGE) {
			if (mGameStorageScene != null) {
				if (mGameStorageScene.getmContextMenuScene() != null) {
					((ContextMenuScene) mGameStorageScene
							.getmContextMenuScene()).setUpdateMusicMode();
				}
			}
		} else if (this.mState == Status.MAINMENU) {
			if (mMainMenuScene != null) {
				if (mMainMenuScene.getMainMenuButtons() != null) {
					mMainMenuScene.getMainMenuButtons().setUpdateMusicMode();
				}

			}
		}
	}

	/**
	 * Runs on resume after the shop was opened from the game scene: the game-over flag is reset
	 * and life or time is rechecked depending on whether the last dialog type was 11 or 10. Both
	 * shop flags are reset so it runs once per shop visit.
	 */
	public void updatePurchaseProp() {
		if (mState == Status.GAME && mGameScene != null
				&& CommonConst.FROM_GAMESCENE_TO_SHOP) {
			mGameScene.isGameOver = false;
			if (CommonConst.LAST_F2FDIALOG_TYPE == 11) {
				mGameScene.checkLife();
			} else if (CommonConst.LAST_F2FDIALOG_TYPE == 10) {
				mGameScene.checkTime();
			}
			CommonConst.LAST_F2FDIALOG_TYPE = -1;
			CommonConst.FROM_GAMESCENE_TO_SHOP = false;
		}
	}

	/**
	 * Textures are cleared with a backup and all buffer objects dropped, then a LoadingScene built
	 * with true replaces the current scene until showGameScene restores the real one after resume.
	 */
	private void doPauseGame() {
		this.mEngine.getTextureManager().clearAndBackup();
		BufferObjectManager.getActiveInstance().clear();

		mLoadingScene = new LoadingScene(this, true);
		this.mEngine.setScene(mLoadingScene);
	}

	/**
	 * During play the HUD is hidden and the context menu opened when no other child scene is up,
	 * so the game is held paused when the player returns.
	 */
	@Override
	public void onGamePaused() {
		if (mGameScene != null && mState == Status.GAME) {
			doPauseGame();
			if (this.getEngine().getCamera().getHUD() != null
					&& this.getEngine().getCamera().getHUD().isVisible()) {
				this.getEngine().getCamera().getHUD().setVisible(false);
			}

			if (!mGameScene.hasChildScene()) {

				mGameScene.showContextMenu();
			}

		} else if ((mMainMenuScene != null && mState == Status.MAINMENU)
				|| (mLevelOptionScene != null && mState == Status.LEVEL_OPTION)
				|| (mSubLevelOptionScene != null && mState == Status.SUBLEVEL_OPTION)
				|| (mGameStorageScene != null && mState == Status.GAME_STORAGE)
				|| (mMoreGameScene != null && mState == Status.MORE_GAME)) {
			doPauseGame();

		}

		// mGamePaused is set only when music was on, so onGameResumed restarts music only in that
		// case; game sounds are stopped through the game scene.
		if (CommonConst.GAME_MUSIC_ON) {
			mGamePaused = true;
			if (mResource != null) {
				mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
			}
			if (mGameScene != null) {
				mGameScene.operSound(false);
			}
		}
	}

	/**
	 * Runs every tick but acts only once the logo has finished drawing, and only once because of
	 * ResLoaded. Common and game resources start loading here and the rest of the setup moves to a
	 * background thread.
	 */
	public void loadGameResoure() {
		if (logoScene != null && logoScene.isFinishDraw && !ResLoaded) {
			loadLanguage();
			commonResource.startLoad();
			mResource = new Resource(this.mEngine, this);
			mResource.startLoad();
			loadGameMangeInfo();
			ResLoaded = true;
		}
	}

	/**
	 * Steps run in order on one thread: paths and device info first, then game info (used by the
	 * ad checks), then ads and logs, promotions, CPA, more games, high scores and SMS.
	 * GameInfoLoaded is set only at the end, so an uncaught exception in any step leaves it false
	 * and the per-tick scene work never starts.
	 */
	public void loadGameMangeInfo() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				GameInfoLoaded = false;
				// 初始化路径
				TablePath.initialize(F2FGameActivity.this);
				Const.packsList = getPackageManager().getInstalledPackages(0);

				// 获取包名
				Const.packageName = F2FGameActivity.this.getApplication()
						.getPackageName();
				// 判断是否安装了SDCard
				Const.enableSDCard = Utils.checkSDCardEnable();
				// 设置手机信息
				Const.PHONE_BRAND = android.os.Build.MANUFACTURER;
				Const.ANDROID_VERSION_ID = android.os.Build.VERSION.SDK_INT;
				Const.PHONE_MODEL = android.os.Build.MODEL;
				
				loadGameInfo();

				updateAdsChange();

				updateGameNameFile();
				loadLanguage();
				loadPromotionInfo();
				loadNewPromotionInfo();
				loadCPAInfo();
				loadMoreGameInfo();

				loadHighScore();
				checkSMS();
				Utils.updateServerPromotionInfo(F2FGameActivity.this);
				GameInfoLoaded = true;
			}
		}).start();
	}

	/**
	 * At most one message per tick, and only while no child scene (such as another dialog) is open
	 * and the state is not LOADING. A message is shown if it targets no particular state or the
	 * current one; others stay queued. Removing then breaking keeps the loop index valid.
	 */
	private void checkMessageQueue() {
		if (mMessageQueue.size() > 0 && !getEngine().getScene().hasChildScene()) {
			if (mState != Status.LOADING) {
				for (int i = 0; i < mMessageQueue.size(); i++) {
					F2FMessage message = mMessageQueue.get(i);
					if (message != null
							&& (message.showInSceneStatus == Status.UNDEFINED || message.showInSceneStatus == mState)) {
						showMsgDialog(100, message.messageId);
						mMessageQueue.remove(i);
						break;
					}

				}
			}
		}
	}

	/**
	 * Builds the shared loading scene once the common resources are ready; states that still wait
	 * for resources show it while isLoadingCompleted stays true.
	 */
	private void checkResource() {
		if (mLoadingScene == null && commonResource != null
				&& commonResource.loadCommonResourceReady && !isLoadingCompleted) {
			mLoadingScene = new LoadingScene(this);
			isLoadingCompleted = true;
			loadingDelay = System.currentTimeMillis();
		}
	}

	/**
	 * The gesture detector forwards flings to the current scene; the store tables load only in
	 * store mode, and a failure there is logged and tracked but does not stop startup.
	 */
	private void loadResources() {
		commonResource = new CommonResource(this.mEngine, this);
		myGesture = new GestureDetector(new MyGestureListener());
		// 初始化
		if (PortConst.enableStoreMode) {
			tableLoad = new TableLoad(this);

			try {
				tableLoad.initialize();
			} catch (Exception e) {
				Log.e("f2f_F2FGameActivity_onLoadScene_tableLoad_initialize_error",
						e.toString());
				GoogleAnalyticsUtils.setTracker(this, "ERROR",
						"f2f_F2FGameActivity_onLoadScene_tableLoad_initialize_error,detail is "
								+ e.getMessage());
			}
		}
	}

	private BroadcastReceiver mBroadcastReceiver;

	/**
	 * Registered from the background load thread when SMS is enabled. A broadcast with action
	 * "lab.sodino.sms.send" sets SMSConst.SMS_STATUS to 0 for RESULT_OK and 1 otherwise, tracks
	 * the outcome and closes the current child scene.
	 */
	private void checkSMS() {
		if (Const.enableSMS) {
			mBroadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String actionName = intent.getAction();
					int resultCode = getResultCode();
					if (actionName.equals("lab.sodino.sms.send")) {
						if (resultCode == RESULT_OK) {
							SMSConst.SMS_STATUS = 0;
							GoogleAnalyticsUtils.setTracker(F2FGameActivity.this,
									"Send_SMS", "/Send_SMS/success");// 访问统计量
						} else {
							SMSConst.SMS_STATUS = 1;
							GoogleAnalyticsUtils.setTracker(F2FGameActivity.this,
									"Send_SMS", "/Send_SMS/fail");
						}
						// 清除子场景
						mEngine.getScene().clearChildScene();
					}
				}
			};
			registerReceiver(mBroadcastReceiver, new IntentFilter("lab.sodino.sms.send"));
		}
	}

	/**
	 * Central state machine, run every tick after loading. Each case builds its scene once
	 * (guarded by mIsloadScene), waiting for resources and, in some states, for a minimum time
	 * since setStatus. The apk checks above run on every tick regardless of state.
	 */
	private void updateSceneStatus() {
		Const.createCustomRandom();
		upDateMoreGameStatus();
		updatePromotionInfo();

		switch (mState) {
		case MAINMENU:
			// The menu is built only once PortConst.enablePromotion is false; building it sets
			// that flag false itself and unloads the promotion resources.
			if (!mIsloadScene && !PortConst.enablePromotion) {
				if (mFirstStart) {
					mToMainMenuTime = System.currentTimeMillis()
							- mGoogleAnalyticsTime;
					mFirstStart = false;
				}
				// 判断是否依次Load所有的场景
				if (Const.ONCE_LOAD_ALL_RESOURES && mResource.loadMainMenuResourceReady
						|| !Const.ONCE_LOAD_ALL_RESOURES) {
					if (Const.ONCE_LOAD_ALL_RESOURES) {
						if (PortConst.enableReloadResource) {
							mResource.loadMenuTextures();
						}
						mMainMenuScene = new MainMenuScene(this);
					} else if (!Const.ONCE_LOAD_ALL_RESOURES) {
						setResource();
						mMainMenuScene = new MainMenuScene(this);
					}
					this.mEngine.setScene(mMainMenuScene);
					setHud(Status.MAINMENU);

					// The new promotion scene is created once and opened as a child of the first
					// main menu.
					if (PortConst.enableNewPomotion && mPromotionScene == null) {
						mPromotionScene = new PromotionScene(this);
						mMainMenuScene.setChildScene(mPromotionScene);
					}
					// Scene codes sent to the "Promtion" plugin as SCENE_VALUE: "2" main menu, "3"
					// level, "6" shop, "4" sub-level, "5" game, "9" both storage and more games.
					updatePromtionInfo("2");
					enableInstallApk = true;
					PortConst.enablePromotion = false;
					commonResource.unLoadPromotionSource();
					this.isLoadingCompleted = false;

					mIsloadScene = true;
					// Startup errors take precedence: while any are recorded only the error dialog
					// shows. Otherwise the first-play gold dialog (type 0) or the daily gold
					// dialog (type 1) may show, and either one clears both flags.
					if (CommonConst.errorList.size() > 0
							|| CommonConst.errorLevel == CommonConst.ERROR_LEVEL.UNREPAIR) {
						setGameErrorMsg();
					} else {
						if (PortConst.enableStoreMode && PortConst.enableAddGold) {
							if (CommonConst.IS_FIRST_PLAY_GAME) {
								CommonConst.IS_ADD_EVERYDAY_GOLDEN_MONEY = false;
								CommonConst.IS_FIRST_PLAY_GAME = false;
								showMsgDialog(0);
							} else if (CommonConst.IS_ADD_EVERYDAY_GOLDEN_MONEY) {
								CommonConst.IS_ADD_EVERYDAY_GOLDEN_MONEY = false;
								CommonConst.IS_FIRST_PLAY_GAME = false;
								showMsgDialog(1);
							}
						}
						if (Const.enableCheckWire) {
							showWireMsg();
						}
					}
				}
			}
			break;
		case LEVEL_OPTION:
			if (!mIsloadScene) {
				if (commonResource.loadCommonResourceReady) {
					// A custom level scene waits Const.LOADING_TIME_FOR_LEVEL after setStatus; the
					// default LevelScene is built as soon as common resources are ready. Example
					// with a 1000 ms wait: setStatus at T, a tick at T+400 waits, a tick at T+1000
					// builds.
					if (!(Const.LEVEL_SELF_DEFINE && (System.currentTimeMillis()
							- this.mSetGameSceneDelay < Const.LOADING_TIME_FOR_LEVEL))) {
						// 判断是否依次Load所有的场景
						if (!Const.ONCE_LOAD_ALL_RESOURES) {
							setResource();
						}
						if (Const.LEVEL_SELF_DEFINE) {
							mLevelOptionScene = Const.createCustomozedScene(this);
						} else {
							mLevelOptionScene = new LevelScene(this);
						}
						this.mEngine.setScene(mLevelOptionScene);
						setHud(Status.LEVEL_OPTION);
						this.isLoadingCompleted = false;
						this.mIsloadScene = true;
						updatePromtionInfo("3");
					}

				} else {
					if (this.isLoadingCompleted) {
						this.mEngine.setScene(mLoadingScene);
						setHud(Status.LOADING);
					}
				}
			}
			break;
			
			
			
		// The shop is a separate activity started once; mState is then changed to LEVEL_OPTION
		// without setStatus, so mIsloadScene stays true, no level scene is built, and the back key
		// acts as in LEVEL_OPTION.
		case SHOP: 
			if (!mIsloadScene) { 
				startActivity(new Intent(this, ShopActivity.class));
				mState = Status.LEVEL_OPTION;
				setHud(Status.LOADING);
				this.mIsloadScene = true;
				updatePromtionInfo("6");
			}
			break;

		case SUBLEVEL_OPTION:
			if (!mIsloadScene) {
				if (commonResource.loadCommonResourceReady) {
					if (!(Const.SUBLEVEL_SELF_DEFINE && (System
							.currentTimeMillis() - this.mSetGameSceneDelay < Const.LOADING_TIME_FOR_SUBLEVEL))) {
						// 判断是否依次Load所有的场景
						if (!Const.ONCE_LOAD_ALL_RESOURES) {
							setResource();
						}
						if (Const.SUBLEVEL_SELF_DEFINE) {
							mSubLevelOptionScene = Const
									.createCustomozedScene(this);
						} else {
							mSubLevelOptionScene = new SubLevelScene(this);
						}
						this.mEngine.setScene(mSubLevelOptionScene);
						setHud(Status.SUBLEVEL_OPTION);
						this.isLoadingCompleted = false;
						this.mIsloadScene = true;
						updatePromtionInfo("4");
					}
				} else {
					if (this.isLoadingCompleted) {
						this.mEngine.setScene(mLoadingScene);
						setHud(Status.LOADING);
					}
				}
			}
			break;
		case GAME:
			if (!mIsloadScene) {
				// Negated readiness test: the loading scene stays while ONCE_LOAD_ALL_RESOURES is
				// on and game resources are not ready; in per-scene mode the game is always
				// considered ready.
				if (!(mResource.loadGameResourceReady && Const.ONCE_LOAD_ALL_RESOURES || !Const.ONCE_LOAD_ALL_RESOURES)) {
					if (this.isLoadingCompleted) {
						this.mEngine.setScene(mLoadingScene);
					}
				} else {
					// 等待loading画面显示足够时间
					if (!(System.currentTimeMillis() - this.mSetGameSceneDelay < Const.LOADING_TIME)) {
						if (!Const.ONCE_LOAD_ALL_RESOURES) {
							setResource();
						}

						// Multi mode builds two game scenes: the first is drawn by the first
						// camera at 0 degrees, the second by the second camera rotated 180
						// degrees, and only the first is kept in mGameScene.
						if (Const.isMultiMode) {
							((F2FEngine) mEngine).isDrawSecondCamera = true;

							GameScene secondGameScene = new GameScene(this);
							secondGameScene.isFirstScene = false;

							mGameScene = new GameScene(this);
							mGameScene.isFirstScene = true;
							((F2FEngine) mEngine).setFirstScene(mGameScene);
							((F2FEngine) mEngine).getFirstCamera()
									.setRotation(0);
							((F2FEngine) mEngine).getFirstCamera()
									.setCameraSceneRotation(0);

							((F2FEngine) mEngine)
									.setSecondScene(secondGameScene);
							((F2FEngine) mEngine).getSecondCamera().setRotation(
									180);
							((F2FEngine) mEngine).getSecondCamera()
									.setCameraSceneRotation(180);
							mGameScene.enableStartGame = true;
						} else {
							mGameScene = new GameScene(this);
							mGameScene.isFirstScene = false;
							mGameScene.setChildSceneClick(true);
							this.mEngine.setScene(mGameScene);
							mGameScene.enableStartGame = true;
						}
						// Start time of this game round, taken when the scene is built.
						mGameStartMillis = System.currentTimeMillis();
						this.isLoadingCompleted = false;
						this.mIsloadScene = true;
						updatePromtionInfo("5");
					}
				}
			}
			break;
		case GAME_STORAGE:
			if (!mIsloadScene) {
				if (commonResource.loadCommonResourceReady) {
					// The storage scene is always a custom scene and uses the same minimum wait as
					// a custom level scene.
					if (!(System.currentTimeMillis() - this.mSetGameSceneDelay < Const.LOADING_TIME_FOR_LEVEL)) {
						// 判断是否依次Load所有的场景
						if (!Const.ONCE_LOAD_ALL_RESOURES) {
							setResource();
						}
						mGameStorageScene = Const.createCustomozedScene(this);
						this.mEngine.setScene(mGameStorageScene);
						setHud(Status.GAME_STORAGE);
						this.isLoadingCompleted = false;
						this.mIsloadScene = true;
						updatePromtionInfo("9");
					}
				} else {
					if (this.isLoadingCompleted) {
						this.mEngine.setScene(mLoadingScene);
						setHud(Status.LOADING);
					}
				}
			}
			break;
		case MORE_GAME:
			// More games has no minimum wait; it is built as soon as common resources are ready.
			if (!mIsloadScene) {
				if (commonResource.loadCommonResourceReady) {
					// 判断是否依次Load所有的场景
					if (!Const.ONCE_LOAD_ALL_RESOURES) {
						setResource();
					}
					mMoreGameScene = new MoreGameScene(this);
					this.mEngine.setScene(mMoreGameScene);
					setHud(Status.MORE_GAME);
					this.isLoadingCompleted = false;
					this.mIsloadScene = true;
					updatePromtionInfo("9");
				} else {
					if (this.isLoadingCompleted) {
						this.mEngine.setScene(mLoadingScene);
						setHud(Status.LOADING);
					}
				}
			}
			break;
		}
	}

	/**
	 * Starts background music once, after the first scene is built and resources are ready; while
	 * music is off it keeps checking each tick, so turning music on later still starts it.
	 */
	private void startMusic() {
		if (mIsloadScene && isFirstPlayMusic) {
			if (mResource != null && mResource.loadCommonResourceReady) {
				if (CommonConst.GAME_MUSIC_ON) {
					mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
					isFirstPlayMusic = false;
				}
			}
		}
	}

	/**
	 * Returns false when the channel's banner was never built or is INVISIBLE, and true otherwise,
	 * including VISIBLE, GONE, and when the reflected getVisibility call throws (the exception is
	 * only logged).
	 */
	public boolean isAdViewEnable() {
		boolean result = false;
		if (Const.F2F_CHANNEL_VERSION.equals("34")) {
			if (juziAdView == null) {
				return result;
			} else {
				try {
					Method getVisibilityMethod = adsOwnerClass.getMethod("getVisibility");
					Object isVisibale = getVisibilityMethod.invoke(juziAdView);
					if (((Integer) isVisibale).intValue() == View.INVISIBLE) {
						return result;
					}
				} catch (Exception e) {
					Log.e("F2FGameActivity->isAdViewEnable()", e.toString());

				}
			}
		} else if (Const.F2F_CHANNEL_VERSION.equals("53")) {

			if (miidiAdView == null) {
				return result;
			} else {
				try {
					Method getVisibilityMethod = adsOwnerClass.getMethod("getVisibility");
					Object isVisibale = getVisibilityMethod.invoke(miidiAdView);
					if (((Integer) isVisibale).intValue() == View.INVISIBLE) {
						return result;
					}
				} catch (Exception e) {
					Log.e("F2FGameActivity->isAdViewEnable()", e.toString());

				}
			}
		} else if (Const.F2F_CHANNEL_VERSION.equals("29")) {
			if (uuAdView == null || uuAdView.getVisibility() == View.INVISIBLE) {
				return result;
			}
		} else {
			if (adViewLayout == null) {
				return result;
			} else {
				try {
					Method getVisibilityMethod = adsOwnerClass.getMethod("getVisibility");
					Object isVisibale = getVisibilityMethod.invoke(adViewLayout);
					if (((Integer) isVisibale).intValue() == View.INVISIBLE) {
						return result;
					}
				} catch (Exception e) {
					Log.e("F2FGameActivity->isAdViewEnable()", e.toString());

				}
			}
		}
		return true;
	}

	/**
	 * Only acts while ads are enabled. The removal flag is set first, which makes onSetContentView
	 * and setAdviewShow treat ads as removed; the surface is then stretched to full height and the
	 * first non-null banner hidden.
	 */
	public void removeAdView() {
		if (PortConst.enableAds) {
			CommonConst.ENABLE_SHOW_ADVIEW = true;
			if (layoutParams != null) {
				layoutParams.height = LayoutParams.MATCH_PARENT;
				mRenderSurfaceView.setLayoutParams(layoutParams);
			}
			if (adViewLayout != null) {
				Class[] paramTypes = new Class[1];
				paramTypes[0] = int.class;
				try {
					Method setVisibilityMethod = adsOwnerClass.getMethod("setVisibility",
							paramTypes);
					setVisibilityMethod.invoke(adViewLayout, View.INVISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (juziAdView != null) {
				Class[] paramTypes = new Class[1];
				paramTypes[0] = int.class;
				try {
					Method setVisibilityMethod = adsOwnerClass.getMethod("setVisibility",
							paramTypes);
					setVisibilityMethod.invoke(juziAdView, View.INVISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (miidiAdView != null) {
				Class[] paramTypes = new Class[1];
				paramTypes[0] = int.class;
				try {
					Method setVisibilityMethod = adsOwnerClass.getMethod("setVisibility",
							paramTypes);
					setVisibilityMethod.invoke(miidiAdView, View.INVISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}				
			} else if (uuAdView != null) {

				uuAdView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Works only once game info is loaded. -1 in the stored forever field hides ads; a daily
	 * expiry between 0 and 24 hours ahead also hides them. Example: expiry 3 hours ahead leaves
	 * 10,800,000 ms, inside the window. Otherwise the stored daily value and
	 * DIALY_CLEAR_ADS_DEFAUT are reset to ADS_DEFAUT_VALUE.
	 */
	public void checkAdViewEnable() {
		if (mGameInfo != null && mGameInfo.getMGameInfo() != null
				&& mGameInfo.getMGameInfo().getMGameInfo() != null && PortConst.enableAds) {

			if (mGameInfo.getMGameInfo().getMGameInfo().get_foreverClearAds() == -1) {
				CommonConst.ENABLE_SHOW_ADVIEW = true;
			} else if ((mGameInfo.getMGameInfo().getMGameInfo().get_dialyClearAds() - System
					.currentTimeMillis()) > 0
					&& ((mGameInfo.getMGameInfo().getMGameInfo().get_dialyClearAds() - System
							.currentTimeMillis()) < (24 * 60 * 60 * 1000L))) {
				CommonConst.ENABLE_SHOW_ADVIEW = true;
			} else {
				mGameInfo.getMGameInfo().getMGameInfo()
						.set_dialyClearAds(CommonConst.ADS_DEFAUT_VALUE);
				CommonConst.DIALY_CLEAR_ADS_DEFAUT = CommonConst.ADS_DEFAUT_VALUE;
			}
		}
	}

	/**
	 * System.exit ends the whole process after the base destroy, so static state in Const,
	 * CommonConst and PortConst starts fresh on the next launch.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		GoogleAnalyticsUtils.stopTracker(this);
		// 杀掉进程、清理内存
		System.exit(0);
	}

	/**
	 * Analytics stop, references are released, and every plugin receives onDestroy after the base
	 * finish.
	 */
	public void finish() {
		super.finish();
		GoogleAnalyticsUtils.stopTracker(this);
		release();
		Iterator<Entry<String, PlugObject>> iter = plugMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, PlugObject> entry = iter.next();
			PlugObject val = entry.getValue();
			val.onDestroy();
		}
	}

	/**
	 * Drops scenes, resources, ad views and tables; mResource is asked to release its resources
	 * before the reference is cleared, and the static tableLoad is cleared as well.
	 */
	private void release() {
		mMainMenuScene = null;
		mGameScene = null;
		mLevelOptionScene = null;
		mSubLevelOptionScene = null;
		mLoadingScene = null;
		if (mResource != null) {
			mResource.releaseResource();
			mResource = null;
		}
		commonResource = null;
		myGesture = null;
		layoutParams = null;
		adViewLayout = null;
		juziAdView = null;
		miidiAdView = null;
		uuAdView = null;
		mGameInfo = null;
		tableLoad = null;
	}

	/**
	 * Game and storage scenes get every key first unless a resume restore is pending. The back key
	 * is then handled by state and always consumed (returns true); other keys fall through to the
	 * base activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (this.mState == Status.GAME) {
			if (mGameScene != null && !isResumeScene) {
				mGameScene.onKeyDown(keyCode);
			}
		} else if (this.mState == Status.GAME_STORAGE) {
			if (mGameStorageScene != null && !isResumeScene) {
				mGameStorageScene.onKeyDown(keyCode);
			}
		}

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			boolean retValue = false;
			switch (this.mState) {
			// In the main menu the about-scene animation gets the back key first; when it does not
			// take it, back opens the exit dialog if no child scene is open, or goes to the open
			// child scene.
			case MAINMENU:
				if (mMainMenuScene != null) {
					if (mMainMenuScene.getMainMenuButtons() != null) {
						retValue = mMainMenuScene.getMainMenuButtons()
								.showAboutSceneMoveAnimation();
					}
					if (!mMainMenuScene.hasChildScene()) {
						if (!retValue) {
							gameFinish();
						}
					} else {
						if (!retValue) {
							mMainMenuScene.onKeyDown(keyCode);
						}
					}
				}
				break;
			// Without a built level scene, back returns to the main menu; with one, the scene
			// decides where to go.
			case LEVEL_OPTION:
				if (mLevelOptionScene != null) {
					mLevelOptionScene.back();
				} else {
					setStatus(Status.MAINMENU);
				}
				break;
			case SUBLEVEL_OPTION:
				if (mSubLevelOptionScene != null) {
					mSubLevelOptionScene.back();
				} else {
					setStatus(Status.MAINMENU);
				}
				break;
			case GAME:
				// With a custom HUD the game scene handles back itself. Otherwise back toggles the
				// context menu: it closes only when the open child is the context menu and the
				// feature flag on the next lines is off, and multi mode mirrors the change on the
				// second scene.
				if (mGameScene != null && !isResumeScene && !Const.CUSTOM_HUD) {
					if (mGameScene.hasChildScene()) {
						if (!PortConst.SHOW_SAMSUNG_FEATURE) {
							if (mGameScene.getChildScene().equals(
									mGameScene.getmContextMenuScene())) {
								mGameScene.clearContextMenu();
								if (Const.isMultiMode) {

									((GameScene) ((F2FEngine) mEngine)
											.getSecondScene()).clearContextMenu();
								}
							}
						}
					} else {
						mGameScene.showContextMenu();
						if (Const.isMultiMode) {

							((GameScene) ((F2FEngine) mEngine).getSecondScene())
									.showContextMenu();
						}
					}
				}
				break;
			case GAME_STORAGE:
				if (mGameStorageScene != null) {
					if (mGameStorageScene.hasChildScene()) {
						if (mGameStorageScene.getChildScene().equals(
								mGameStorageScene.getmContextMenuScene())) {
							mGameStorageScene.clearContextMenu();
						}
					} else {
						mGameStorageScene.showContextMenu();
					}
				}
				break;
			case MORE_GAME:
				if (mMoreGameScene != null) {
					mMoreGameScene.back();
				}
				break;
			// In the promotion state, back acts like pressing the promotion's skip button.
			case PROMOTION:
				if (mPromotionScene != null) {
					mPromotionScene.touchSkipsBtn(null);
				}
				break;

			default:
				break;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Clearing the old scene first makes setHud inside setStatus skip it; GAME to GAME still
	 * counts as a state change for loading, so a fresh GameScene is built on a later tick.
	 */
	public void startNextLevel() {
		mGameScene = null;
		this.setStatus(Status.GAME);
	}

	/**
	 * Either the newer exit dialog or alert dialog type 15 is opened as a child of the current
	 * scene.
	 */
	public void gameFinish() {
		if (PortConst.enableNewExitGame) {
			ExitGameDialog alertDialog = new ExitGameDialog(this);
			getEngine().getScene().setChildScene(alertDialog, false, true, true);
		} else {
			showMsgDialog(15);
		}
	}

	/**
	 * Offered only when the market package "com.android.vending" is installed; the positive button
	 * opens the game's market page and the negative button only closes the dialog.
	 */
	public void showRate4Game() {
		// 判断是否安装了谷歌市场
		if (Utils.checkGameInstall(this, "com.android.vending")) {
			String label_postiveButton = R.getString(this, "str_rate_button");
			String label_negativeButton = R.getString(this, "str_button_cancel");
			String title = R.getString(this, "str_rate_title");
			String message = R.getString(this, "str_rate_content");
			new AlertDialog.Builder(F2FGameActivity.this)
					.setTitle(title)
					.setMessage(message)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton(label_postiveButton,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									goGoogleMarket();
								}
							})
					.setNegativeButton(label_negativeButton,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).show();
		}
	}

	private void goGoogleMarket() {
		String packageName = this.getPackageName();
		Utils.goPage(this, "market://details?id=" + packageName);
	}

	/**
	 * The game HUD is disabled first when the game scene is current, because the HUD is drawn over
	 * scenes. The dialog is attached with modal update and touch, so the scene underneath keeps
	 * drawing but stops updating and receiving touches.
	 */
	public void showMsgDialog(int dialogTypeID) {
		if (mGameScene != null && getEngine().getScene().equals(mGameScene)) {
			mGameScene.disableHud();
		}
		F2FAlertDialog alertDialog = new F2FAlertDialog(this);
		alertDialog.showDialog(dialogTypeID);
		getEngine().getScene().setChildScene(alertDialog, false, true, true);

	}

	/**
	 * messageID is an Android string resource id, resolved here into the dialog text.
	 */
	public void showMsgDialog(int dialogTypeID, int messageID) {
		if (mGameScene != null && getEngine().getScene().equals(mGameScene)) {
			mGameScene.disableHud();
		}
		F2FAlertDialog alertDialog = new F2FAlertDialog(this);
		String message = getResources().getString(messageID);
		alertDialog.showDialog(dialogTypeID, message);
		getEngine().getScene().setChildScene(alertDialog, false, true, true);
	}

	/**
	 * Type 13 is shown for an unrepairable error and type 14 for every other error level.
	 */
	public void setGameErrorMsg() {
		if (CommonConst.errorLevel != CommonConst.ERROR_LEVEL.UNREPAIR) {
			showMsgDialog(14);
		} else {
			showMsgDialog(13);
		}
	}

	/**
	 * Unrepairable errors, or a repair request with an empty list, exit without saving. Each
	 * listed error runs one repair: GAMEINFO_REPAIR repairs the game info, any other level
	 * re-initialises table data. An exception exits as well. The finally block always clears the
	 * errors, so the dialog is not raised again.
	 */
	public void operateErrorBtn() {

		try {

			if (CommonConst.errorLevel == CommonConst.ERROR_LEVEL.UNREPAIR) {

				this.exitGame(false);

			} else {
				if (CommonConst.errorList.size() > 0) {
					int nCount = CommonConst.errorList.size();
					for (int i = 0; i < nCount; i++) {
						CommonConst.ERROR_LEVEL errorLevel = CommonConst.errorList.get(i);
						switch (errorLevel) {
						case GAMEINFO_REPAIR:
							getMGameInfo().rectGameInfo(this);
							break;
						default:
							getTableLoad().rectInitialData();
							break;
						}
					}
				} else {
					this.exitGame(false);
				}
			}

		} catch (Exception e) {
			Log.e("f2f_operateErrorBtn_error", e.toString());

			this.exitGame(false);
		} finally {
			// 把所有错误提醒清空
			CommonConst.errorList.clear();
			CommonConst.errorLevel = CommonConst.ERROR_LEVEL.CORRECT;
		}
	}

	/**
	 * Optionally saves game info, sends the timing record, clears errors and pauses music only
	 * when it is actually playing, then finishes the activity.
	 */
	public void exitGame(boolean pIsSaveGameInfo) {
		if (pIsSaveGameInfo) {
			// 把统计信息保存
			this.setGameInfo();
		}
		this.recordCommonGoogleAnalytics();
		CommonConst.errorList.clear();
		CommonConst.errorLevel = CommonConst.ERROR_LEVEL.CORRECT;
		if (CommonConst.GAME_MUSIC_ON && mResource != null
				&& mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey) != null
				&& mResource.getMusicByKey(Resource.MUSICTURE.BACKGROUD_MUSIC.mKey).isPlaying()) {

			mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
		}
		this.finish();

	}

	/**
	 * Reports "/channel/YMD/hour/package/2M=s;2E=s", where month is 1-based and year, month and
	 * day are appended without separators or padding. Both timings are turned into whole seconds
	 * here: 95,400 ms to the menu becomes 2M=95.
	 */
	private void recordCommonGoogleAnalytics() {

		this.mToEndGameTime = System.currentTimeMillis() - mGoogleAnalyticsTime;
		this.mToMainMenuTime = this.mToMainMenuTime / 1000;
		this.mToEndGameTime = this.mToEndGameTime / 1000;
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int date = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		String packageName = getPackageName();
		StringBuffer sb = new StringBuffer();
		sb.append("/").append(Const.F2F_CHANNEL_VERSION).append("/")
				.append(year).append(month).append(date).append("/").append(hour)
				.append("/").append(packageName).append("/").append("2M=")
				.append(mToMainMenuTime).append(";").append("2E=")
				.append(mToEndGameTime);
		GoogleAnalyticsUtils.setTracker(this, "VERSION", sb.toString());
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Only the game scene owns a HUD; any status other than GAME hides it, GAME shows it.
	 */
	public void setHud(Status pStatus) {
		if (mGameScene != null) {
			if (!(pStatus == Status.GAME)) {
				mGameScene.disableHud();
			} else {
				mGameScene.enableHud();
			}
		}
	}

	/**
	 * Zoom back to 1, no chase target, bounds set to the full camera size and the center placed
	 * mid-camera, so every new scene starts from the same view.
	 */
	public void resetCamera() {
		SmoothCamera mBoundCamera = (SmoothCamera) this.getEngine().getCamera();
		mBoundCamera.setZoomFactor(1);
		mBoundCamera.reset();
		mBoundCamera.setChaseShape(null);
		mBoundCamera.setBounds(0, CommonConst.CAMERA_WIDTH, 0,
				CommonConst.CAMERA_HEIGHT);
		mBoundCamera.setCenter(CommonConst.CAMERA_WIDTH / 2,
				CommonConst.CAMERA_HEIGHT / 2);

	}

	public Status mLastStatus = null;

	/**
	 * Order matters: the old state must be saved before mState changes because unLoadResource
	 * unloads by mLastStatus. Clearing mIsloadScene makes the next tick build the new scene.
	 * Except for SHOP, the loading scene, HUD off, full-screen ad and the minimum-wait timestamp
	 * are set here.
	 */
	public void setStatus(Status pStatus) {
		mLastStatus = mState;
		mState = pStatus;
		if (mLastStatus != mState) {
			// Only real changes are recorded; setting the same state again still rebuilds its
			// scene and unloads its resources.
			writeChangeSceneRecord(mLastStatus, mState);
		}
		this.mIsloadScene = false;
		resetCamera();
		if(!(pStatus == Status.SHOP)) {
			mLoadingScene = new LoadingScene(this);
			this.mEngine.setScene(mLoadingScene);
			setHud(Status.LOADING);
			Utils.showFullScreenAdView(this, true);
			this.mSetGameSceneDelay = System.currentTimeMillis();
		}
		unLoadResource();

	}

	/**
	 * Called by the state cases just before building a scene; the logo textures are freed on the
	 * first build only, then the resources for the current state are loaded.
	 */
	public void setResource() {
		// 用于判断是否卸载Logo画面
		if (!isUnloadLogo) {
			isUnloadLogo = true;
			commonResource.unloadLogoTextures();
		}
		// 用于设置加载Resource
		loadResource();
	}

	/**
	 * 卸载游戏资源
	 * */
	public void unLoadResource() {
		// Only in per-scene loading mode; states without a case, such as LOGO, SHOP, LOADING and
		// UNDEFINED, unload nothing. Custom level, sub-level and storage screens unload through
		// Const.
		if (!Const.ONCE_LOAD_ALL_RESOURES) {
			switch (mLastStatus) {
			// 正常菜单
			case MAINMENU:
				commonResource.unLoadMenuResource();
				mResource.unloadMenuTextures();
				break;
			case LEVEL_OPTION:
				if (Const.LEVEL_SELF_DEFINE) {
					Const.unloadLevelTextures(this);
				} else {
					commonResource.unloadLevelResource();
				}
				break;
			case SUBLEVEL_OPTION:
				if (Const.SUBLEVEL_SELF_DEFINE) {
					Const.unloadSublevelTextures(this);
				} else {
					commonResource.unLoadSubLevelResource();
				}
				break;
			case GAME:
				commonResource.unloadGameResource();
				mResource.unloadGameTextures();
				break;
			case GAME_STORAGE:
				Const.unloadAdditionalTextures(this);
				break;
			case MORE_GAME:
				commonResource.unloadMoreGameResource();
				break;
			case PROMOTION:
				commonResource.unLoadNewPromotionSource();
				break;
			}

		}
	}

	/**
	 * Mirror of unLoadResource keyed by the new state; PROMOTION, SHOP and LOADING load nothing
	 * here.
	 */
	public void loadResource() {
		if (!Const.ONCE_LOAD_ALL_RESOURES) {
			switch (mState) {

			case MAINMENU:
				commonResource.loadMenuResource();
				mResource.loadMenuTextures();
				break;
			case LEVEL_OPTION:
				if (Const.LEVEL_SELF_DEFINE) {
					Const.loadLevelTextures(this);
				} else {
					commonResource.loadLevelResource();
				}

				break;
			case SUBLEVEL_OPTION:
				if (Const.SUBLEVEL_SELF_DEFINE) {
					Const.loadSublevelTextures(this);
				} else {
					commonResource.loadSubLevelResource();
				}
				break;
			case GAME:
				commonResource.loadGameResource();
				mResource.loadGameTextures();
				break;
			case GAME_STORAGE:
				Const.loadAdditionalTextures(this);
				break;
			case MORE_GAME:
				commonResource.loadMoreGameResource();
				break;
			}
		}
	}

	/**
	 * Records only when both states have a scene name; GAME_STORAGE, SHOP, LOADING, UNDEFINED and
	 * GAME_ERROR map to null. Example: MAINMENU to GAME sends "GameScene_shown" with
	 * "FromScene:MainMenuScene->ToScene:GameScene".
	 */
	public void writeChangeSceneRecord(Status pFromStatus, Status pToStatus) {
		String fromClassName = getClassNameByStatus(pFromStatus);
		String toClassName = getClassNameByStatus(pToStatus);
		if (fromClassName != null && toClassName != null) {
			Utils.writeCommonGoogleAnalytics(this, toClassName + "_shown",
					"FromScene:" + fromClassName + "->ToScene:" + toClassName);
		}
	}

	/**
	 * Uses the enum constant's name for the target, so GAME becomes "GAME_shown" rather than the
	 * scene class name.
	 */
	public void writeChangeSceneRecord(String pFromClassName, Status pToStatus) {
		if (pFromClassName != null && pToStatus != null) {
			Utils.writeCommonGoogleAnalytics(this, pToStatus + "_shown",
					"FromScene:" + pFromClassName + "->ToScene:" + pToStatus);
		}
	}

	/**
	 * Null for any status without a scene name; callers must handle that.
	 */
	public String getClassNameByStatus(Status pStatus) {
		String className = null;
		switch (pStatus) {
		case MAINMENU:
			className = "MainMenuScene";
			break;
		case LEVEL_OPTION:
			className = "LevelScene";
			break;
		case SUBLEVEL_OPTION:
			className = "SubLevelScene";
			break;
		case GAME:
			className = "GameScene";
			break;
		case MORE_GAME:
			className = "MoreGameScene";
			break;
		case PROMOTION:
			className = "PromotionScene";
			break;
		case LOGO:
			className = "LogoScene";
			break;
		default:
			break;
		}
		return className;
	}

	/**
	 * The camera width is the longer display side, since the game is landscape. Example: 480x800
	 * gives 800x480 and a scale of 800 / CAMERA_MAX_WIDTH. A width above 800 switches textures to
	 * bilinear, and API 11+ with a width of 1280 or more is fixed at 1440x810.
	 */
	private void loadSceneSize() {
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		CommonConst.CAMERA_WIDTH = Math.max(display.getWidth(), display.getHeight());
		if (CommonConst.CAMERA_WIDTH > 800) {
			CommonConst.mTextureOptions = TextureOptions.BILINEAR;
		}
		if (Const.ANDROID_VERSION_ID >= 11 && CommonConst.CAMERA_WIDTH >= 1280) {
			CommonConst.CAMERA_WIDTH = 1440;
			CommonConst.CAMERA_HEIGHT = 810;
		} else {
			CommonConst.CAMERA_WIDTH = Math.max(display.getWidth(), display.getHeight());
			CommonConst.CAMERA_HEIGHT = Math.min(display.getWidth(), display.getHeight());
		}
		CommonConst.RALE_SAMALL_VALUE = (float) CommonConst.CAMERA_WIDTH
				/ CommonConst.CAMERA_MAX_WIDTH;
		CommonConst.CAMERA_SCALE_WIDTH = (float) CommonConst.CAMERA_WIDTH
				/ CommonConst.CAMERA_MAX_WIDTH;
		CommonConst.CAMERA_SCALE_HEIGHT = (float) CommonConst.CAMERA_HEIGHT
				/ CommonConst.CAMERA_MAX_HEIGHT;
		// The Real values keep the device size and scale before zoom mode overrides them;
		// onSetContentView sizes the surface and banner from these.
		CommonConst.Camera_Real_Width = CommonConst.CAMERA_WIDTH;
		CommonConst.Camera_Real_Hight = CommonConst.CAMERA_HEIGHT;
		CommonConst.rateX_Real_Value = CommonConst.CAMERA_SCALE_WIDTH;
		CommonConst.rateY_Real_Value = CommonConst.CAMERA_SCALE_HEIGHT;
		// 缩放模式下使用固定的最大尺寸
		if (Const.IS_ZOOM) {
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			CommonConst.AdViewHeight = Const.getAdViewHeight(metric.densityDpi,
					Const.ANDROID_VERSION_ID, Const.PHONE_MODEL);
			CommonConst.CAMERA_WIDTH = CommonConst.CAMERA_MAX_WIDTH;
			CommonConst.CAMERA_HEIGHT = CommonConst.CAMERA_MAX_HEIGHT;
			CommonConst.CAMERA_SCALE_WIDTH = 1.0f;
			CommonConst.RALE_SAMALL_VALUE = 1.0f;
			CommonConst.CAMERA_SCALE_HEIGHT = 1.0f;
		}
	}

	/**
	 * The language string comes from the game application's own resources and is stored in
	 * Utils.LANGUAGE.
	 */
	public void loadLanguage() {
		Utils.LANGUAGE = getResources().getString(
				com.kidsgamestudio.games.motobike.lite.R.string.language);
	}

	public enum Status {
		MAINMENU, GAME, GAME_STORAGE, LEVEL_OPTION, SUBLEVEL_OPTION, MORE_GAME, UNDEFINED, SHOP, LOADING, GAME_ERROR, LOGO, PROMOTION
	}

	/**
	 * Synchronized because loadHighScore fills both lists on its own thread while the game reads
	 * them; index i holds the tables for high-score mode i.
	 */
	public List<HighScoreGlobalList> mHighScoreGlobalLists = Collections.synchronizedList(new ArrayList<HighScoreGlobalList>());

	public List<HighScoreLocalList> mHighScoreLocalLists = Collections.synchronizedList(new ArrayList<HighScoreLocalList>());

	/**
	 * Handlers here are built while the activity is constructed on the main thread, so
	 * handleMessage runs there; other threads send messages to show dialogs or start activities.
	 * For ranking, message.what carries the score.
	 */
	public Handler rankingListHandler = new Handler() {
		public void handleMessage(Message message) {
			addToRankingList(message.what);
		}
	};
	/**
	 * Each message records the offer-wall visit and opens F2FCpaActivity; onGameResumed credits
	 * its gold on return.
	 */
	public Handler showCPAHandler = new Handler() {

		@Override
		public void handleMessage(Message message) {
			GoogleAnalyticsUtils.setTracker(F2FGameActivity.this, "offerwall",
					"/taskwall/enter", PortConst.CPADataAnalyticsID);
			Intent it = new Intent(F2FGameActivity.this, F2FCpaActivity.class);
			startActivity(it);
		}

	};

	public Handler rateHandler = new Handler() {
		public void handleMessage(Message message) {
			showRate4Game();
		}
	};

	public Handler updateMusicErrorHandler = new Handler() {
		public void handleMessage(Message message) {
			String text = R.getString(F2FGameActivity.this, "str_silent_mode");
			Toast.makeText(F2FGameActivity.this, text, Toast.LENGTH_SHORT).show();
		}
	};

	public HighScoreLocalList mHighScoreLocalList;

	public HighScoreGlobalList mHighScoreGlobalList;

	LogInfoTable logInfo = new LogInfoTable();

	/**
	 * The name dialog reports through Const fields: OK with a name sets result 1, nameOver true
	 * and the name; cancel, back and dismissal set result 0, nameOver true and an empty name. OK
	 * with an empty name changes none of them.
	 */
	public void addToRankingList(int pScore) {

		LayoutInflater factory = LayoutInflater.from(this);
		View saveGameResult = factory.inflate(
				com.kidsgamestudio.games.motobike.lite.R.layout.rankinglist_save, null);
		mTxtName = (EditText) saveGameResult
				.findViewById(com.kidsgamestudio.games.motobike.lite.R.id.username_edit);
		mTxtName.setHint(Const.enterPlayerName);
		Const.enterPlayerDialogResult = 0;

		String label_postiveButton = R.getString(this, "str_button_ok");
		String label_negativeButton = R.getString(this, "str_button_cancel");
		String title = R.getString(this, "rankinglist_lable");

		mEnterDialog = new AlertDialog.Builder(this)
				.setTitle(title)
				.setView(saveGameResult)
				.setIcon(android.R.drawable.arrow_down_float)
				.setPositiveButton(label_postiveButton,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								try {
									if (mTxtName != null
											&& mTxtName.getText().toString().equals("")) {
										// The private mShowing field is looked up on the dialog
										// class's superclass and written before dismiss: false for
										// an empty name, true otherwise. Any reflection failure is
										// swallowed.
										Field field = mEnterDialog.getClass()
												.getSuperclass()
												.getDeclaredField("mShowing");
										field.setAccessible(true);
										field.set(dialog, false);
										mEnterDialog.dismiss();
									} else {
										Const.enterPlayerDialogResult = 1;
										Const.enterPlayerNameOver = true;
										Const.enterPlayerName = mTxtName.getText()
												.toString();
										Field field = mEnterDialog.getClass()
												.getSuperclass()
												.getDeclaredField("mShowing");
										field.setAccessible(true);
										field.set(dialog, true);
										mEnterDialog.dismiss();
									}
								} catch (Exception e) {
								}
							}
						})
				.setNegativeButton(label_negativeButton,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								Const.enterPlayerDialogResult = 0;
								Const.enterPlayerNameOver = true;
								Const.enterPlayerName = "";
								try {
									Field field = mEnterDialog.getClass()
											.getSuperclass()
											.getDeclaredField("mShowing");
									field.setAccessible(true);
									field.set(dialog, true);
									mEnterDialog.dismiss();
								} catch (Exception e) {
								}
							}
						}).create();
		mEnterDialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				Const.enterPlayerDialogResult = 0;
				Const.enterPlayerNameOver = true;
				Const.enterPlayerName = "";
			}
		});
		mEnterDialog.show();

	}

	private EditText mTxtName = null;

	private AlertDialog mEnterDialog;

	public boolean enableShowWireLess = true;

	/**
	 * Always writes to mode 0's local table; get(0) throws while loadHighScore has not added any
	 * table yet.
	 */
	public void addToRankingList(String pName, int pScore, String country) {
		mHighScoreLocalLists
				.get(0)
				.mHighScoreLocalTable
				.addTopValue(pName, pScore, country, System.currentTimeMillis(),
						Const.CUSTOMER_ID, " ");
	}

	/**
	 * pTableId picks the high-score mode; the index must be below the number of tables
	 * loadHighScore added.
	 */
	public void addToRankingList(int pTableId, String pName, int pScore,
			String country) {
		mHighScoreLocalLists
				.get(pTableId)
				.mHighScoreLocalTable
				.addTopValue(pName, pScore, country, System.currentTimeMillis(),
						Const.CUSTOMER_ID, " ");

	}

	/**
	 * Results from the mail sender are handled regardless of resultCode. A main-menu invite in
	 * store mode credits INVITE_FRIEND_GOLD_NUMBER and shows dialog 5; an in-game send credits
	 * PASS_LEVEL_GOLD_NUMBER and saves, or without store gold shows the game's OK dialog.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == F2FMailSender.SEND_IN_MAINMENU) {
			if (PortConst.enableStoreMode && PortConst.enableAddGold) {
				if (mGameInfo != null) {
					mGameInfo.inviteFriend(this);
				}
				setGoldSore(CommonConst.INVITE_FRIEND_GOLD_NUMBER);
				showMsgDialog(5);
			}
		} else if (requestCode == F2FMailSender.SEND_IN_GAME) {
			if (PortConst.enableStoreMode && PortConst.enableAddGold) {
				setGoldSore(CommonConst.PASS_LEVEL_GOLD_NUMBER);
				mGameInfo.saveGameInfo(this);
				showMsgDialog(5);
			} else {
				if (mGameScene != null) {
					mGameScene.showOKDialog();
				}
			}

		}
	}

	public void sendMailInGame() {
		F2FMailSender.setMail(this, F2FMailSender.SEND_IN_GAME);
	}

	/**
	 * Gold goes to the first personal account and the table is written at once; a failed write is
	 * only logged, so the new count stays in memory but may not be on disk.
	 */
	public void setGoldSore(int pGoldenCount) {
		if (PortConst.enableStoreMode) {
			PersonalAccountTable personalAccountTable = getTableLoad()
					.getmPersonalAccountTable();
			PersonalAccount accout = personalAccountTable
					.getPersonalAccountList().get(0);
			accout.setGolden_count(accout.getGolden_count() + pGoldenCount);
			try {
				personalAccountTable.write();
			} catch (Exception e) {
				Log.e("f2fError", e.toString());
			}
		}

	}

	/**
	 * Shown at most once per activity instance, and only when no network is available.
	 */
	public void showWireMsg() {

		if (!Utils.checkNetWork(this) && enableShowWireLess) {
			enableShowWireLess = false;
			F2FAlertDialog alertDialog = new F2FAlertDialog(this);
			alertDialog.showDialog(16);
			getEngine().getScene().setChildScene(alertDialog, false, true, true);
		}
	}

	public void setWireless() {
		startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	/**
	 * Flags are stored per id in the shared preferences file named by
	 * CommonConst.NAME_PREFERENCES; an id never saved reads false, and saveSMSSettings can only
	 * set it to true.
	 */
	public boolean loadSMSPreferences(String id) {
		int mode = Activity.MODE_WORLD_READABLE;
		SharedPreferences gamePreferences = getSharedPreferences(
				CommonConst.NAME_PREFERENCES, mode);
		return gamePreferences.getBoolean(id, false);
	}

	public void saveSMSSettings(String id) {
		int mode = Activity.MODE_WORLD_READABLE;

		SharedPreferences gamePreferences = getSharedPreferences(
				CommonConst.NAME_PREFERENCES, mode);
		Editor editor = gamePreferences.edit();
		editor.putBoolean(id, true);
		editor.commit();
	}

	/**
	 * The apk name is kept until the tip dialog's OK button calls onOKBtn, which installs it and
	 * clears it.
	 */
	public void showMoreGameTip(F2FGameActivity pContext, String pApkName) {
		F2FAlertDialog alertDialog = new F2FAlertDialog(pContext);
		alertDialog.showDialog(22);
		pContext.getEngine().getScene().setChildScene(alertDialog, false, true, true);
		mApkName = pApkName;
	}

	public void onOKBtn(F2FGameActivity pContext) {
		if (mApkName != null && !mApkName.equals("")) {
			installApk(pContext, mApkName);
			mApkName = null;
		}
	}

	public void onCancelBtn(F2FGameActivity pContext) {

	}

	public String mApkName = null;

	/**
	 * The apk path is external storage + T_MORE_GAME_APK_USE_PATH + name; when the file is missing
	 * nothing happens, otherwise an ACTION_VIEW with the package-archive type hands it to the
	 * system installer.
	 */
	public void installApk(F2FGameActivity pContext, String pApkName) {
		String apkPath = Environment.getExternalStorageDirectory().getPath()
				+ TablePath.T_MORE_GAME_APK_USE_PATH + pApkName;
		File file = new File(apkPath);
		if (file.exists()) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			String type = "application/vnd.android.package-archive";
			intent.setDataAndType(Uri.fromFile(file), type);
			pContext.startActivity(intent);
		}
	}

	/**
	 * Builds one local and one global list per high-score mode on a separate thread and appends
	 * them in mode order, so list index equals mode; the single-list fields end up holding the
	 * last mode's lists.
	 */
	public void loadHighScore() {
		if (Const.enableHighScore) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					for (int i = 0; i < Const.HIGHSCORE_MODE_COUNT; i++) {
						mHighScoreLocalList = new HighScoreLocalList(
								F2FGameActivity.this, i);
						mHighScoreLocalList.initalize();
						mHighScoreGlobalList = new HighScoreGlobalList(
								F2FGameActivity.this, i);
						mHighScoreGlobalList.initalize();
						mHighScoreGlobalLists.add(mHighScoreGlobalList);
						mHighScoreLocalLists.add(mHighScoreLocalList);
					}
					Const.HIGHSCORE_CITY = Utils.getCity(F2FGameActivity.this);
				}
			}).start();
		}

	}

	/**
	 * Called from updateAdsChange; exceptions propagate to its catch. The record key is channel id
	 * plus game name and the status is read by character position.
	 */
	public void writePlayLog() throws Exception {
		logInfo.load(this);
		LogInfo gameLogInfo = logInfo.LogInfoList.get(Const.F2F_CHANNEL_VERSION
				+ Const.F2F_GAME_NAME);
		if (gameLogInfo != null) {
			// When character 2 is '1' and character 3 is '0', the status is rewritten with code
			// "4" and a PLAY event is sent. gameLogInfo is the same object as the map entry, so
			// the second check reads the already rewritten status.
			if (gameLogInfo.status.charAt(2) == '1'
					&& gameLogInfo.status.charAt(3) == '0') {
				logInfo.LogInfoList.get(Const.F2F_CHANNEL_VERSION + Const.F2F_GAME_NAME).status = Utils
						.getLogStatus("4", logInfo.LogInfoList.get(Const.F2F_CHANNEL_VERSION
								+ Const.F2F_GAME_NAME).status);
				ServiceAnalyticsUtils.setOperateApkAnalytics(this,
						ANALYTICS_TYPE.PLAY, "", Const.F2F_CHANNEL_VERSION,
						Const.F2F_GAME_NAME);
				if (gameLogInfo.status.charAt(0) == '1'
						&& gameLogInfo.status.charAt(1) == '0') {
					logInfo.LogInfoList.get(Const.F2F_CHANNEL_VERSION + Const.F2F_GAME_NAME).status = Utils
							.getLogStatus("2", logInfo.LogInfoList.get(Const.F2F_CHANNEL_VERSION
									+ Const.F2F_GAME_NAME).status);
				}
				logInfo.LogInfoList.get(Const.F2F_CHANNEL_VERSION + Const.F2F_GAME_NAME).updateTime = String
						.valueOf(System.currentTimeMillis());
			}
		} else {
			// 如果没找到的话，就需要进行添加
			logInfo.LogInfoList.put(Const.F2F_CHANNEL_VERSION + Const.F2F_GAME_NAME,
					new LogInfo("", Const.F2F_CHANNEL_VERSION, Const.F2F_GAME_NAME,
							"From_Market", "0011000", String
									.valueOf(System.currentTimeMillis()), String
									.valueOf(System.currentTimeMillis())));
			ServiceAnalyticsUtils.setOperateApkAnalytics(this, ANALYTICS_TYPE.PLAY, "",
					Const.F2F_CHANNEL_VERSION, Const.F2F_GAME_NAME);
		}
		logInfo.write(this);
	}

	/**
	 * Reuses the log table loaded by writePlayLog. Each record with character 2 '1' and character
	 * 4 '0' whose game is no longer installed for its channel is marked with code "12" and a new
	 * update time; the table is written even when nothing changed.
	 */
	public void chkUnloadGame() throws Exception {
		List<PackageInfo> packsList = getPackageManager().getInstalledPackages(0);
		if (logInfo != null) {
			Iterator<Entry<String, LogInfo>> iter = logInfo.LogInfoList.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, LogInfo> gameChanelInfo = iter
						.next();
				if (gameChanelInfo.getValue().status.charAt(2) == '1'
						&& gameChanelInfo.getValue().status.charAt(4) == '0'
						&& isUnLoadGame(packsList, gameChanelInfo.getValue().gameKey,
								gameChanelInfo.getValue().chanelId)) {
					gameChanelInfo.getValue().status = Utils.getLogStatus("12",
							gameChanelInfo.getValue().status);
					gameChanelInfo.getValue().updateTime = String.valueOf(System
							.currentTimeMillis());
				}
			}
			logInfo.write(this);
		}
	}

	/**
	 * True when Utils.chkChanelGameInstall finds no installed copy of the game for that channel in
	 * the given package list.
	 */
	public boolean isUnLoadGame(List<PackageInfo> pPacksList, String pGameName,
			String pChanelId) {
		if (Utils.chkChanelGameInstall(this, pGameName, pPacksList, pChanelId)) {

			return false;
		} else {
			return true;
		}
	}

	/**
	 * When the game is mapped to an older name and the new info file does not exist yet,
	 * directories are created and the old game's info file is moved to the new path; any failure
	 * is ignored and the game starts without it.
	 */
	public void updateGameNameFile() {
		if (Const.enableSDCard) {
			String oldGameName = CommonConst.getOldGameName(Const.F2F_GAME_NAME);
			if (oldGameName != null) {
				try {
					com.nordelio.games.common.store.io.Utils
							.createDir(TablePath.ROOT_PATH);
					com.nordelio.games.common.store.io.Utils
							.createDir(TablePath.GAME_PATH);
					com.nordelio.games.common.store.io.Utils
							.createDir(TablePath.PERSONAL_PATH);

					if (!com.nordelio.games.common.store.io.Utils
							.isFileExist(TablePath.INFO_GAME_PATH)) {
						// 获得老的游戏名称
						String pOldGamePath = TablePath.ROOT_PATH
								+ TablePath.SEPARATOR_PATH + oldGameName;
						String pOldGameInfoPath = TablePath.ROOT_PATH
								+ TablePath.SEPARATOR_PATH + oldGameName
								+ TablePath.SEPARATOR_PATH + TablePath.INFO_GAME_NAME;
						if (com.nordelio.games.common.store.io.Utils
								.isDirectoryExist(pOldGamePath)) {
							if (com.nordelio.games.common.store.io.Utils
									.isFileExist(pOldGameInfoPath)) {
								F2FFile.cutFile(pOldGameInfoPath, TablePath.INFO_GAME_PATH);
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}

	}

	public String getOldGameNamePath() {
		if (CommonConst.getOldGameName(Const.F2F_GAME_NAME) != null) {

		}
		return null;
	}

	/**
	 * Reads the properties asset. plugname is a comma-separated list, defaulting to "Promtion".
	 * Non-empty push URL, flurry id, ads id and promotion server path override CommonConst, and
	 * the server path is checked last, so it also wins over F2F_PUSH_URL.
	 */
	public void loadPlugsConfig() {
		Properties mProperties = new Properties();
		try {
			InputStream is = getAssets().open("propers/f2fpropers.properties");
			mProperties.load(is);
			is.close();
			String plugsName = mProperties.getProperty("plugname");
			if (plugsName == null || plugsName.equals("")) {
				plugsName = "Promtion";
			}
			String[] plugsList = plugsName.split(",");
			if (mProperties.getProperty("F2F_PUSH_URL") != null
					&& !mProperties.getProperty("F2F_PUSH_URL").equals("")) {
				CommonConst.F2F_PUSH_URL = mProperties.getProperty("F2F_PUSH_URL");
			}

			if (mProperties.getProperty("flurryid") != null
					&& !mProperties.getProperty("flurryid").equals("")) {
				CommonConst.FLURRY_ID = mProperties.getProperty("flurryid");
			}

			if (mProperties.getProperty("adsid") != null
					&& !mProperties.getProperty("adsid").equals("")) {
				CommonConst.ADVIEW_ID = mProperties.getProperty("adsid");
			}
			if (mProperties.getProperty("PROMOTION_SERVER_PATH") != null
					&& !mProperties.getProperty("PROMOTION_SERVER_PATH").equals("")) {
				CommonConst.PROMOTION_SERVER_PATH = mProperties
						.getProperty("PROMOTION_SERVER_PATH");
				CommonConst.F2F_PUSH_URL = CommonConst.PROMOTION_SERVER_PATH;
			}
			// Missing keys are concatenated as the text "null" into the version name.
			mVersionName = mProperties.getProperty("chanel_id") + "_"
					+ mProperties.getProperty("f2fversion_number")
					+ mProperties.getProperty("versioncode");
			// Example: plugname "Promtion,X" asks PlugFactory for
			// "com.lanrito.games.plug.Promtion" and "com.lanrito.games.plug.X"; a plugin is kept
			// only when the factory returns one and its newInstance reports success.
			for (int i = 0; i < plugsList.length; i++) {
				PlugObject plug = PlugFactory
						.getInstance(plug_packageName + plugsList[i]);
				if (plug != null && plug.newInstance(this, mProperties)) {
					plugMap.put(plugsList[i], plug);
				}
			}
		} catch (IOException e) {
			Log.e("f2fpropers.properties load failed!", e.toString());
		}
	}

	/**
	 * Returns null when no plugin was loaded under that name, so callers must allow a null result.
	 */
	public HashMap<String, String> doPlug(String pClassName, String pMethod,
			HashMap<String, String> pParameterMap) {
		PlugObject plug = plugMap.get(pClassName);
		if (plug != null) {
			return plug.invokeHashMap(pMethod, pParameterMap);
		}
		return null;
	}

	public HashMap<String, String> doJavaPlug(String pClassName, String pMethod,
			HashMap<String, String> pParameterMap) {
		PlugObject plug = plugMap.get(pClassName);
		if (plug != null) {
			return plug.invokeHashMapToJava(pMethod, pParameterMap);
		}
		return null;
	}

	/**
	 * The result is discarded; without a loaded "Promtion" plugin the call does nothing.
	 */
	public void updatePromtionInfo(String pSceneInde) {

		HashMap<String, String> pParameterMap = new HashMap<String, String>();
		pParameterMap.put("SCENE_VALUE", pSceneInde);
		doJavaPlug("Promtion", "updateMoreGameInfo", pParameterMap);

	}

	public ArrayList<PromotionInfo> mPromtionList = new ArrayList<PromotionInfo>();

	public float getDisplayDensity() {
		return getResources().getDisplayMetrics().density;
	}

	/**
	 * The show request is combined with the removal flag, so after removeAdView no banner becomes
	 * visible again; each reflected banner is cast to View and toggled directly.
	 */
	public void setAdviewShow(boolean pIsShowAd) {
		pIsShowAd = pIsShowAd && !CommonConst.ENABLE_SHOW_ADVIEW;
		if (adViewLayout != null) {
			if (pIsShowAd) {
				((View) adViewLayout).setVisibility(View.VISIBLE);
			} else {
				((View) adViewLayout).setVisibility(View.INVISIBLE);
			}
		}
		if (juziAdView != null) {
			if (pIsShowAd) {
				((View) juziAdView).setVisibility(View.VISIBLE);
			} else {
				((View) juziAdView).setVisibility(View.INVISIBLE);
			}
		}
		if (miidiAdView != null) {
			if (pIsShowAd) {
				((View) miidiAdView).setVisibility(View.VISIBLE);
			} else {
				((View) miidiAdView).setVisibility(View.INVISIBLE);
			}
		}
	}

	// pAdsType: 1 Banner, 2 RectBanner, 3 FullScreen, 4 Vedio
	String adsClickFomart = "%s_click_%s_Ads";
	String adsShowFomart = "%s_%s_adsshown";

	/**
	 * Unknown pAdsType values keep "Banner". Only the rect banner refines the game scene name, by
	 * which child scene is open.
	 */
	public void writeClickAdsLog(int pAdsType) {
		String mSceneName = getClassNameByStatus(mState);
		String adsType = "Banner";
		switch (pAdsType) {
		case 1:
			adsType = "Banner";
			break;
		case 2:
			adsType = "RectBanner";
			if ("GameScene".equals(mSceneName) && mGameScene != null
					&& mGameScene.hasChildScene()) {
				if (mGameScene.getChildScene().equals(
						mGameScene.getmContextMenuScene())) {
					mSceneName = "ContextMenuScene";
				} else {
					mSceneName = "GameOverScene";
				}
			}
			break;
		case 3:
			adsType = "FullScreen";
			break;
		case 4:
			adsType = "Vedio";
			break;
		}
		String eventName = String.format(adsClickFomart, mSceneName, adsType);
		Utils.writeCommonGoogleAnalytics(this, eventName, "click_" + adsType + "_ads");

	}

	/**
	 * A non-empty pGameName replaces the scene name, so writeAdsShown(3, "") in MAINMENU sends
	 * "MainMenuScene_FullScreen_adsshown".
	 */
	public void writeAdsShown(int pAdsType, String pGameName) {
		String mSceneName = getClassNameByStatus(mState);
		if (pGameName != null && !pGameName.equals("")) {
			mSceneName = pGameName;
		}
		String adsType = "Banner";
		switch (pAdsType) {
		case 1:
			adsType = "Banner";
			break;
		case 2:
			adsType = "RectBanner";
			break;
		case 3:
			adsType = "FullScreen";
			break;
		case 4:
			adsType = "Vedio";
			break;
		}
		String eventName = String.format(adsShowFomart, mSceneName, adsType);
		Utils.writeCommonGoogleAnalytics(this, eventName, adsType
				+ "_adsshown");

	}

	/**
	 * Only flings are forwarded; the current scene is cast to F2FScene, so every scene set on the
	 * engine must be one, or a fling throws ClassCastException.
	 */
	public class MyGestureListener implements OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		final float mSwipeMinDistance = 10.0f;

		@Override
		public boolean onFling(MotionEvent pMotionEventStart,
				MotionEvent pMotionEventEnd, float pVelocityX, float pVelocityY) {
			if (getEngine().getScene() != null && pMotionEventStart != null
					&& pMotionEventEnd != null) {
				((F2FScene) getEngine().getScene()).onFling(pMotionEventStart,
						pMotionEventEnd, pVelocityX, pVelocityY);
			}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

	}

	/**
	 * Properties must load before analytics starts, because they set mVersionName, which is passed
	 * to GoogleAnalyticsUtils.getInstance.
	 */
	public void loadConfigResource() {
		loadPlugsConfig();
		GoogleAnalyticsUtils.getInstance(this, mVersionName);
	}

	/**
	 * Set by changeLoadingScene and read every tick by changelogoToMainmenu.
	 */
	private boolean mIsLogoOk = false;

	public void changeLoadingScene() {
		mIsLogoOk = true;
	}

	/**
	 * With promotion enabled the move to the main menu waits until the promotion handler exists
	 * and has its resources loaded; the handler is created on the background thread, so until then
	 * it is null and every tick waits. The flag is cleared before setStatus so the switch happens
	 * once.
	 */
	public void changelogoToMainmenu() {
		if (mIsLogoOk) {
			if (PortConst.enablePromotion) {
				if (promotionHandler != null && promotionHandler.isLoadResoure) {
					mIsLogoOk = false;
					setStatus(Status.MAINMENU);
				}
			} else {
				mIsLogoOk = false;
				setStatus(Status.MAINMENU);
			}
		}
	}

}
