package com.nordelio.games.common.activity;

import android.view.MotionEvent;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The engine's game activity as the framework uses it: every touch also goes to the game's
 * gesture detector (F2FGameActivity.myGesture), which passes flings to the scene.
 */
public abstract class F2FBaseGameActivity extends BaseGameActivity {

	@Override
	public boolean dispatchTouchEvent(MotionEvent pEvent) {
		if (((F2FGameActivity) this).myGesture != null) {
			((F2FGameActivity) this).myGesture.onTouchEvent(pEvent);
		}
		return super.dispatchTouchEvent(pEvent);
	}
}
