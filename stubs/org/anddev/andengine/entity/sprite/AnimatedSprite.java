// Stand-in for AndEngine's AnimatedSprite: a sprite showing one tile of a tiled region at a time, animated over time.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}

	private static final int LOOP_FOREVER = -1;

	private final TiledTextureRegion mTiledTextureRegion;
	private int mCurrentTileIndex;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mLoopsLeft;
	private IAnimationListener mAnimationListener;
	private float mAnimationMilliseconds;
	private boolean mAnimationRunning;

	public AnimatedSprite(final float pX, final float pY, final float pTileWidth, final float pTileHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		this.mTiledTextureRegion = pTiledTextureRegion;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	/**
	 * The index is stored only in this sprite's own field. In AndEngine the index is set on the
	 * tiled texture region, which chooses the tile that is drawn, and getCurrentTileIndex reads it
	 * back from there.
	 */
	public void setCurrentTileIndex(final int pTileIndex) {
		this.mCurrentTileIndex = pTileIndex;
	}

	/** Plays every tile of the region; the listener hears when a run that does not loop ends. */
	public void animate(final long pFrameDuration, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.start(frameDurations(pFrameDuration, this.mTiledTextureRegion.getTileCount()), 0, pLoop ? LOOP_FOREVER : 0, pAnimationListener);
	}

	public void animate(final long pFrameDuration, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		this.animate(frameDurations(pFrameDuration, pLastTileIndex - pFirstTileIndex + 1), pFirstTileIndex, pLastTileIndex, pLoop);
	}

	/** Plays the tiles from first to last, each for its own duration in milliseconds. */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_FOREVER : 0);
	}

	/** Plays the tiles from first to last once, then repeats the run pLoopCount more times (-1: forever). */
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount) {
		this.start(pFrameDurations, pFirstTileIndex, pLoopCount, null);
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	private static long[] frameDurations(final long pFrameDuration, final int pFrameCount) {
		final long[] frameDurations = new long[pFrameCount];
		Arrays.fill(frameDurations, pFrameDuration);
		return frameDurations;
	}

	private void start(final long[] pFrameDurations, final int pFirstTileIndex, final int pLoopsLeft, final IAnimationListener pAnimationListener) {
		this.mFrameDurations = pFrameDurations;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mLoopsLeft = pLoopsLeft;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationMilliseconds = 0;
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(pFirstTileIndex);
	}

	/** Advances the modifiers, then the animation: the tile shown follows the time played. */
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(!this.mAnimationRunning) {
			return;
		}
		long runMilliseconds = 0;
		for(final long frameDuration : this.mFrameDurations) {
			runMilliseconds += frameDuration;
		}
		this.mAnimationMilliseconds += pSecondsElapsed * 1000;
		while(this.mAnimationMilliseconds >= runMilliseconds) {
			if(this.mLoopsLeft == 0 || runMilliseconds <= 0) {
				this.mAnimationRunning = false;
				this.setCurrentTileIndex(this.mFirstTileIndex + this.mFrameDurations.length - 1);
				final IAnimationListener animationListener = this.mAnimationListener;
				this.mAnimationListener = null;
				if(animationListener != null) {
					animationListener.onAnimationEnd(this);
				}
				return;
			}
			if(this.mLoopsLeft > 0) {
				this.mLoopsLeft--;
			}
			this.mAnimationMilliseconds -= runMilliseconds;
		}
		int frame = 0;
		for(float rest = this.mAnimationMilliseconds; frame < this.mFrameDurations.length - 1 && rest >= this.mFrameDurations[frame]; frame++) {
			rest -= this.mFrameDurations[frame];
		}
		this.setCurrentTileIndex(this.mFirstTileIndex + frame);
	}
}
