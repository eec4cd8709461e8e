// Stand-in for AndEngine's common part of Music and Sound: an asset-backed audio object that keeps its playing state (nothing is heard).
package org.anddev.andengine.audio;

import java.io.IOException;

import android.content.Context;

public abstract class BaseAudioEntity {
	private volatile boolean mPlaying;
	private boolean mReleased;

	/** @throws IOException when the asset cannot be opened. */
	protected BaseAudioEntity(final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void play() {
		this.mPlaying = !this.mReleased;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void stop() {
		this.mPlaying = false;
	}

	/** Nothing is heard, so looping changes nothing: a playing object plays until stopped. */
	public void setLooping(final boolean pLooping) {
	}

	/** Frees the player: it stops and plays no more. */
	public void release() {
		this.mReleased = true;
		this.mPlaying = false;
	}
}
