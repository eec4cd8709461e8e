/*
 * Plays the game as a user does, through the GameDriver held in `game`, and checks the scene's
 * state after each step. Touches, keys, tilts and label taps go in through the driver. Results are
 * read back from the engine's current scene, its child scenes and the saved tables. Every test
 * begins with `openLevelScreen`, which restarts the game; `startLevelOne` then goes on into a ride
 * and sets the shared `scene`. The helpers that read `scene` (`bikeX`, `pauseMenu`, `drop`) need
 * that ride to have started first. Waits go through `game.waitFor`, so each check passes once its
 * condition holds.
 */
package com.nordelio.games.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.nordelio.games.GameCase;
import com.nordelio.games.GameDriver;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.GameInfo;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.ShopConst;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.LevelScene;
import com.nordelio.games.common.scene.SubLevelScene;
import com.nordelio.games.common.scene.dialog.F2FAlertDialog;
import com.nordelio.games.common.store.activity.ShopActivity;
import com.nordelio.games.entity.PhysicsFactory;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Resource;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;

/** The ride's jobs, played as a user plays them, and the rules they rest on. */
public class GameSceneTest extends GameCase {
	// the pause menu's buttons, in the order ContextMenuScene adds them
	private static final int RESUME = 3;
	private static final int MENU = 4;
	private static final int REPLAY = 5;
	private static final int HELP = 7;

	/**
	 * The running ride, set only by chooseLevelOne; it stays null in a test that never starts a
	 * level.
	 */
	private GameScene scene;

	@Test
	public void theLevelScreensLeadToTheShopAndBackAndALevelChosenStartsTheRide() {
		openLevelScreen();
		tap(engineScene(), "Shop");
		assertTrue(game.waitFor(() -> game.screen() instanceof ShopActivity));
		game.key(KeyEvent.KEYCODE_BACK);
		// Going back from the shop must land on the game's own activity and on the level screen,
		// so both are waited for.
		assertTrue(game.waitFor(() -> game.screen() == game.activity && engineScene() instanceof LevelScene));
		tap(engineScene(), "Group 1");
		assertTrue(game.waitFor(() -> engineScene() instanceof SubLevelScene));
		// On a fresh start the sub-level screen shows 14 texts reading exactly "Locked".
		assertEquals(14, lockedLevels());
		game.key(KeyEvent.KEYCODE_BACK);
		assertTrue(game.waitFor(() -> engineScene() instanceof LevelScene));
		chooseLevelOne();
		assertEquals(0, game.activity.getMGameInfo().getMLevelIndex());
		assertEquals(0, game.activity.getMGameInfo().getMInsideIndex());
		assertTrue(scene.mHudMenu.mHud.isVisible());
		// The ride starts with a 60 second clock, the same value the replay test checks in
		// mTimeLeft.
		assertNotNull(GameDriver.findText(scene.mHudMenu.mHud, "Time 60"));
		assertTrue(game.activity.mResource.getSoundByKey(Resource.SOUNDTURE.ENGINE_SOUND.mKey).isPlaying());
	}

	@Test
	public void holdingDrivesTheBikeOnAndTheCameraFollowsLettingGoSlowsIt() {
		startLevelOne();
		float startX = bikeX();
		float cameraX = game.activity.getEngine().getCamera().getMinX();
		game.touch(MotionEvent.ACTION_DOWN, 400, 300);
		assertTrue(game.waitFor(() -> bikeX() > startX + 300));
		assertTrue(game.activity.getEngine().getCamera().getMinX() > cameraX + 200);
		// Waiting until both wheels touch the ground past x 1000 means the slow-down below is
		// measured on the ground and not in the air.
		assertTrue(game.waitFor(() -> bikeX() > 1000 && scene.behindWheelContact && scene.frontWheelContact));
		game.touch(MotionEvent.ACTION_UP, 400, 300);
		// The speed is taken just after release; the wait then needs it to halve, so 8 must fall
		// below 4.
		float speed = scene.role.mMotoBody.getLinearVelocity().x;
		assertTrue(game.waitFor(() -> scene.role.mMotoBody.getLinearVelocity().x < speed / 2));
	}

