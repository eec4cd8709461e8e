// Stand-in for AndEngine's Shape: a rectangle-bounded entity with size, scale, rotation, modifiers and touch handling (colour is accepted, not kept).
package org.anddev.andengine.entity.shape;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape {
	private float mWidth;
	private float mHeight;
	private float mScale = 1;
	private float mScaleCenterX;
	private float mScaleCenterY;
	private float mRotation;
	private float mRotationCenterX;
	private float mRotationCenterY;
	private final List<IShapeModifier> mShapeModifiers = new CopyOnWriteArrayList<IShapeModifier>();

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mScaleCenterX = this.mRotationCenterX = pWidth / 2;
		this.mScaleCenterY = this.mRotationCenterY = pHeight / 2;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public float getWidthScaled() {
		return this.mWidth * this.mScale;
	}

	public float getHeightScaled() {
		return this.mHeight * this.mScale;
	}

	public void setPosition(final IShape pShape) {
		this.setPosition(pShape.getX(), pShape.getY());
	}

	public void setScale(final float pScale) {
		this.mScale = pScale;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	@Override
	public float getRotation() {
		return this.mRotation;
	}

	/** Rotation in degrees, clockwise, around the rotation centre. */
	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	/** Nothing is painted, so colour, alpha and blending are not kept. */
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
	}

	public void setAlpha(final float pAlpha) {
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	/** The stand-in gives shapes no motion of their own, so there is nothing for the flag to switch. */
	public void setUpdatePhysics(final boolean pUpdatePhysics) {
	}

	public void addShapeModifier(final IShapeModifier pShapeModifier) {
		this.mShapeModifiers.add(pShapeModifier);
	}

	/** Called when a touch hits this shape while it is a registered touch area; true means handled. */
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** Converts a point of the scene into this shape's own coordinates, undoing its position, rotation and scale. */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		float x = pX - this.getX();
		float y = pY - this.getY();
		if(this.mRotation != 0) {
			final double angle = Math.toRadians(-this.mRotation);
			final float cos = (float) Math.cos(angle);
			final float sin = (float) Math.sin(angle);
			final float dx = x - this.mRotationCenterX;
			final float dy = y - this.mRotationCenterY;
			x = this.mRotationCenterX + dx * cos - dy * sin;
			y = this.mRotationCenterY + dx * sin + dy * cos;
		}
		return new float[] { this.mScaleCenterX + (x - this.mScaleCenterX) / this.mScale, this.mScaleCenterY + (y - this.mScaleCenterY) / this.mScale };
	}

	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	/** Advances every modifier; a finished one is dropped after telling its listener. */
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for(final IShapeModifier shapeModifier : this.mShapeModifiers) {
			shapeModifier.onUpdate(pSecondsElapsed, this);
			if(shapeModifier.isFinished()) {
				this.mShapeModifiers.remove(shapeModifier);
			}
		}
	}
}
