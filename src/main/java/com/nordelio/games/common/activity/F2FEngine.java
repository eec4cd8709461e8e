package com.nordelio.games.common.activity;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;

/**
 * The engine at a fixed step rate: however the time comes, the game advances in steps of
 * 1/stepsPerSecond s. In multi mode a second scene is updated and, once isDrawSecondCamera is set,
 * drawn through a second camera of the same view.
 */
public class F2FEngine extends Engine {
	private final long mStepLength;
	private long mSecondsElapsedAccumulator;

	private final boolean mMultiMode;
	private final Camera mSecondCamera;
	private Scene mSecondScene;
	public boolean isDrawSecondCamera = false;

	public F2FEngine(EngineOptions pEngineOptions, Camera pCamera, boolean pMultiMode, int pStepsPerSecond,
			boolean pFullScreen) {
		super(pEngineOptions);
		mStepLength = 1000000000L / pStepsPerSecond;
		mMultiMode = pMultiMode;
		mSecondCamera = pMultiMode ? new Camera(pCamera.getMinX(), pCamera.getMinY(), pCamera.getWidth(),
				pCamera.getHeight()) : null;
	}

	@Override
	protected void onUpdate(long pNanosecondsElapsed) {
		mSecondsElapsedAccumulator += pNanosecondsElapsed;
		while (mSecondsElapsedAccumulator >= mStepLength) {
			super.onUpdate(mStepLength);
			if (mMultiMode && mSecondScene != null) {
				mSecondScene.onUpdate(mStepLength / 1000000000f);
			}
			mSecondsElapsedAccumulator -= mStepLength;
		}
	}

	@Override
	public void onDrawFrame(GL10 pGL) {
		super.onDrawFrame(pGL);
		if (isDrawSecondCamera && mSecondScene != null) {
			mSecondScene.onDraw(pGL, mSecondCamera);
		}
	}

	public void setFirstScene(Scene pScene) {
		setScene(pScene);
	}

	public void setSecondScene(Scene pScene) {
		mSecondScene = pScene;
	}

	public Scene getSecondScene() {
		return mSecondScene;
	}

	public Camera getFirstCamera() {
		return getCamera();
	}

	public Camera getSecondCamera() {
		return mSecondCamera;
	}
}