	@Test
	public void tiltingLeansTheRider() {
		startLevelOne();
		game.tilt(-6);
		// A tilt of -6 must show rider tile 5, and a tilt of 3 must show tile 11.
		assertTrue("leans back", game.waitFor(() -> scene.role.rider.getCurrentTileIndex() == 5));
		game.tilt(3);
		assertTrue("leans forward", game.waitFor(() -> scene.role.rider.getCurrentTileIndex() == 11));
		assertFalse(scene.role.isDead);
	}

	@Test
	public void aFlipInTheAirScores() {
		startLevelOne();
		game.touch(MotionEvent.ACTION_DOWN, 400, 300);
		// up the ramp at the end of the first ground, then far back
		assertTrue(game.waitFor(() -> bikeX() > 600));
		// The far-back tilt comes only once the bike is past x 600, so the flip happens after the
		// ramp.
		game.tilt(-9);
		assertTrue(game.waitFor(() -> scene.mScore >= Const.MIN_SCORE));
	}

	@Test
	public void theRiderHittingTheGroundEndsTheRunWithItsDialogsThenReplay() {
		startLevelOne();
		game.tilt(-9);
		assertTrue(game.waitFor(() -> scene.role.isDead && scene.role.explsion.isVisible()));
		float y = scene.role.rider.getY();
		// The rider's y must change after death, which shows it is still moved with the falling
		// body.
		assertTrue("the dead rider falls with its body", game.waitFor(() -> scene.role.rider.getY() != y));
		// Levels the tilt again, so the replayed ride does not start leaning back.
		game.tilt(0);
		// the first start's extra life is offered, then the game-over screen
		tap(dialog(9), "Back");
		tap(dialog("Game over! Score: 0\n"), "Replay");
		assertTrue(game.waitFor(() -> !scene.hasChildScene() && !scene.role.isDead && !scene.isGameOver));
		// Replay resets the clock to 60, give or take one second.
		assertEquals(60, scene.mTimeLeft, 1);
		assertTrue(scene.mHudMenu.mHud.isVisible());
	}

	@Test
	public void runningOutOfTimeOffersTheDelayerThenTheShop() {
		startLevelOne();
		String[] delayer = ShopConst.PropInfo[0];
		// The clock is changed on the engine's update thread, the thread the scene runs its
		// updates on.
		game.onUpdateThread(() -> scene.mTimeLeft = 0.1f);
		tap(dialog(8), "Use");
		assertTrue(game.waitFor(() -> !scene.isGameOver && scene.mTimeLeft > 25));
		// Using the delayer spends it, so its count in the table drops to 0.
		assertEquals(0, F2FGameActivity.getTableLoad().getPropCount(delayer[0], delayer[1]));

		// The second time out, dialog type 10 is the one awaited.
		game.onUpdateThread(() -> scene.mTimeLeft = 0.1f);
		tap(dialog(10), "Back");
		dialog("Game over! Score: 0\n");
	}

