// Stand-in for AndEngine's CameraScene: a scene laid out, drawn and touched in camera-view coordinates, wherever the camera is.
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;

public class CameraScene extends Scene {
	/** The camera is the one whose view this scene covers; nothing is projected here, so it is not kept. */
	public CameraScene(final int pLayerCount, final Camera pCamera) {
		super(pLayerCount);
		this.mCameraView = true;
	}
}
