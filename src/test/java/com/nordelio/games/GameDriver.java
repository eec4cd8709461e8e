package com.nordelio.games;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.promotion.PromotionScene;
import com.nordelio.games.common.scene.LevelScene;
import com.nordelio.games.common.scene.LoadingScene;
import com.nordelio.games.common.scene.SubLevelScene;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.server.CompanyServer;
import com.nordelio.games.entity.ParallaxBackground2d;
import com.nordelio.games.common.res.R;
import com.nordelio.games.common.scene.dialog.F2FAlertDialog;
import com.nordelio.games.start.StartActivity;

import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the game as a user does: starts it as the launcher does, lets the engine run in real time
 * while it idles the main looper, and sends touches (camera coordinates), keys and accelerometer
 * readings. An activity of this game that the game starts is created as the system creates it and
 * becomes the screen that keys, clicks and typing go to, until it finishes; another app's waits for
 * "return". It prints every state change, every activity or service started and every toast, and dumps
 * the scenes, the screens and their dialogs. GameRunner and the tests use it.
 */
public class GameDriver {
	/** How long a wait may take on a slow machine before it fails. */
	public static final long DEADLINE = 30000;
	private static final long MENU_TIMEOUT = 120000;
	/** The static fields of the game's classes, with a copy of what they hold, as a new process has them. */
	private static final Map<Field, Object[]> NEW_PROCESS = newProcessState(Paths.get("target/classes"));

	/**
	 * A screen the game started over its own, with the request code it was started for (-1 for none): an
	 * activity of this game, or one the driver does not create (another app's, or the launcher's), whose
	 * controller is null.
	 */
	private static class Screen {
		final ShadowActivity.IntentForResult started;
		final ActivityController<? extends Activity> controller;

		Screen(ShadowActivity.IntentForResult pStarted, ActivityController<? extends Activity> pController) {
			started = pStarted;
			controller = pController;
		}
	}

	/**
	 * The platform's own tabs (robolectric.properties registers these shadows): Robolectric's shadows of TabHost,
	 * its TabSpec and TabActivity keep the tabs apart from the activity's views.
	 */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
		@RealObject
		private TabActivity mActivity;

