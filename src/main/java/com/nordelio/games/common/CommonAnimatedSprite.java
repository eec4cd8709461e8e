/*
 * A tiled sprite that acts as a button: on a press, onAreaTouched either starts the click tiles
 * and marks an action as pending, or calls doAction straight away when the click animation is
 * disabled. The engine's per-frame onManagedUpdate then watches for the animation to stop and runs
 * the pending doAction once. The click range and timing come from setTouchAnimationParameter, so
 * they should be set before the first press.
 */
package com.nordelio.games.common;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A button of a tiled sheet: a press plays its click tiles, then doAction() runs. With the click
 * animation disabled (setEnable(false)) a press runs doAction() at once.
 */
public class CommonAnimatedSprite extends AnimatedSprite {
	private long mClickDuration;
	private int mClickStartIndex;
	private int mClickEndIndex;
	private int mClickLoopCount;
	/**
	 * While false, a press skips the click tiles and calls doAction at once instead of waiting for
	 * the animation.
	 */
	private boolean mClickEnabled = true;
	/**
	 * Set on a press and cleared by onManagedUpdate, so each press that plays the click tiles
	 * leads to one doAction.
	 */
	private boolean mActionPending = false;

	public CommonAnimatedSprite(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	/** What the button does, once its click tiles have played. */
	public void doAction() {
	}

	public void setTouchAnimationParameter(long pDuration, int pStartIndex, int pEndIndex, int pLoopCount) {
		mClickDuration = pDuration;
		mClickStartIndex = pStartIndex;
		mClickEndIndex = pEndIndex;
		mClickLoopCount = pLoopCount;
	}

	public void setTouchAnimationParameter(long pDuration, int pStartIndex, int pEndIndex, int pLoopCount,
			boolean pEnable) {
		setTouchAnimationParameter(pDuration, pStartIndex, pEndIndex, pLoopCount);
		mClickEnabled = pEnable;
	}

	public void setEnable(boolean pEnable) {
		mClickEnabled = pEnable;
	}

	/** Plays the click tiles. */
	public void setAreaTouchecdAnimation() {
		// The tile range is inclusive, so one equal duration is needed per tile: start 2 and end 4
		// give three entries of mClickDuration each.
		long[] durations = new long[mClickEndIndex - mClickStartIndex + 1];
		java.util.Arrays.fill(durations, mClickDuration);
		animate(durations, mClickStartIndex, mClickEndIndex, mClickLoopCount);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (mClickEnabled) {
				setAreaTouchecdAnimation();
				mActionPending = true;
			} else {
				doAction();
			}
		}
		// Every touch action is reported as handled, not only the press that triggers the click.
		return true;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Clearing the flag before doAction means a doAction that starts a new animation or press
		// is not run twice by the same pending state.
		if (mActionPending && !isAnimationRunning()) {
			mActionPending = false;
			doAction();
		}
	}
}
