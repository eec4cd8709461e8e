/*
 * Reads the level GameInfo selects and builds a Box2D world with a contact listener, the parallax
 * background, the fixed ground blocks and a pool of reusable ground segments, then starts a run
 * and listens to touch and the accelerometer. Each engine update, onGameUpdate turns the held
 * touch and the tilt into bike control, counts time down, handles death, lives and the finish,
 * moves the window of ground segments and refreshes the HUD. Touch and sensor callbacks only store
 * mHolding and mTilt; the update loop applies them. A lost or passed run sets isGameOver, which
 * halts updates, and hands over to dialogs whose buttons lead to a prop, a replay, the next level
 * or the menu.
 */
package com.nordelio.games.scene;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.GameInfo;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.res.R;
import com.nordelio.games.common.res.ShopConst;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.dialog.Dialog4Share;
import com.nordelio.games.common.scene.dialog.F2FAlertDialog;
import com.nordelio.games.entity.LineSurfaceEntity;
import com.nordelio.games.entity.MotoTutorial;
import com.nordelio.games.entity.ParallaxBackground2d;
import com.nordelio.games.entity.RoleEntity;
import com.nordelio.games.entity.SurfaceEntity;
import com.nordelio.games.motorcycle.level.FileInfo;
import com.nordelio.games.motorcycle.level.GameResourceFactory;
import com.nordelio.games.motorcycle.level.LevelInfo;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Debug;

/**
 * A level played: the level GameInfo names, read with GameResourceFactory. Its maps are the
 * parallax background; its ground file, a line each, holds "ROlE x y" (where the bike's frame
 * starts), blocks "SU|LA|RA x y width height" (SurfaceEntity: flat, rising or falling to the
 * right) and the points "x y" of the ground line, whose segments are made just ahead of the view
 * and freed behind it. Holding a touch drives the bike, letting go brakes, the accelerometer's x
 * reading leans the rider (back when negative, forward when positive); half-turns score, the rider touching the ground dies, the level's end (FINISH before its right
 * edge) passes it.
 */
public class GameScene extends F2FScene implements SensorEventListener {
	private static final float FINISH = 200;
	/**
	 * Segments are made up to this many units past the right of the view or of the bike, whichever
	 * lies further right.
	 */
	private static final float AHEAD = 200;
	/**
	 * At most this many ground segments exist at once. A segment is made only by the first pooled
	 * line whose createSurface accepts it; if none accepts it, the segment waits for a later
	 * update.
	 */
	private static final int LINE_POOL = 30;
	/**
	 * The time each newRun starts with; useProp adds DELAYER_SECONDS to the time left.
	 */
	private static final int LEVEL_SECONDS = 60;
	private static final int DELAYER_SECONDS = 30;
	/**
	 * After the bike dies, the scene waits this long before it takes a life and either places a
	 * new bike or ends the run.
	 */
	private static final float DEATH_SECONDS = 1.5f;
	/**
	 * Tilt readings within this many units of zero, either side, are ignored. For example, 0.8
	 * does nothing while -3.2 leans the rider.
	 */
	private static final float TILT_DEAD_ZONE = 1;
	/**
	 * Points per whole second left at the finish, capped by Const.MAX_SCORE.
	 */
	private static final int TIME_BONUS = 10;
	private static final float HELP_Y = 210;
	// the bike's make and the ground's
	private static final float MAX_SPEED = 11000;
	private static final float ACCELERATION = 33;
	private static final float FORCE = 4;
	private static final float DENSITY = 2;
	private static final float ELASTICITY = 0.1f;
	private static final float FRICTION = 0.9f;
	/**
	 * These values are stored in mTextDialog, so the OK button and the closing of the share dialog
	 * know which dialog they came from.
	 */
	private static final int TEXT_HELP = 0;
	private static final int TEXT_PASSED = 1;
	private static final int TEXT_GAME_OVER = 2;

	/**
	 * Public mirrors of mBehindContacts and mFrontContacts, each true while that wheel touches any
	 * ground fixture.
	 */
	public boolean behindWheelContact = false;
	public boolean frontWheelContact = false;
	public ParallaxBackground2d parallaxBackground;
	public HudMenu mHudMenu;
	public boolean isGameOver = false;
	public boolean isFirstScene = false;
	/**
	 * onGameUpdate skips every step while this is false.
	 */
	public boolean enableStartGame = false;

