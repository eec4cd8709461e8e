// Stand-in for AndEngine's HUD: a camera scene drawn over the scene in camera-view coordinates.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD() {
		super(1, null);
	}
}
