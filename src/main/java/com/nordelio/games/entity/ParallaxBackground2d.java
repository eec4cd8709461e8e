package com.nordelio.games.entity;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.Shape;

/**
 * A background of layers that move by their own factor of a 2-D parallax value: a layer with
 * factor -6 moves 6 pixels left for each 1 the value grows. A repeating layer is drawn side by side
 * across the camera's view.
 */
public class ParallaxBackground2d extends ColorBackground {
	private final ArrayList<ParallaxBackground2dEntity> mEntities = new ArrayList<ParallaxBackground2dEntity>();
	public float mParallaxValueX;

	public ParallaxBackground2d(float pRed, float pGreen, float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void addParallaxEntity(ParallaxBackground2dEntity pEntity) {
		mEntities.add(pEntity);
	}

	public void setParallaxValue(float pParallaxValueX, float pParallaxValueY) {
		mParallaxValueX = pParallaxValueX;
		for (ParallaxBackground2dEntity entity : mEntities) {
			entity.move(pParallaxValueX, pParallaxValueY);
		}
	}

	public ArrayList<ParallaxBackground2dEntity> getParallaxEntities() {
		return mEntities;
	}

	@Override
	public void onDraw(GL10 pGL, Camera pCamera) {
		super.onDraw(pGL, pCamera);
		for (ParallaxBackground2dEntity entity : mEntities) {
			entity.onDraw(pGL, pCamera);
		}
	}

	public static class ParallaxBackground2dEntity {
		private final float mFactorX;
		private final float mFactorY;
		public final Shape mShape;
		private final float mBaseX;
		private final float mBaseY;
		private final boolean mRepeatX;
		private final boolean mRepeatY;
		private final boolean mVisible;

		public ParallaxBackground2dEntity(float pFactorX, float pFactorY, Shape pShape, boolean pRepeatX,
				boolean pRepeatY, boolean pVisible) {
			mFactorX = pFactorX;
			mFactorY = pFactorY;
			mShape = pShape;
			mBaseX = pShape.getX();
			mBaseY = pShape.getY();
			mRepeatX = pRepeatX;
			mRepeatY = pRepeatY;
			mVisible = pVisible;
		}

		/** Places the shape at its base moved by the factors; a repeating axis wraps into one shape's size. */
		void move(float pValueX, float pValueY) {
			mShape.setPosition(offset(mBaseX + mFactorX * pValueX, mShape.getWidth(), mRepeatX),
					offset(mBaseY + mFactorY * pValueY, mShape.getHeight(), mRepeatY));
		}

		private static float offset(float pPosition, float pSize, boolean pRepeat) {
			if (!pRepeat || pSize <= 0) {
				return pPosition;
			}
			float wrapped = pPosition % pSize;
			return wrapped > 0 ? wrapped - pSize : wrapped;
		}

		void onDraw(GL10 pGL, Camera pCamera) {
			if (!mVisible) {
				return;
			}
			float x = mShape.getX();
			float y = mShape.getY();
			for (float drawX = x; drawX < pCamera.getWidth(); drawX += mShape.getWidth()) {
				for (float drawY = y; drawY < pCamera.getHeight(); drawY += mShape.getHeight()) {
					mShape.setPosition(drawX, drawY);
					mShape.onDraw(pGL, pCamera);
					if (!mRepeatY) {
						break;
					}
				}
				if (!mRepeatX) {
					break;
				}
			}
			mShape.setPosition(x, y);
		}
	}
}