	public RoleEntity role;
	public int mScore;
	public float mTimeLeft;
	public int mLives;

	private PhysicsWorld mPhysicsWorld;
	private LevelInfo mLevelInfo;
	private float mStartX;
	private float mStartY;
	/**
	 * Ground line points as flat x,y pairs in file order. Segment k joins points k and k+1, so it
	 * uses indices 2k to 2k+3.
	 */
	private float[] mLinePoints = new float[0];
	/**
	 * The pool is filled once in loadScene and reused by every run; startRun only resets its
	 * entries.
	 */
	private final LineSurfaceEntity[] mLinePool = new LineSurfaceEntity[LINE_POOL];
	/**
	 * Counters, not booleans, because a wheel can touch several ground fixtures at once. A begin
	 * contact adds one and an end contact takes one away.
	 */
	private int mBehindContacts;
	private int mFrontContacts;
	/**
	 * Set by any begin contact between the rider and the ground; only startRun clears it.
	 */
	private boolean mRiderHit;
	private float mDeadSeconds;
	/**
	 * Written by the touch and sensor callbacks and read in onGameUpdate; volatile makes each
	 * write visible to the reader.
	 */
	private volatile boolean mHolding;
	private volatile float mTilt;
	private MotoTutorial mTutorial;
	private Const.HELP_TYPE mHelpType = Const.HELP_TYPE.HELP_NULL;
	private ContextMenuScene mContextMenuScene;
	private int mTextDialog;
	/**
	 * Set by passLevel and read when the passed dialog's OK is pressed.
	 */
	private boolean mHasNextLevel;
	private boolean mInviteOffered;
	/**
	 * A ranked score waiting for the player's name; 0 means none is pending.
	 */
	private int mRankedScore;

	public GameScene(F2FGameActivity pContext) {
		super(3, pContext);
		loadScene();
	}

	@Override
	public void loadScene() {
		GameInfo info = mContext.getMGameInfo();
		// A level's number is its index within its group plus one, plus the sizes in
		// PortConst.LevelInfo of all earlier groups. For example, group index 2 and inside index 4
		// with groups of 10 give 5 + 10 + 10 = 25.
		int levelNo = info.getMInsideIndex() + 1;
		for (int i = 0; i < info.getMLevelIndex(); i++) {
			levelNo += PortConst.LevelInfo[i][0];
		}
		mLevelInfo = GameResourceFactory.loadLevelInfo(mContext, levelNo, GameResourceFactory.loadGameSettings(mContext));
		// Gravity is positive y because screen y grows downward. The false argument lets no body
		// sleep.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		// Begin and end contacts pass +1 and -1, which keeps the wheel counters balanced.
		mPhysicsWorld.setContactListener(new ContactListener() {
			@Override
			public void beginContact(Contact pContact) {
				onContact(pContact, 1);
			}

			@Override
			public void endContact(Contact pContact) {
				onContact(pContact, -1);
			}

			@Override
			public void preSolve(Contact pContact, Manifold pOldManifold) {
			}

			@Override
			public void postSolve(Contact pContact, ContactImpulse pImpulse) {
			}
		});
		// The physics world is registered before the game handler, which puts onGameUpdate after
		// the physics step in each update. Swapping the two would make it read the previous
		// frame's contacts.
		registerUpdateHandler(mPhysicsWorld);
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				onGameUpdate(pSecondsElapsed);
			}

