// Stand-in for AndEngine's EngineOptions: the camera and the render, touch and audio options an engine is built with.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
	public enum ScreenOrientation {
		LANDSCAPE, PORTRAIT
	}

	private final Camera mCamera;
	private final RenderOptions mRenderOptions = new RenderOptions();
	private final TouchOptions mTouchOptions = new TouchOptions();

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public RenderOptions getRenderOptions() {
		return this.mRenderOptions;
	}

	public TouchOptions getTouchOptions() {
		return this.mTouchOptions;
	}

	/** Sounds are always available here; the flag is accepted for the chained call. */
	public EngineOptions setNeedsSound(final boolean pNeedsSound) {
		return this;
	}

	/** Music is always available here; the flag is accepted for the chained call. */
	public EngineOptions setNeedsMusic(final boolean pNeedsMusic) {
		return this;
	}
}