	@Test
	public void reachingTheEndPassesTheLevelAndOpensTheNextForGood() {
		startLevelOne();
		// The gold is read before the ride, so the reward can be checked as a difference.
		int gold = F2FGameActivity.getTableLoad().getmPersonalAccountTable().getPersonalAccountList().get(0).getGolden_count();
		game.touch(MotionEvent.ACTION_DOWN, 400, 300);
		// The touch is still held while this waits, so the bike keeps driving until it reaches the
		// end.
		F2FAlertDialog passed = dialog(2);
		game.touch(MotionEvent.ACTION_UP, 400, 300);
		// Passing the level adds exactly 10 gold.
		assertEquals(gold + 10, F2FGameActivity.getTableLoad().getmPersonalAccountTable().getPersonalAccountList().get(0)
				.getGolden_count());
		tap(passed, "Back");
		tap(dialog(4), "Back");
		F2FAlertDialog score = dialog("Level passed! Score: " + scene.mScore + "\n");
		// A new GameInfo reads the saved state, so two open levels here means the unlock was
		// stored, not only held in memory.
		assertEquals("level 2 is open after a restart too", 2, new GameInfo().getOpenedLevels(game.activity, 0));

		tap(score, "Next");
		// Next builds a new GameScene; comparing it with `scene` proves the old one was not
		// reused.
		assertTrue(game.waitFor(() -> engineScene() instanceof GameScene && engineScene() != scene));
		assertEquals(1, game.activity.getMGameInfo().getMInsideIndex());
	}

	@Test
	public void backOpensThePauseMenuWhoseButtonsResumeHelpReplayAndLeave() {
		startLevelOne();
		game.key(KeyEvent.KEYCODE_BACK);
		ContextMenuScene menu = pauseMenu();
		assertFalse(scene.mHudMenu.mHud.isVisible());
		// The menu's buttons are picked by their index in its top layer and tapped as shapes.
		game.tap((Shape) menu.getTopLayer().getEntity(RESUME));
		assertTrue(game.waitFor(() -> !scene.hasChildScene() && scene.mHudMenu.mHud.isVisible()));

		game.touch(MotionEvent.ACTION_DOWN, 400, 300);
		assertTrue(game.waitFor(() -> bikeX() > 300));
		game.key(KeyEvent.KEYCODE_BACK);
		game.tap((Shape) pauseMenu().getTopLayer().getEntity(HELP));
		tap(dialog("OK"), "OK");
		game.tap((Shape) pauseMenu().getTopLayer().getEntity(REPLAY));
		// The bike had passed x 300, so x under 150 shows the replay put it back at the start.
		assertTrue(game.waitFor(() -> !scene.hasChildScene() && bikeX() < 150));

		game.key(KeyEvent.KEYCODE_BACK);
		game.tap((Shape) pauseMenu().getTopLayer().getEntity(MENU));
		assertTrue(game.waitFor(() -> engineScene() instanceof SubLevelScene));
		// Leaving for the menu drops the activity's link to the game scene.
		assertNull(game.activity.mGameScene);
	}

	@Test
	public void theTutorialOfTheFirstLevelFollowsThePlayer() {
		startLevelOne();
		Text speed = GameDriver.findText(scene.mHudMenu.mHud, "Hold to speed up.\n");
		Text slowDown = GameDriver.findText(scene.mHudMenu.mHud, "Let go to slow down.\n");
		Text lean = GameDriver.findText(scene.mHudMenu.mHud, "Tilt the phone to lean the rider.\n");
		assertTrue(speed.isVisible());
		game.touch(MotionEvent.ACTION_DOWN, 400, 300);
		assertTrue(game.waitFor(() -> slowDown.isVisible() && !speed.isVisible()));
		game.touch(MotionEvent.ACTION_UP, 400, 300);
		assertTrue(game.waitFor(() -> lean.isVisible() && !slowDown.isVisible()));
		assertTrue(game.waitFor(() -> !lean.isVisible()));
		// shown once: the help flag that GameInfo keeps is off
		assertFalse(CommonConst.GAME_HELP_SHOW);
	}

	@Test
	public void wheelsOnTheGroundAreToldAndOnlyTheRiderOnItDies() {
		startLevelOne();
		assertTrue(game.waitFor(() -> scene.behindWheelContact && scene.frontWheelContact));
		// With the engine stopped, only drop's manual updates move the world, so each drop's
		// outcome follows from its own steps.
		game.activity.getEngine().stop();
		drop(Const.GameBodyType.MOTOR_AXLE, 400);
		assertFalse(scene.role.isDead);
		// A box tagged as the axle landing must not kill the rider or clear either wheel's contact
		// flag.
		assertTrue(scene.behindWheelContact && scene.frontWheelContact);
		drop(Const.GameBodyType.GAME_ROLE, 500);
		assertTrue(scene.role.isDead);
	}

