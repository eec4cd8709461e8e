// Stand-in for AndEngine's TouchEvent: a touch with MotionEvent's action codes, in the coordinates of the scene it is dispatched to.
package org.anddev.andengine.input.touch;

import org.anddev.andengine.engine.camera.Camera;

import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

	private final int mAction;
	private final float mCameraViewX;
	private final float mCameraViewY;
	private final Camera mCamera;
	private float mX;
	private float mY;

	/** A touch at a point of the camera view, (0,0) to (camera width, camera height). */
	public TouchEvent(final int pAction, final float pCameraViewX, final float pCameraViewY, final Camera pCamera) {
		this.mAction = pAction;
		this.mCameraViewX = pCameraViewX;
		this.mCameraViewY = pCameraViewY;
		this.mCamera = pCamera;
		this.setCameraView(true);
	}

	/** Switches getX()/getY() to camera-view coordinates (true) or to scene coordinates under the camera (false). */
	public void setCameraView(final boolean pCameraView) {
		if(pCameraView) {
			this.mX = this.mCameraViewX;
			this.mY = this.mCameraViewY;
		} else {
			this.mX = this.mCamera.getMinX() + this.mCameraViewX * (this.mCamera.getMaxX() - this.mCamera.getMinX()) / this.mCamera.getWidth();
			this.mY = this.mCamera.getMinY() + this.mCameraViewY * (this.mCamera.getMaxY() - this.mCamera.getMinY()) / this.mCamera.getHeight();
		}
	}

	public int getAction() {
		return this.mAction;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}
}
