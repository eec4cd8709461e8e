// Stand-in for AndEngine's SmoothCamera: a camera that zooms and chases a shape at limited speeds.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.entity.shape.IShape;

public class SmoothCamera extends Camera {
	private final float mMaxVelocityX;
	private final float mMaxVelocityY;
	private final float mMaxZoomFactorChange;
	private float mZoomFactor = 1;
	private float mTargetZoomFactor = 1;
	private IShape mChaseShape;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mMaxZoomFactorChange = pMaxZoomFactorChange;
	}

	@Override
	public float getZoomFactor() {
		return this.mZoomFactor;
	}

	public void setZoomFactor(final float pZoomFactor) {
		this.mTargetZoomFactor = pZoomFactor;
	}

	public void setChaseShape(final IShape pChaseShape) {
		this.mChaseShape = pChaseShape;
	}

	/** Ends any smoothing: the zoom factor jumps to the one asked for and the view onto the chased shape. */
	public void reset() {
		this.follow(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
	}

	/** Moves the zoom factor towards the one asked for and the centre towards the chased shape's, at the maximum speeds. */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.follow(this.mMaxZoomFactorChange * pSecondsElapsed, this.mMaxVelocityX * pSecondsElapsed, this.mMaxVelocityY * pSecondsElapsed);
	}

	private void follow(final float pMaxZoomStep, final float pMaxStepX, final float pMaxStepY) {
		this.mZoomFactor = approach(this.mZoomFactor, this.mTargetZoomFactor, pMaxZoomStep);
		final IShape chaseShape = this.mChaseShape;
		if(chaseShape != null) {
			this.setCenter(approach(this.getCenterX(), chaseShape.getX() + chaseShape.getWidth() / 2, pMaxStepX), approach(this.getCenterY(), chaseShape.getY() + chaseShape.getHeight() / 2, pMaxStepY));
		} else {
			this.setCenter(this.getCenterX(), this.getCenterY());
		}
	}

	private static float approach(final float pValue, final float pTarget, final float pMaxStep) {
		return pValue < pTarget ? Math.min(pTarget, pValue + pMaxStep) : Math.max(pTarget, pValue - pMaxStep);
	}
}
