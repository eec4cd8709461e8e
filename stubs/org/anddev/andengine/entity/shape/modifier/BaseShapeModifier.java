// Stand-in for AndEngine's base of the shape modifiers: finishing once and telling the listener.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public abstract class BaseShapeModifier implements IShapeModifier {
	private final IShapeModifierListener mModifierListener;
	private boolean mFinished;

	protected BaseShapeModifier(final IShapeModifierListener pModifierListener) {
		this.mModifierListener = pModifierListener;
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final IShape pItem) {
		if(this.mFinished) {
			return 0;
		}
		final float used = this.onAdvance(pSecondsElapsed, pItem);
		if(this.mFinished && this.mModifierListener != null) {
			this.mModifierListener.onModifierFinished(this, pItem);
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mFinished = false;
	}

	/** Called by onAdvance once the modifier has run its course. */
	protected void finish() {
		this.mFinished = true;
	}

	/** Advances by at most the given seconds; returns the seconds used and calls finish() at the end. */
	protected abstract float onAdvance(float pSecondsElapsed, IShape pItem);
}
