// Stand-in for AndEngine's base game activity: builds the engine and its view, loads the game on the first resume and runs the engine while resumed.
package org.anddev.andengine.ui.activity;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGameLoaded;

	public abstract Engine onLoadEngine();

	/** Builds the content view, with mRenderSurfaceView rendering mEngine. */
	protected abstract void onSetContentView();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public void onGameResumed() {
	}

	public abstract void onGamePaused();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		this.onSetContentView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!this.mGameLoaded) {
			this.mGameLoaded = true;
			this.onLoadResources();
			final Scene scene = this.onLoadScene();
			this.mEngine.setScene(scene);
			this.onLoadComplete();
		}
		this.mEngine.start();
		this.onGameResumed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.stop();
		this.onGamePaused();
	}

	@Override
	protected void onDestroy() {
		this.mEngine.onDestroy();
		super.onDestroy();
	}
}
