// Stand-in for AndEngine's ColorBackground: a scene background of one colour, drawn before the layers (nothing is painted here).
package org.anddev.andengine.entity.scene.background;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

public class ColorBackground {
	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
	}

	/** Called first in every draw of the scene that holds it, when the background is enabled. */
	public void onDraw(final GL10 pGL, final Camera pCamera) {
	}
}
