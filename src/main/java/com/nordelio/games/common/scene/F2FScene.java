package com.nordelio.games.common.scene;

import android.view.MotionEvent;

import com.nordelio.games.common.MainMenuButtons;
import com.nordelio.games.common.activity.F2FGameActivity;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * The scenes of the game. Besides the engine's Scene it is told of every drawn frame
 * (onDrawFinsh), takes its own touches once enableSceneTouch is called, and has the hooks that the
 * activity, the pause menu and the dialogs call; each subclass overrides the ones it answers.
 */
public class F2FScene extends Scene implements Scene.IOnSceneTouchListener {
	public F2FGameActivity mContext;

	/** Set when a dialog button over this scene was pressed. */
	public boolean isChildSceneClick = false;
	/** Set when the player cancelled sending the purchase SMS. */
	public boolean isSMSSendCanle = false;

	public F2FScene(int pLayerCount, F2FGameActivity pContext) {
		super(pLayerCount);
		mContext = pContext;
	}

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		super.onManagedDraw(pGL, pCamera);
		onDrawFinsh();
	}

	/** Builds the scene's entities. */
	public void loadScene() {
	}

	/** Called after each frame this scene was drawn in. */
	public void onDrawFinsh() {
	}

	/** From now on touches not taken by a touch area reach onSceneTouchEvent(Scene, TouchEvent). */
	public void enableSceneTouch() {
		setOnSceneTouchListener(this);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return false;
	}

	public void onFling(MotionEvent pMotionEventStart, MotionEvent pMotionEventEnd, float pVelocityX,
			float pVelocityY) {
	}

	public boolean onKeyDown(int pKeyCode) {
		return false;
	}

	/** Back on a selection screen. */
	public void back() {
	}

	public MainMenuButtons getMainMenuButtons() {
		return null;
	}

	/** The activity resumed: refresh pictures that may have been downloaded meanwhile. */
	public void downloadImage() {
	}

	public void setChildSceneClick(boolean pIsChildSceneClick) {
		isChildSceneClick = pIsChildSceneClick;
	}

	// the pause menu (ContextMenuScene) of a scene that has one
	public void showContextMenu() {
	}

	public void clearContextMenu() {
	}

	public Scene getmContextMenuScene() {
		return null;
	}

	public void enableHud() {
	}

	public void rePlayGame() {
	}

	public void backToUpMenu() {
	}

	public void showHelpDialog() {
	}

	// answers of F2FAlertDialog.showDialog(msg, scene, ...), of the SMS dialogs and of Dialog4Share
	public void onTextDialogOKBtn() {
	}

	public void onTextDialogCancelBtn() {
	}

	public void setSMSNextProcess() {
	}

	public void onCloseShare() {
	}
}