			@Override
			public void reset() {
			}
		});
		loadBackground();
		// The ground must be read before newRun, since startRun places the bike at mStartX and
		// mStartY and builds segments from mLinePoints.
		loadGround();
		// The pool must be full before newRun, because startRun calls destoryBody on every entry.
		for (int i = 0; i < LINE_POOL; i++) {
			mLinePool[i] = new LineSurfaceEntity(mPhysicsWorld, ELASTICITY, FRICTION * Const.FRICTION_TATE, this);
		}
		// The HUD is made before newRun, which calls mHudMenu.update.
		mHudMenu = new HudMenu(this);
		enableHud();
		SmoothCamera camera = (SmoothCamera) mContext.getEngine().getCamera();
		// The camera is bounded to the level's width and height, so it never shows beyond the
		// level.
		camera.setBounds(0, mLevelInfo.getWidth(), 0, mLevelInfo.getHeight());
		camera.setBoundsEnabled(true);
		newRun();
		enableSceneTouch();
		SensorManager sensors = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		// This listener is removed again in leave.
		sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		// Only level 1 gets a tutorial. Elsewhere mHelpType stays HELP_NULL, so the touch handler
		// never calls showHelpWord while mTutorial is null.
		if (PortConst.enableHelp && CommonConst.GAME_HELP_SHOW && levelNo == 1) {
			mTutorial = new MotoTutorial(mContext, this, new String[] { R.getString(mContext, "str_help_speed"),
					R.getString(mContext, "str_help_slowdown"), R.getString(mContext, "str_help_control") },
					mContext.mResource.getBaseFontByKey(Resource.FONT.GAME_HUD.mKey));
			showHelpWord(Const.HELP_TYPE.HELP_SPEED);
		}
	}

	/** The first map stands still; each further one repeats across the view and moves faster. */
	private void loadBackground() {
		parallaxBackground = new ParallaxBackground2d(0, 0, 0);
		for (int i = 0; i < mLevelInfo.getMaps().size(); i++) {
			FileInfo map = mLevelInfo.getMaps().get(i);
			TextureRegion region = mContext.mResource.loadLevelTexture(map.getSrc());
			// Maps are scaled by RALE_SAMALL_VALUE and set on the bottom of the view. For example,
			// a map 200 high at a rate of 1.5 is 300 high, with its top at CAMERA_HEIGHT - 300.
			float height = map.getHeight() * CommonConst.RALE_SAMALL_VALUE;
			parallaxBackground.addParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(-8 * i
					* CommonConst.RALE_SAMALL_VALUE, 0, new Sprite(0, CommonConst.CAMERA_HEIGHT - height,
					map.getWidth() * CommonConst.RALE_SAMALL_VALUE, height, region), i > 0, false, true));
		}
		setBackground(parallaxBackground);
	}

	private void loadGround() {
		ArrayList<Float> points = new ArrayList<Float>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(
					mLevelInfo.getGround().getSrc())));
			String line;
			while ((line = reader.readLine()) != null) {
				// Fields split on runs of whitespace. A blank line yields a single empty field,
				// which matches no branch, so it is ignored, as is any line whose field count
				// matches no branch.
				String[] item = line.trim().split("\\s+");
				// If no ROlE line exists, the bike starts at 0,0.
				if (item[0].equals(Const.NAME.ROLE)) {
					mStartX = Float.parseFloat(item[1]);
					mStartY = Float.parseFloat(item[2]);
				} else if (item.length == 5) {
					Const.SURFACE_TYPE type = Const.getSurfaceTypeByName(item[0]);
					SurfaceEntity surface = new SurfaceEntity(mPhysicsWorld, Float.parseFloat(item[1]),
							Float.parseFloat(item[2]), Float.parseFloat(item[3]), Float.parseFloat(item[4]), 0,
							ELASTICITY, FRICTION, this, type != Const.SURFACE_TYPE.SURFACE,
							type == Const.SURFACE_TYPE.LEFT_ANGLE, false);
					surface.createSurface(ELASTICITY, FRICTION * Const.FRICTION_TATE);
				} else if (item.length == 2) {
					points.add(Float.parseFloat(item[0]));
					points.add(Float.parseFloat(item[1]));
				}
			}
			reader.close();
		} catch (IOException e) {
			Debug.e(e);
		}
		mLinePoints = new float[points.size()];
		for (int i = 0; i < mLinePoints.length; i++) {
			mLinePoints[i] = points.get(i);
		}
	}

	/** A new bike at the start, the ground line made anew around it. */
	private void startRun() {
		// Before a new bike is made, the old bike's bodies and every sprite it added are removed.
		if (role != null) {
			role.destoryBody(mPhysicsWorld);
			getTopLayer().removeEntity(role.mMotorcycle);
			getTopLayer().removeEntity(role.mWheel1);
			getTopLayer().removeEntity(role.mWheel2);
			getTopLayer().removeEntity(role.rider);
			getTopLayer().removeEntity(role.explsion);
		}
		// Resetting lineIndexValue to -1 makes isLineShown report every segment as missing, so
		// updateGround rebuilds the ground line around the new bike.
		for (LineSurfaceEntity line : mLinePool) {
			line.destoryBody();
			line.isShowLine = false;
			line.lineIndexValue = -1;
		}
		// Contacts and input from the old bike are forgotten so the new one starts on no ground
		// and not accelerating.
		mBehindContacts = 0;
		mFrontContacts = 0;
		behindWheelContact = false;
		frontWheelContact = false;
		mRiderHit = false;
		mDeadSeconds = 0;
		mHolding = false;
		role = new RoleEntity(mPhysicsWorld, mStartX, mStartY, this, 2, 1, MAX_SPEED, ACCELERATION, FORCE, DENSITY,
				ELASTICITY, FRICTION);
		role.createMotor(mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_BIKE.mKey),
				mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_WHEEL.mKey),
				mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_RIDER.mKey));
		role.setExplosion(mContext.mResource.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_EXPLOSION.mKey));
		// The chase shape is moved to the new bike before the camera is pointed at it.
		role.updateChaseShapePostion();
		SmoothCamera camera = (SmoothCamera) mContext.getEngine().getCamera();
		camera.setChaseShape(role.chaseShape);
		camera.reset();
		updateGround();
	}

	/** The level from its start: a new bike with its lives, the full time, no score. */
	private void newRun() {
		startRun();
		mScore = 0;
		mTimeLeft = LEVEL_SECONDS;
		// The lives come from the new role rather than from a constant.
		mLives = role.lifeNum;
		isGameOver = false;
		mHudMenu.update(mScore, mTimeLeft, mLives);
		operSound(true);
	}

	/** Frees the ground lines left of the view and makes those from there to AHEAD beyond it. */
	private void updateGround() {
		SmoothCamera camera = (SmoothCamera) mContext.getEngine().getCamera();
		// The window spans both the camera and the bike, with AHEAD added on the right. For
		// example, with the camera at 0 to 800 and the bike at x 100 with width 80, maxX is 1000,
		// so segments starting at 0 and at 600 are made but one starting at 1100 is not.
		float minX = Math.min(camera.getMinX(), role.mMotorcycle.getX());
		float maxX = Math.max(camera.getMaxX(), role.mMotorcycle.getX() + role.mMotorcycle.getWidth()) + AHEAD;
		for (LineSurfaceEntity line : mLinePool) {
			line.dishowSurface(minX);
		}
		// The loop stops at the first point whose x lies beyond maxX, so it relies on the file
		// listing points from left to right.
		for (int i = 0; i + 3 < mLinePoints.length && mLinePoints[i] <= maxX; i += 2) {
			// A segment is kept while its end lies no more than 10 scaled units left of minX.
			if (mLinePoints[i + 2] >= minX - 10 * CommonConst.RALE_SAMALL_VALUE && !isLineShown(i / 2)) {
				for (LineSurfaceEntity line : mLinePool) {
					if (line.createSurface(mLinePoints[i], mLinePoints[i + 1], mLinePoints[i + 2], mLinePoints[i + 3], i / 2)) {
						break;
					}
				}
			}
		}
	}

	private boolean isLineShown(int pIndex) {
		for (LineSurfaceEntity line : mLinePool) {
			if (line.lineIndexValue == pIndex) {
				return true;
			}
		}
		return false;
	}

	/** A wheel touching the ground ("5", "6") counts while it does; the rider touching it dies. */
	private void onContact(Contact pContact, int pChange) {
		Object a = pContact.getFixtureA().getBody().getUserData();
		Object b = pContact.getFixtureB().getBody().getUserData();
		// part is whichever body is not the ground. When neither body is ground, part is null and
		// nothing is counted, but the booleans below are still recomputed.
		Object part = isGround(b) ? a : isGround(a) ? b : null;
		if (Const.GameBodyType.MOTOR_BEHIND_WHEEL.equals(part)) {
			mBehindContacts += pChange;
		} else if (Const.GameBodyType.MOTOR_FRONT_WHEEL.equals(part)) {
			mFrontContacts += pChange;
		} else if (Const.GameBodyType.GAME_ROLE.equals(part) && pChange > 0) {
			mRiderHit = true;
		}
		behindWheelContact = mBehindContacts > 0;
		frontWheelContact = mFrontContacts > 0;
	}

	private static boolean isGround(Object pTag) {
		return Const.GameBodyType.SURFACE.equals(pTag) || Const.GameBodyType.SURFACE_C.equals(pTag);
	}

	/** One engine step after the physics step: input, time, death, the end, the ground and the HUD. */
	private void onGameUpdate(float pSecondsElapsed) {
		if (!enableStartGame || isGameOver) {
			return;
		}
		// While dead, time keeps adding up. Once DEATH_SECONDS have passed, a life is lost. For
		// example, with 2 lives a death leaves 1 and a new bike; the next death leaves 0 and
		// checkLife ends the run, which sets isGameOver and so halts updates.
		if (role.isDead) {
			mDeadSeconds += pSecondsElapsed;
			if (mDeadSeconds >= DEATH_SECONDS) {
				mLives--;
				if (mLives > 0) {
					startRun();
				} else {
					checkLife();
				}
			}
		} else if (mRiderHit || role.mMotorcycle.getY() > mLevelInfo.getHeight()) {
			role.roleDie();
		} else {
			if (Math.abs(mTilt) > TILT_DEAD_ZONE) {
				// The sign of the reading picks the lean direction, and the raw reading is passed
				// as the strength.
				role.setStrength(mTilt < 0, mTilt);
			}
			role.setSpeededUp(mHolding);
			// Time is floored at 0 so checkTime sees it run out exactly once.
			mTimeLeft = Math.max(0, mTimeLeft - pSecondsElapsed);
			// The finish is checked before the time, so reaching it on the frame where time runs
			// out still passes.
			if (role.mMotorcycle.getX() >= mLevelInfo.getWidth() - FINISH) {
				passLevel();
			} else {
				checkTime();
			}
		}
		// These steps run while dead too, so the camera, the ground window and the HUD keep
		// following.
		role.updateChaseShapePostion();
		updateGround();
		mHudMenu.update(mScore, mTimeLeft, mLives);
	}

	private void passLevel() {
		isGameOver = true;
		operSound(false);
		// The bonus uses whole seconds, truncated. For example, 37.9 s left gives 37 × TIME_BONUS
		// = 370 points, unless that exceeds Const.MAX_SCORE.
		Const.REMAIN_TIME = (int) mTimeLeft;
		mScore += Math.min(Const.MAX_SCORE, Const.REMAIN_TIME * TIME_BONUS);
		Utils.setGoogleAnalyticsScore(mContext, 2, mScore);
		// Whether a next level opened decides what OK does in the passed dialog.
		mHasNextLevel = mContext.getMGameInfo().openNextLevel(mContext);
		endRun();
		if (PortConst.enableStoreMode && PortConst.enableAddGold) {
			mContext.setGoldSore(CommonConst.PASS_LEVEL_GOLD_NUMBER);
			mContext.showMsgDialog(2);
		} else {
			showOKDialog();
		}
	}

	/** Keeps a new best score and hands a top score to the high-score list; true for a new best. */
	private boolean endRun() {
		// Only a score strictly above the stored best counts; a tie does not.
		boolean best = mScore > CommonConst.GAME_MAX_SCORE;
		if (best) {
			CommonConst.GAME_MAX_SCORE = mScore;
			mContext.setGameInfo();
		}
		// A score goes to ranking only when it is positive, the local list is not empty and
		// checkInTop places it. The handler receives the score as its message code, and
		// mRankedScore keeps it until onDrawFinsh.
		if (Const.enableHighScore && mScore > 0 && !mContext.mHighScoreLocalLists.isEmpty()
				&& Utils.checkInTop(mContext, mScore) >= 0) {
			mRankedScore = mScore;
			Const.enterPlayerNameOver = false;
			mContext.rankingListHandler.sendEmptyMessage(mScore);
		}
		return best;
	}

	/** The name asked for a top score, once given, goes into the list. */
	@Override
	public void onDrawFinsh() {
		// The check repeats each draw until name entry ends. The name is added only when the
		// dialog result is 1, and mRankedScore is then cleared in either case so the score is
		// handled once.
		if (mRankedScore > 0 && Const.enterPlayerNameOver) {
			if (Const.enterPlayerDialogResult == 1) {
				Utils.checkAddToRankingList(mContext, Const.enterPlayerName, mRankedScore);
			}
			mRankedScore = 0;
		}
	}

	public void setScoreByRotation(int pDegrees) {
		// This is a compound assignment, so any fractional result is cut to int before it is
		// added.
		mScore += pDegrees / Const.RatetionValue * Const.MIN_SCORE;
	}

	public void playSounds(Resource.SOUNDTURE pSound) {
		if (CommonConst.GAME_MUSIC_ON) {
			mContext.mResource.getSoundByKey(pSound.mKey).play();
		}
	}

	/** The engine sound runs while the ride does and the music is on. */
	public void operSound(boolean pIsOn) {
		Sound engine = mContext.mResource.getSoundByKey(Resource.SOUNDTURE.ENGINE_SOUND.mKey);
		if (pIsOn && CommonConst.GAME_MUSIC_ON) {
			engine.setLooping(true);
			engine.play();
		} else {
			engine.stop();
		}
	}

	/** The tutorial's steps: hold to speed up, let go to slow down, tilt to lean, done. */
	public void showHelpWord(Const.HELP_TYPE pHelpType) {
		mHelpType = pHelpType;
		if (pHelpType == Const.HELP_TYPE.HELP_NULL) {
			CommonConst.GAME_HELP_SHOW = false;
		}
		// HELP_NULL passes index -1 and x 0, which hides the help. Any other step shows the help
		// text at its ordinal, at its own x and at HELP_Y scaled.
		int index = pHelpType == Const.HELP_TYPE.HELP_NULL ? -1 : pHelpType.ordinal();
		mTutorial.showHelpText(index, index < 0 ? 0 : mTutorial.helpText.get(index).getX(), HELP_Y
				* CommonConst.RALE_SAMALL_VALUE);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Only down and up change mHolding, so a moving touch keeps the bike accelerating. Each
		// change also advances the tutorial by one step, and the event is always consumed.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			mHolding = true;
			if (mHelpType == Const.HELP_TYPE.HELP_SPEED) {
				showHelpWord(Const.HELP_TYPE.HELP_SLOWDOWN);
			}
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			mHolding = false;
			if (mHelpType == Const.HELP_TYPE.HELP_SLOWDOWN) {
				showHelpWord(Const.HELP_TYPE.HELP_CONROL);
			}
		}
		return true;
	}

	@Override
	public void onSensorChanged(SensorEvent pEvent) {
		// Only the x reading is kept; it takes effect on the next update.
		mTilt = pEvent.values[0];
	}

	@Override
	public void onAccuracyChanged(Sensor pSensor, int pAccuracy) {
	}

	/** No lives left: a bought extra life may be used (9), else one may be bought (11). */
	public void checkLife() {
		if (mLives <= 0) {
			endOfRun(1, 9, 11);
		}
	}

	/** No time left: a bought delayer may be used (8), else one may be bought (10). */
	public void checkTime() {
		if (mTimeLeft <= 0) {
			endOfRun(0, 8, 10);
		}
	}

	/**
	 * pProp selects a row of ShopConst.PropInfo. If the player owns any of that prop, the use
	 * dialog is shown, otherwise the shop dialog. mHolding is cleared so a run resumed by useProp
	 * does not start out accelerating.
	 */
	private void endOfRun(int pProp, int pUseDialog, int pShopDialog) {
		isGameOver = true;
		mHolding = false;
		operSound(false);
		mContext.showMsgDialog(F2FGameActivity.getTableLoad().getPropCount(ShopConst.PropInfo[pProp][0],
				ShopConst.PropInfo[pProp][1]) > 0 ? pUseDialog : pShopDialog);
	}

	/**
	 * Uses a delayer (0: more time) or an extra life (1: a new bike at the start) and rides on; with
	 * none left the run is lost.
	 */
	public void useProp(int pProp) {
		// If the prop cannot be taken away, the run ends. Otherwise clearing isGameOver restarts
		// the updates. For example, a delayer at 0 s gives 30 s, and an extra life at 0 lives
		// gives 1 and a fresh bike.
		if (!F2FGameActivity.getTableLoad().minusProp(ShopConst.PropInfo[pProp][0], ShopConst.PropInfo[pProp][1])) {
			loadGameOverTips();
			return;
		}
		if (pProp == 0) {
			mTimeLeft += DELAYER_SECONDS;
		} else {
			mLives++;
			startRun();
		}
		isGameOver = false;
		operSound(true);
	}

	public void enableHud() {
		// The HUD is set on the camera again each time, since disableHud only hides it.
		mContext.getEngine().getCamera().setHUD(mHudMenu.mHud);
		mHudMenu.mHud.setVisible(true);
	}

	public void disableHud() {
		mHudMenu.mHud.setVisible(false);
	}

	public void showContextMenu() {
		// Stops driving, hides the HUD and silences the engine before the pause menu opens as a
		// child scene.
		mHolding = false;
		disableHud();
		operSound(false);
		mContextMenuScene = new ContextMenuScene(mContext.getEngine().getCamera(), mContext);
		setChildScene(mContextMenuScene, false, true, true);
	}

	public void clearContextMenu() {
		mContextMenuScene.clearContextMenu(F2FGameActivity.Status.GAME);
	}

	public Scene getmContextMenuScene() {
		return mContextMenuScene;
	}

	/** The pause menu closed: the camera back on the bike and, if the ride goes on, its sound. */
	public void settagetPosition() {
		mHolding = false;
		((SmoothCamera) mContext.getEngine().getCamera()).setChaseShape(role.chaseShape);
		if (!isGameOver) {
			operSound(true);
		}
	}

	public boolean onKeyDown(int pKeyCode) {
		// The menu key opens the pause menu only when no child scene is open, so menus do not
		// stack.
		if (pKeyCode == KeyEvent.KEYCODE_MENU && !hasChildScene()) {
			showContextMenu();
			return true;
		}
		return false;
	}

	/** The level is passed: once an invitation to share (dialog 4), then next level or menu. */
	public void showOKDialog() {
		if (!mInviteOffered && CommonConst.ENBALE_SHOW_INVITE_DIALOG && CommonConst.ENABLE_INVITE_FRIEND) {
			mInviteOffered = true;
			mContext.showMsgDialog(4);
		} else {
			showTextDialog(TEXT_PASSED, String.format(R.getString(mContext, "str_level_passed"), mScore), 2,
					"str_button_next", "str_button_menu");
		}
	}

	/** The run is lost: a new best score asks for a rating (dialog 12) before the game-over screen. */
	public void loadGameOverTips() {
		// A new best score decides between the rating dialog and the game-over dialog.
		Utils.setGoogleAnalyticsScore(mContext, 3, mScore);
		if (endRun()) {
			mContext.showMsgDialog(12);
		} else {
			showGameOverDialog();
		}
	}

	public void showScoreGame() {
		mContext.rateHandler.sendEmptyMessage(0);
		showGameOverDialog();
	}

	public void showGameOverDialog() {
		showTextDialog(TEXT_GAME_OVER, String.format(R.getString(mContext, "str_game_over"), mScore), 2,
				"str_button_replay", "F2FAlertDialog_Btn_Back");
	}

	public void showHelpDialog() {
		showTextDialog(TEXT_HELP, R.getString(mContext, "str_help_speed") + " " + R.getString(mContext, "str_help_slowdown")
				+ " " + R.getString(mContext, "str_help_control"), 1, "str_button_ok", "str_button_ok");
	}

	/**
	 * The dialog type is recorded for onTextDialogOKBtn and onCloseShare, and every dialog except
	 * the help one gets a share button.
	 */
	private void showTextDialog(int pType, String pMessage, int pButtons, String pButton1, String pButton2) {
		mTextDialog = pType;
		disableHud();
		F2FAlertDialog dialog = new F2FAlertDialog(mContext);
		dialog.showDialog(pMessage, this, pButtons, R.getString(mContext, pButton1), R.getString(mContext, pButton2));
		if (pType != TEXT_HELP) {
			addShareButton(dialog, pMessage);
		}
		setChildScene(dialog, false, true, true);
	}

	/** A Share button over the run's end: Dialog4Share with the captured screen; closing it comes back (onCloseShare). */
	private void addShareButton(Scene pDialog, final String pMessage) {
		final CommonResource res = mContext.commonResource;
		final TextureRegion region = res.getTextureRegionByKey(CommonResource.TEXTURE.SHARE_BUTTON.mKey);
		// The button is centred horizontally at y 60, and the label below is centred on it using
		// both measured sizes. The share dialog opens only when the touch is released.
		Sprite button = new Sprite((CommonConst.CAMERA_WIDTH - region.getWidth()) / 2, 60, region) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					setChildScene(new Dialog4Share(GameScene.this, mContext.getEngine().getCamera(), mContext,
							res.getTextureRegionByKey(CommonResource.TEXTURE.SHARE_BG.mKey),
							res.getTextureRegionByKey(CommonResource.TEXTURE.SHARE_CLOSE.mKey), region,
							res.getBaseFontByKey(CommonResource.FONT.DIALOG_TITLE.mKey),
							res.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey),
							R.getString(mContext, "str_share_title"), pMessage, 0, 0.4f, 0, 0, CommonConst.CAMERA_WIDTH,
							CommonConst.CAMERA_HEIGHT), false, true, true);
				}
				return true;
			}
		};
		Text label = new Text(0, 0, res.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey),
				R.getString(mContext, "str_button_share"));
		label.setPosition(button.getX() + (button.getWidth() - label.getWidth()) / 2,
				button.getY() + (button.getHeight() - label.getHeight()) / 2);
		pDialog.getTopLayer().addEntity(button);
		pDialog.getTopLayer().addEntity(label);
		// Without this registration the dialog would not pass touches to the button.
		pDialog.registerTouchArea(button);
	}

	@Override
	public void onCloseShare() {
		// Only the passed and game-over dialogs carry a share button. By the time the passed
		// dialog is shown, mInviteOffered is already set or the invitation is off, so showOKDialog
		// goes straight back to it.
		if (mTextDialog == TEXT_GAME_OVER) {
			showGameOverDialog();
		} else {
			showOKDialog();
		}
	}

	@Override
	public void onTextDialogOKBtn() {
		// Help leads to the pause menu and game over to a replay. A passed level leads to the next
		// level when one opened, and otherwise to the menu.
		if (mTextDialog == TEXT_HELP) {
			showContextMenu();
		} else if (mTextDialog == TEXT_GAME_OVER) {
			rePlayGame();
		} else if (mHasNextLevel) {
			leave();
			mContext.startNextLevel();
		} else {
			backToUpMenu();
		}
	}

	@Override
	public void onTextDialogCancelBtn() {
		backToUpMenu();
	}

	public void rePlayGame() {
		Utils.setGoogleAnalyticsScore(mContext, 0, mScore);
		// newRun resets the score, time, lives and bike within the same scene.
		newRun();
		enableHud();
	}

	public void backToUpMenu() {
		// A run that is still going when the player leaves is reported here; ended runs were
		// reported when they ended.
		if (!isGameOver) {
			Utils.setGoogleAnalyticsScore(mContext, 1, mScore);
		}
		leave();
		mContext.setStatus(PortConst.enableSubLevelOption ? F2FGameActivity.Status.SUBLEVEL_OPTION
				: F2FGameActivity.Status.LEVEL_OPTION);
		mContext.resetGameScene();
	}

	/**
	 * Leaving stops the tilt input so this scene gets no further sensor callbacks.
	 */
	private void leave() {
		disableHud();
		operSound(false);
		((SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
	}
}
