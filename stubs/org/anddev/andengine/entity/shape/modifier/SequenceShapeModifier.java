// Stand-in for AndEngine's SequenceShapeModifier: runs its modifiers one after another.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class SequenceShapeModifier extends BaseShapeModifier {
	private final IShapeModifier[] mShapeModifiers;
	private int mCurrentIndex;

	public SequenceShapeModifier(final IShapeModifier... pShapeModifiers) {
		this(null, pShapeModifiers);
	}

	public SequenceShapeModifier(final IShapeModifierListener pModifierListener, final IShapeModifier... pShapeModifiers) {
		super(pModifierListener);
		this.mShapeModifiers = pShapeModifiers;
	}

	@Override
	protected float onAdvance(final float pSecondsElapsed, final IShape pItem) {
		float used = 0;
		while(this.mCurrentIndex < this.mShapeModifiers.length) {
			final IShapeModifier current = this.mShapeModifiers[this.mCurrentIndex];
			used += current.onUpdate(pSecondsElapsed - used, pItem);
			if(!current.isFinished()) {
				return used;
			}
			this.mCurrentIndex++;
		}
		this.finish();
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		this.mCurrentIndex = 0;
		for(final IShapeModifier shapeModifier : this.mShapeModifiers) {
			shapeModifier.reset();
		}
	}
}
