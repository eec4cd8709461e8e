// Stand-in for AndEngine's base of the from-to shape modifiers: one value moved linearly over a duration.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;

public abstract class SpanShapeModifier extends BaseShapeModifier {
	private final float mDuration;
	private final float mFromValue;
	private final float mToValue;
	private float mSecondsElapsed;

	protected SpanShapeModifier(final float pDuration, final float pFromValue, final float pToValue, final IShapeModifierListener pModifierListener) {
		super(pModifierListener);
		this.mDuration = pDuration;
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
	}

	@Override
	protected float onAdvance(final float pSecondsElapsed, final IShape pItem) {
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += used;
		final float progress = this.mDuration <= 0 ? 1 : Math.min(1, this.mSecondsElapsed / this.mDuration);
		this.onSetValue((Shape) pItem, this.mFromValue + (this.mToValue - this.mFromValue) * progress);
		if(progress >= 1) {
			this.finish();
		}
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		this.mSecondsElapsed = 0;
	}

	protected abstract void onSetValue(Shape pShape, float pValue);
}
