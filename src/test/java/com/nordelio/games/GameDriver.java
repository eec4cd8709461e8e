package com.nordelio.games;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

/**
 * Drives the game as a user does: starts it as the launcher does, lets the engine run in real time
 * while it idles the main looper, and sends touches (camera coordinates), keys and accelerometer
 * readings. It prints every state change and every activity or service started, and dumps the
 * scenes. GameRunner and the tests use it.
 */
public class GameDriver {
	/** How long a wait may take on a slow machine before it fails. */
	public static final long DEADLINE = 30000;
	private static final long MENU_TIMEOUT = 120000;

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
	private final PrintStream mOut;
	private F2FGameActivity.Status mLastState;
	private Scene mLastScene;
	private boolean mFinished;

	public GameDriver(PrintStream pOut) {
		mOut = pOut;
	}

	/**
	 * Starts StartActivity and the activity it starts; the engine then runs in real time. The
	 * external storage is mounted unless storageMounted is false.
	 */
	public F2FGameActivity start() {
		try {
			server = CompanyServer.start(CompanyServer.DATA);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		ShadowEnvironment.setExternalStorageState(storageMounted ? Environment.MEDIA_MOUNTED : Environment.MEDIA_REMOVED);
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		launcher = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent intent = shadowOf(launcher).getNextStartedActivity();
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
		if (activity != null) {
			activity.getEngine().stop();
			activity.getEngine().onDestroy();
			if (activity.ResLoaded) {
				waitFor(() -> activity.GameLoadInfo, MENU_TIMEOUT);
			}
		}
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** wait S, tap X Y, hold X Y S, key NAME, tilt X or dump. */
	public void execute(String[] pCommand) {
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
		default:
			throw new IllegalArgumentException("unknown command: " + pCommand[0]);
		}
		idle(100);
	}

	private static long seconds(String pSeconds) {
		return (long) (Float.parseFloat(pSeconds) * 1000);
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
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			started.add(intent);
			print("activity started: " + intent);
		}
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

	/** A started service runs as the system would run it. */
	@SuppressWarnings("unchecked")
	private static void runService(Intent pIntent) {
		try {
			Robolectric.buildService((Class<? extends Service>) Class.forName(pIntent.getComponent().getClassName()), pIntent)
					.create().startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Opens notification pNumber (from 1) as a tap on it does: the activity of its intent starts. */
	@SuppressWarnings("unchecked")
	public Activity openNotification(int pNumber) {
		Intent intent = shadowOf(notifications.get(pNumber - 1).contentIntent).getSavedIntent();
		print("notification " + pNumber + " opened: " + intent);
		try {
			return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private void print(String pLine) {
		if (mOut != null) {
			mOut.println(pLine);
		}
	}

	/** A touch at camera coordinates, sent through the activity to the render view. */
	public void touch(int pAction, float pX, float pY) {
		View view = activity.findViewById(android.R.id.content);
		View render = findRenderView(view);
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

	private static View findRenderView(View pView) {
		if (pView instanceof org.anddev.andengine.opengl.view.RenderSurfaceView) {
			return pView;
		}
		if (pView instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) pView;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findRenderView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public void key(int pKeyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, pKeyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, pKeyCode));
	}

	public void tilt(float pX) {
		SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { pX, 0, SensorManager.GRAVITY_EARTH })
				.setTimestamp(System.nanoTime()).build());
	}

	/** Prints the engine's scene, its child scenes and the HUD, entity by entity. */
	public void dump() {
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
		dumpViews((android.view.ViewGroup) activity.findViewById(android.R.id.content));
	}

	/** The Android views over and beside the game's view (the banner, the more-games icon), in pixels. */
	private void dumpViews(android.view.ViewGroup pGroup) {
		for (int i = 0; i < pGroup.getChildCount(); i++) {
			View view = pGroup.getChildAt(i);
			if (view instanceof org.anddev.andengine.opengl.view.RenderSurfaceView) {
				continue;
			}
			int[] location = new int[2];
			view.getLocationInWindow(location);
			print(String.format("view %s x=%d y=%d w=%d h=%d %s", name(view), location[0], location[1], view.getWidth(),
					view.getHeight(), view.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
			if (view instanceof android.view.ViewGroup) {
				dumpViews((android.view.ViewGroup) view);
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