	/** A box with the tag falls on the ground ahead of the bike for a second of the game. */
	private void drop(String pTag, float pX) {
		Body body = PhysicsFactory.createBoxBody(scene.role.physicsWorld, new Rectangle(pX, 200, 20, 20),
				BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1, 0, 0.5f));
		// The tag is set as the body's user data, and it is the only thing that differs between
		// the two drops.
		body.setUserData(pTag);
		// StepsPerSecond steps of 1/StepsPerSecond seconds each add up to one second; for example,
		// 60 steps of 1/60 s.
		for (int i = 0; i < Const.StepsPerSecond; i++) {
			scene.onUpdate(1f / Const.StepsPerSecond);
		}
	}

	/** Main menu, Play, the first group, level 1: the ride has started. */
	private void startLevelOne() {
		openLevelScreen();
		chooseLevelOne();
	}

	private void openLevelScreen() {
		game.start();
		assertTrue(game.toMainMenu());
		// This tap at (400, 260) on the main menu is the Play button.
		game.execute(new String[] { "tap", "400", "260" });
		assertTrue(game.waitFor(() -> engineScene() instanceof LevelScene));
	}

	private void chooseLevelOne() {
		tap(engineScene(), "Group 1");
		assertTrue(game.waitFor(() -> engineScene() instanceof SubLevelScene));
		tap(engineScene(), "Level 1");
		// Waiting for enableStartGame keeps the tests from touching before the ride takes input.
		assertTrue(game.waitFor(() -> engineScene() instanceof GameScene && ((GameScene) engineScene()).enableStartGame));
		scene = (GameScene) engineScene();
	}

	private int lockedLevels() {
		int locked = 0;
		// Counts only Text entities whose text equals "Locked"; other entities in the top layer
		// are skipped.
		for (int i = 0; i < engineScene().getTopLayer().getEntityCount(); i++) {
			if (engineScene().getTopLayer().getEntity(i) instanceof Text
					&& ((Text) engineScene().getTopLayer().getEntity(i)).getText().equals("Locked")) {
				locked++;
			}
		}
		return locked;
	}

	private float bikeX() {
		return scene.role.mMotorcycle.getX();
	}

	private Scene engineScene() {
		return game.activity.getEngine().getScene();
	}

	private ContextMenuScene pauseMenu() {
		// The pause menu is a child of the game scene, while the dialogs below are children of the
		// engine's current scene.
		assertTrue(game.waitFor(() -> scene.getChildScene() instanceof ContextMenuScene));
		return (ContextMenuScene) scene.getChildScene();
	}

	/** The dialog of this type over the scene, once it shows. */
	private F2FAlertDialog dialog(int pType) {
		assertTrue(game.waitFor(() -> engineScene().getChildScene() instanceof F2FAlertDialog
				&& ((F2FAlertDialog) engineScene().getChildScene()).typeID == pType));
		return (F2FAlertDialog) engineScene().getChildScene();
	}

	/** The dialog with this text over the scene, once it shows. */
	private F2FAlertDialog dialog(String pText) {
		// The text doubles as the failure message, so a timeout names the dialog that never
		// showed.
		assertTrue(pText, game.waitFor(() -> engineScene().getChildScene() instanceof F2FAlertDialog
				&& GameDriver.findText(engineScene().getChildScene(), pText) != null));
		return (F2FAlertDialog) engineScene().getChildScene();
	}

	private void tap(Scene pScene, String pLabel) {
		Text label = GameDriver.findText(pScene, pLabel);
		// A missing label fails with its own name rather than a later null tap.
		assertNotNull(pLabel, label);
		game.tap(label);
	}
}
