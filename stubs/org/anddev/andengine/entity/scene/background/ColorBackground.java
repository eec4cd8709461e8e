// Stand-in for AndEngine's ColorBackground: a scene background of one colour, updated and drawn before the layers.
package org.anddev.andengine.entity.scene.background;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

public class ColorBackground {
	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	/** Called on every update of the scene that holds it. */
	public void onUpdate(final float pSecondsElapsed) {
	}

	/** Called first in every draw of the scene that holds it, when the background is enabled. */
	public void onDraw(final GL10 pGL, final Camera pCamera) {
		pGL.glClearColor(this.mRed, this.mGreen, this.mBlue, 1);
		pGL.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}
}
