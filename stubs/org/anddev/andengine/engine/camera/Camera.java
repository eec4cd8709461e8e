// Stand-in for AndEngine's Camera: the visible rectangle of the scene, its optional bounds and its HUD.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

public class Camera {
	private final float mWidth;
	private final float mHeight;
	private float mCenterX;
	private float mCenterY;
	private boolean mBoundsEnabled;
	private float mBoundsMinX;
	private float mBoundsMaxX;
	private float mBoundsMinY;
	private float mBoundsMaxY;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mCenterX = pX + pWidth / 2;
		this.mCenterY = pY + pHeight / 2;
	}

	/** Width of the camera view (the surface maps onto it); the scene width it shows is getMaxX() - getMinX(). */
	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	/** A plain camera shows the scene unzoomed. */
	protected float getZoomFactor() {
		return 1;
	}

	public float getMinX() {
		return this.mCenterX - this.mWidth / getZoomFactor() / 2;
	}

	public float getMaxX() {
		return this.mCenterX + this.mWidth / getZoomFactor() / 2;
	}

	public float getMinY() {
		return this.mCenterY - this.mHeight / getZoomFactor() / 2;
	}

	public float getMaxY() {
		return this.mCenterY + this.mHeight / getZoomFactor() / 2;
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}

	/** Centres the camera on the point, kept inside the bounds when they are enabled. */
	public void setCenter(final float pCenterX, final float pCenterY) {
		if(this.mBoundsEnabled) {
			this.mCenterX = limit(pCenterX, this.mBoundsMinX, this.mBoundsMaxX, (this.getMaxX() - this.getMinX()) / 2);
			this.mCenterY = limit(pCenterY, this.mBoundsMinY, this.mBoundsMaxY, (this.getMaxY() - this.getMinY()) / 2);
		} else {
			this.mCenterX = pCenterX;
			this.mCenterY = pCenterY;
		}
	}

	/** The centre nearest to the wanted one that keeps the view inside [pMin, pMax]; the middle if the view is wider. */
	private static float limit(final float pCenter, final float pMin, final float pMax, final float pHalfSize) {
		if(pMax - pMin < 2 * pHalfSize) {
			return (pMin + pMax) / 2;
		}
		return Math.max(pMin + pHalfSize, Math.min(pMax - pHalfSize, pCenter));
	}

	public void setBounds(final float pMinX, final float pMaxX, final float pMinY, final float pMaxY) {
		this.mBoundsMinX = pMinX;
		this.mBoundsMaxX = pMaxX;
		this.mBoundsMinY = pMinY;
		this.mBoundsMaxY = pMaxY;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
		this.setCenter(this.mCenterX, this.mCenterY);
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
	}

	/** Nothing is drawn turned here, so the rotation is not kept. */
	public void setRotation(final float pRotation) {
	}

	/** Nothing is drawn turned here, so the rotation is not kept. */
	public void setCameraSceneRotation(final float pCameraSceneRotation) {
	}

	/** Called by the engine on every update, after the scene. */
	public void onUpdate(final float pSecondsElapsed) {
	}
}