		/** Back finishes it through its own finish(), as on a device; Robolectric's ShadowActivity goes round it. */
		@Implementation
		protected void onBackPressed() {
			mActivity.finish();
		}
	}

	/** A tab's activity is created as the system creates it, a child of the tabs' activity, its window shown in the tab. */
	@Implements(LocalActivityManager.class)
	public static class TabActivities {
		static final List<Activity> TABS = new ArrayList<Activity>();
		@RealObject
		private LocalActivityManager mManager;

		@Implementation
		protected Window startActivity(String pId, Intent pIntent) {
			ActivityController<? extends Activity> tab = Robolectric.buildActivity(GameDriver.<Activity>component(pIntent), pIntent);
			shadowOf(tab.get()).setParent(ReflectionHelpers.getField(mManager, "mParent"));
			TABS.add(tab.create().start().postCreate(null).resume().get());
			return tab.get().getWindow();
		}
	}

	public Activity launcher;
	public ActivityController<F2FGameActivity> controller;
	public F2FGameActivity activity;
	/** The company's server (stand-in) the game talks to while it runs. */
	public CompanyServer server;
	/** Every activity and service started so far. */
	public final List<Intent> started = new ArrayList<Intent>();
	/** The notifications posted so far, in order. */
	public final List<Notification> notifications = new ArrayList<Notification>();
	public boolean storageMounted = true;
	/** False: the phone has no active network. */
	public boolean network = true;
	private final PrintStream mOut;
	private F2FGameActivity.Status mLastState;
	private Scene mLastScene;
	/** The screens over the game's activity, the top last. */
	private final List<Screen> mScreens = new ArrayList<Screen>();
	private Activity mLastScreen;
	private int mToasts;
	private boolean mFinished;

	public GameDriver(PrintStream pOut) {
		mOut = pOut;
	}

	/**
	 * Starts StartActivity and the activity it starts; the engine then runs in real time. The
	 * external storage is mounted unless storageMounted is false; the network is active unless network is.
	 */
	public F2FGameActivity start() {
		try {
			server = CompanyServer.start(CompanyServer.DATA);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		ShadowEnvironment.setExternalStorageState(storageMounted ? Environment.MEDIA_MOUNTED : Environment.MEDIA_REMOVED);
		Context app = RuntimeEnvironment.getApplication();
		if (!network) {
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		}
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return launch();
	}

	/** The launcher starts StartActivity, which starts the game's activity. */
	private F2FGameActivity launch() {
		launcher = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent intent = shadowOf(launcher).getNextStartedActivityForResult().intent;
		started.add(intent);
		print("activity started: " + intent.getComponent().getClassName());
		print(launcher.isFinishing() ? "StartActivity finished" : "StartActivity still running");
		controller = Robolectric.buildActivity(F2FGameActivity.class, intent).setup();
		activity = controller.get();
		report();
		return activity;
	}

	/** Stops the engine and, once the start-up work begun is over, the server: nothing of this game runs on after it. */
	public void stop() {
		end();
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Stops the engine, then waits until the start-up work begun is over. */
	private void end() {
		if (activity != null) {
			activity.getEngine().stop();
			activity.getEngine().onDestroy();
			if (activity.ResLoaded) {
				waitFor(() -> activity.GameInfoLoaded, MENU_TIMEOUT);
			}
		}
	}

	/**
	 * The game ends as its process does, its statics as a new process has them and none of its
	 * activities destroyed, and the launcher starts it again; the files and preferences it stored stay.
	 */
	public F2FGameActivity restart() {
		end();
		mScreens.clear();
		newProcess();
		mFinished = false;
		return launch();
	}

	/**
	 * wait S, tap X Y, hold X Y S, key NAME, tilt X, dump, notification N, click TEXT, type TEXT, return,
	 * pause, resume, ringer silent|normal or restart.
	 */
	public void execute(String pCommand) {
		execute(pCommand.trim().split("\\s+"));
	}

	public void execute(String[] pCommand) {
		String text = String.join(" ", Arrays.copyOfRange(pCommand, 1, pCommand.length));
		switch (pCommand[0]) {
		case "wait":
			idle(seconds(pCommand[1]));
			break;
		case "tap":
			touch(MotionEvent.ACTION_DOWN, pCommand);
			touch(MotionEvent.ACTION_UP, pCommand);
			break;
		case "hold":
			touch(MotionEvent.ACTION_DOWN, pCommand);
			idle(seconds(pCommand[3]));
			touch(MotionEvent.ACTION_UP, pCommand);
			break;
		case "key":
			key(KeyEvent.keyCodeFromString("KEYCODE_" + pCommand[1]));
			break;
		case "tilt":
			tilt(Float.parseFloat(pCommand[1]));
			break;
		case "dump":
			dump();
			break;
		case "notification":
			openNotification(Integer.parseInt(pCommand[1]));
			break;
		case "click":
			click(text);
			break;
		case "type":
			((TextView) find(window(), view -> view.isShown() && view instanceof EditText, "text field")).setText(text);
			break;
		case "return":
			if (mScreens.isEmpty() || mScreens.get(mScreens.size() - 1).controller != null) {
				throw new IllegalStateException("no other app's screen is up");
			}
			back(mScreens.remove(mScreens.size() - 1), Activity.RESULT_OK, null);
			break;
		case "pause":
			topController().pause().stop();
			break;
		case "resume":
			topController().restart().resume();
			break;
		case "ringer":
			((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(
					"silent".equals(pCommand[1]) ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL);
			break;
		case "restart":
			restart();
			break;
		default:
			throw new IllegalArgumentException("unknown command: " + pCommand[0]);
		}
		idle(100);
	}

	private static long seconds(String pSeconds) {
		return (long) (Float.parseFloat(pSeconds) * 1000);
	}

	/**
	 * Each static field of the classes under pClasses, the game's (the server stand-in's aside), with a copy of
	 * what a collection, map or array there holds: the state a new process starts with.
	 */
	private static Map<Field, Object[]> newProcessState(Path pClasses) {
		Map<Field, Object[]> state = new HashMap<Field, Object[]>();
		try (Stream<Path> files = Files.walk(pClasses)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				String name = pClasses.relativize(file).toString().replace('/', '.');
				if (name.endsWith(".class") && !name.startsWith(CompanyServer.class.getPackage().getName())) {
					for (Field field : Class.forName(name.substring(0, name.length() - ".class".length())).getDeclaredFields()) {
						if (Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
							field.setAccessible(true);
							state.put(field, new Object[] { field.get(null), copy(field.get(null)) });
						}
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return state;
	}

	private static Object copy(Object pValue) {
		if (pValue instanceof Collection) {
			return new ArrayList<Object>((Collection<?>) pValue);
		} else if (pValue instanceof Map) {
			return new HashMap<Object, Object>((Map<?, ?>) pValue);
		} else if (pValue == null || !pValue.getClass().isArray()) {
			return null;
		}
		Object copy = Array.newInstance(pValue.getClass().getComponentType(), Array.getLength(pValue));
		System.arraycopy(pValue, 0, copy, 0, Array.getLength(pValue));
		return copy;
	}

	/** Sets the game's statics back as a new process has them. */
	@SuppressWarnings("unchecked")
	public static void newProcess() {
		try {
			for (Map.Entry<Field, Object[]> entry : NEW_PROCESS.entrySet()) {
				Object value = entry.getValue()[0];
				Object held = entry.getValue()[1];
				if (value instanceof Collection) {
					((Collection<Object>) value).clear();
					((Collection<Object>) value).addAll((Collection<Object>) held);
				} else if (value instanceof Map) {
					((Map<Object, Object>) value).clear();
					((Map<Object, Object>) value).putAll((Map<Object, Object>) held);
				} else if (held != null) {
					System.arraycopy(held, 0, value, 0, Array.getLength(held));
				}
				if (!Modifier.isFinal(entry.getKey().getModifiers())) {
					entry.getKey().set(null, value);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets the game run for pMillis, running the main looper's messages as they come. */
	public void idle(long pMillis) {
		long end = System.currentTimeMillis() + pMillis;
		do {
			SystemClock.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			report();
		} while (System.currentTimeMillis() < end);
	}

	/** Idles until the condition holds; false if it did not within DEADLINE. */
	public boolean waitFor(BooleanSupplier pCondition) {
		return waitFor(pCondition, DEADLINE);
	}

	/** Idles until the condition holds; false if it did not within pMillis. */
	public boolean waitFor(BooleanSupplier pCondition, long pMillis) {
		long end = System.currentTimeMillis() + pMillis;
		while (!pCondition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			idle(10);
		}
		return true;
	}

	/** Runs pTask on the engine's update thread, as a scene's touch handler runs, and waits for it. */
	public void onUpdateThread(Runnable pTask) {
		CountDownLatch done = new CountDownLatch(1);
		activity.getEngine().registerUpdateHandler(new IUpdateHandler() {
			public void onUpdate(float pSecondsElapsed) {
				activity.getEngine().unregisterUpdateHandler(this);
				pTask.run();
				done.countDown();
			}

			public void reset() {
			}
		});
		waitFor(() -> done.getCount() == 0, 5000);
	}

	/**
	 * Idles until the main menu is the engine's scene, skipping the promotions before it as a user does: Skip on the
	 * loading screen's, Back on the new promotion over the menu.
	 */
	public boolean waitForMainMenu() {
		return waitFor(() -> {
			if (activity.getEngine().getScene() instanceof LoadingScene && PortConst.enablePromotion
					&& ((LoadingScene) activity.getEngine().getScene()).enableTouch) {
				print("> skip the loading screen's promotion");
				touch(MotionEvent.ACTION_DOWN, 20, 20);
			} else if (activity.mState == F2FGameActivity.Status.PROMOTION) {
				print("> key BACK (skip the new promotion)");
				key(KeyEvent.KEYCODE_BACK);
			}
			// enableInstallApk is set once the main menu is complete, its overlay included
			return activity.enableInstallApk && activity.mState == F2FGameActivity.Status.MAINMENU
					&& activity.mMainMenuScene != null && activity.getEngine().getScene() == activity.mMainMenuScene
					&& !(activity.mMainMenuScene.getChildScene() instanceof PromotionScene);
		}, MENU_TIMEOUT);
	}

	/**
	 * Idles until the main menu shows, then closes the first start's gifts or a later day's gold
	 * over it with its Back button, as the player does.
	 */
	public boolean toMainMenu() {
		if (!waitForMainMenu()) {
			return false;
		}
		onUpdateThread(() -> {
		}); // the tick that built the menu has ended, with its dialog
		Scene dialog = activity.mMainMenuScene.getChildScene();
		if (dialog instanceof F2FAlertDialog && ((F2FAlertDialog) dialog).typeID <= 1) {
			tap(findText(dialog, R.getString(activity, "F2FAlertDialog_Btn_Back")));
			return waitFor(() -> !activity.mMainMenuScene.hasChildScene());
		}
		return true;
	}

	/** From the main menu: Play, the first group, level 1; the ride, once it has started, or null. */
	public GameScene toLevelOne() {
		execute(new String[] { "tap", "400", "260" });
		waitFor(() -> activity.getEngine().getScene() instanceof LevelScene);
		tap(findText(activity.getEngine().getScene(), "Group 1"));
		waitFor(() -> activity.getEngine().getScene() instanceof SubLevelScene);
		tap(findText(activity.getEngine().getScene(), "Level 1"));
		return waitFor(() -> activity.getEngine().getScene() instanceof GameScene
				&& ((GameScene) activity.getEngine().getScene()).enableStartGame) ? (GameScene) activity.getEngine().getScene() : null;
	}

	private void report() {
		if (activity != null && activity.mState != mLastState) {
			mLastState = activity.mState;
			print("state: " + mLastState);
		}
		if (activity != null && activity.getEngine().getScene() != mLastScene) {
			mLastScene = activity.getEngine().getScene();
			print("scene: " + name(mLastScene));
		}
		ShadowActivity.IntentForResult next;
		while ((next = shadowOf(launcher).getNextStartedActivityForResult()) != null) {
			started.add(next.intent);
			print("activity started: " + next.intent);
			open(next);
		}
		for (Activity tab : TabActivities.TABS) {
			if (tab.isFinishing() && !tab.getParent().isFinishing()) {
				tab.getParent().finish(); // as the system finishes the parent with its child, which Robolectric leaves out
			}
		}
		Screen top;
		while (!mScreens.isEmpty() && (top = mScreens.get(mScreens.size() - 1)).controller != null
				&& top.controller.get().isFinishing()) {
			mScreens.remove(top);
			ShadowActivity finished = shadowOf(top.controller.pause().get());
			back(top, finished.getResultCode(), finished.getResultIntent());
			top.controller.stop().destroy();
			print(name(top.controller.get()) + " finished");
		}
		if (screen() != mLastScreen) {
			mLastScreen = screen();
			print("screen: " + (mLastScreen == null ? "another app" : name(mLastScreen)));
		}
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		while (mToasts < toasts.size()) {
			print("toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(mToasts++)), "text"));
		}
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			started.add(intent);
			print("service started: " + intent);
			runService(intent);
		}
		for (Notification notification : shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			if (!notifications.contains(notification)) {
				notifications.add(notification);
				print("notification " + notifications.size() + ": " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
						+ " - " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
			}
		}
		if (activity != null && activity.isFinishing() && !mFinished) {
			mFinished = true;
			print("F2FGameActivity finished");
		}
	}

	/**
	 * The screen the game started goes over the top one, which pauses and stops. An activity of this game is
	 * created from the intent as the system creates it; the launcher's and another app's are not.
	 */
	private void open(ShadowActivity.IntentForResult pStarted) {
		if (topController() != null) {
			topController().pause().stop();
		}
		ComponentName component = pStarted.intent.getComponent();
		boolean ours = component != null && component.getPackageName().equals(activity.getPackageName())
				&& !component.getClassName().equals(StartActivity.class.getName());
		mScreens.add(new Screen(pStarted, ours ? Robolectric.buildActivity(GameDriver.<Activity>component(pStarted.intent),
				pStarted.intent).setup() : null));
	}

	/** Back from pClosed to the screen under it: restarted, given the result where it asked for one, and resumed. */
	private void back(Screen pClosed, int pResultCode, Intent pData) {
		ActivityController<? extends Activity> under = topController();
		if (under != null) {
			under.restart();
			if (pClosed.started.requestCode >= 0) {
				shadowOf(under.get()).receiveResult(pClosed.started.intent, pResultCode, pData);
			}
			under.resume();
		}
	}

	/** The controller of the activity on top: the top screen's, or the game's; null while another app's is up. */
	private ActivityController<? extends Activity> topController() {
		return mScreens.isEmpty() ? controller : mScreens.get(mScreens.size() - 1).controller;
	}

	/** The activity the player sees, or null while another app's is up. */
	public Activity screen() {
		return topController() == null ? null : topController().get();
	}

	/** The Android dialog that shows over the activity on top, the last one shown, or null. */
	public Dialog dialog() {
		Dialog top = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			Context owner = dialog.getContext();
			while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
				owner = ((ContextWrapper) owner).getBaseContext();
			}
			if (owner == screen() && dialog.getWindow().getDecorView().getParent() != null) {
				top = dialog;
			}
		}
		return top;
	}

	/** The window keys and clicks go to: the dialog's, or the top activity's. */
	private Window.Callback window() {
		return dialog() != null ? dialog() : screen();
	}

	private static View decor(Window.Callback pWindow) {
		return (pWindow instanceof Dialog ? ((Dialog) pWindow).getWindow() : ((Activity) pWindow).getWindow()).getDecorView();
	}

	/** Clicks the view of the dialog, or else of the activity on top, that shows pText or whose id name it is. */
	private void click(String pText) {
		View view = find(window(), shown -> shown.isShown() && (pText.equals(idName(shown))
				|| shown instanceof TextView && pText.equals(((TextView) shown).getText().toString())), pText);
		if (view.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		} else {
			view.performClick();
		}
	}

	/** The first view of the window that is the one wanted. */
	private static View find(Window.Callback pWindow, Predicate<View> pWanted, String pWhat) {
		View view = find(decor(pWindow), pWanted);
		if (view == null) {
			throw new IllegalArgumentException("no " + pWhat + " on the screen");
		}
		return view;
	}

	/** The first view under pView (itself included) that is the one wanted, or null. */
	public static View find(View pView, Predicate<View> pWanted) {
		if (pWanted.test(pView)) {
			return pView;
		}
		for (int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++) {
			View found = find(((ViewGroup) pView).getChildAt(i), pWanted);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String idName(View pView) {
		try {
			if (pView.getId() == View.NO_ID) {
				return null;
			}
			return pView.getResources().getResourceEntryName(pView.getId());
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}

	/** The class an intent names. */
	@SuppressWarnings("unchecked")
	private static <T> Class<? extends T> component(Intent pIntent) {
		try {
			return (Class<? extends T>) Class.forName(pIntent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A started service runs as the system would run it. */
	private static void runService(Intent pIntent) {
		Robolectric.buildService(GameDriver.<Service>component(pIntent), pIntent).create().startCommand(0, 1);
	}

	/** Opens notification pNumber (from 1) as a tap on it does: the activity of its intent starts. */
	public Activity openNotification(int pNumber) {
		Intent intent = shadowOf(notifications.get(pNumber - 1).contentIntent).getSavedIntent();
		print("notification " + pNumber + " opened: " + intent);
		return Robolectric.buildActivity(GameDriver.<Activity>component(intent), intent).setup().get();
	}

	private void print(String pLine) {
		if (mOut != null) {
			mOut.println(pLine);
		}
	}

	/** A touch at camera coordinates, sent through the activity to the render view. */
	public void touch(int pAction, float pX, float pY) {
		View render = find(activity.findViewById(android.R.id.content), view -> view instanceof RenderSurfaceView);
		Camera camera = activity.getEngine().getCamera();
		int[] location = new int[2];
		render.getLocationInWindow(location);
		float x = location[0] + pX * render.getWidth() / camera.getWidth();
		float y = location[1] + pY * render.getHeight() / camera.getHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, pAction, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap in the middle of the shape. */
	public void tap(Shape pShape) {
		float x = pShape.getX() + pShape.getWidth() / 2;
		float y = pShape.getY() + pShape.getHeight() / 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** The first text of the scene's layers that reads pText, or null. */
	public static Text findText(Scene pScene, String pText) {
		for (int i = 0; i < pScene.getLayerCount(); i++) {
			Layer layer = pScene.getLayer(i);
			for (int j = 0; j < layer.getEntityCount(); j++) {
				if (layer.getEntity(j) instanceof Text && ((Text) layer.getEntity(j)).getText().equals(pText)) {
					return (Text) layer.getEntity(j);
				}
			}
		}
		return null;
	}

	private void touch(int pAction, String[] pCommand) {
		touch(pAction, Float.parseFloat(pCommand[1]), Float.parseFloat(pCommand[2]));
	}

	/** Keys go to the dialog over the activity on top, or else to that activity. */
	public void key(int pKeyCode) {
		window().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, pKeyCode));
		window().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, pKeyCode));
	}

	public void tilt(float pX) {
		SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { pX, 0, SensorManager.GRAVITY_EARTH })
				.setTimestamp(System.nanoTime()).build());
	}

	/**
	 * Prints the activity on top: for the game's, the engine's scene, its child scenes and the HUD, entity by
	 * entity; then its views, and the dialog over it with its views.
	 */
	public void dump() {
		Activity screen = screen();
		if (screen == activity) {
			Scene scene = activity.getEngine().getScene();
			print("scene " + name(scene));
			for (Scene child = scene; child != null; child = child.getChildScene()) {
				if (child != scene) {
					print("child scene " + name(child));
				}
				dumpScene(child);
			}
			Scene hud = activity.getEngine().getCamera().getHUD();
			if (hud != null) {
				print("hud " + name(hud) + (hud.isVisible() ? "" : " hidden"));
				dumpScene(hud);
			}
		} else {
			print("screen " + (screen == null ? "of another app: " + mScreens.get(mScreens.size() - 1).started.intent : name(screen)));
		}
		if (screen != null) {
			dumpViews((ViewGroup) screen.findViewById(android.R.id.content));
		}
		Dialog dialog = dialog();
		if (dialog != null) {
			print("dialog " + name(dialog));
			dumpViews((ViewGroup) dialog.getWindow().getDecorView());
		}
	}

	/** The Android views (for the game's activity, those over and beside the game's view), in pixels. */
	private void dumpViews(ViewGroup pGroup) {
		for (int i = 0; i < pGroup.getChildCount(); i++) {
			View view = pGroup.getChildAt(i);
			if (view instanceof RenderSurfaceView || view.getVisibility() == View.GONE) {
				continue;
			}
			int[] location = new int[2];
			view.getLocationInWindow(location);
			print(String.format("view %s%s x=%d y=%d w=%d h=%d %s%s", name(view), idName(view) == null ? "" : " id=" + idName(view),
					location[0], location[1], view.getWidth(), view.getHeight(), view.getVisibility() == View.VISIBLE ? "visible" : "hidden",
					view instanceof TextView ? " text=\"" + ((TextView) view).getText().toString().replace("\n", "\\n") + '"' : ""));
			if (view instanceof ViewGroup) {
				dumpViews((ViewGroup) view);
			}
		}
	}

	private void dumpScene(Scene pScene) {
		if (pScene.getBackground() instanceof ParallaxBackground2d) {
			for (ParallaxBackground2d.ParallaxBackground2dEntity entity : ((ParallaxBackground2d) pScene.getBackground())
					.getParallaxEntities()) {
				print("  background " + describe(entity.mShape));
			}
		}
		for (int i = 0; i < pScene.getLayerCount(); i++) {
			Layer layer = pScene.getLayer(i);
			for (int j = 0; j < layer.getEntityCount(); j++) {
				print("  layer " + i + " " + describe(layer.getEntity(j)));
			}
		}
	}

	private static String describe(Entity pEntity) {
		StringBuilder line = new StringBuilder(name(pEntity));
		line.append(String.format(" x=%.0f y=%.0f", pEntity.getX(), pEntity.getY()));
		if (pEntity instanceof Shape) {
			line.append(String.format(" w=%.0f h=%.0f", ((Shape) pEntity).getWidthScaled(),
					((Shape) pEntity).getHeightScaled()));
		}
		if (pEntity instanceof AnimatedSprite) {
			line.append(" tile=").append(((AnimatedSprite) pEntity).getCurrentTileIndex());
		}
		line.append(pEntity.isVisible() ? " visible" : " hidden");
		if (pEntity instanceof Text) {
			line.append(" text=\"").append(((Text) pEntity).getText().replace("\n", "\\n")).append('"');
		}
		return line.toString();
	}

	private static String name(Object pObject) {
		Class<?> type = pObject.getClass();
		while (type.isAnonymousClass()) {
			type = type.getSuperclass();
		}
		return type.getSimpleName();
	}
}
