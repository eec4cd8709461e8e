// Stand-in for AndEngine's LoopShapeModifier: runs a modifier a number of times, or forever.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class LoopShapeModifier extends BaseShapeModifier {
	private static final int LOOP_FOREVER = -1;

	private final IShapeModifier mShapeModifier;
	private final int mLoopCount;
	private int mLoopsDone;

	public LoopShapeModifier(final IShapeModifier pShapeModifier) {
		this(null, LOOP_FOREVER, pShapeModifier);
	}

	public LoopShapeModifier(final IShapeModifierListener pModifierListener, final int pLoopCount, final IShapeModifier pShapeModifier) {
		super(pModifierListener);
		this.mLoopCount = pLoopCount;
		this.mShapeModifier = pShapeModifier;
	}

	@Override
	protected float onAdvance(final float pSecondsElapsed, final IShape pItem) {
		float used = 0;
		while(this.mLoopCount == LOOP_FOREVER || this.mLoopsDone < this.mLoopCount) {
			final float step = this.mShapeModifier.onUpdate(pSecondsElapsed - used, pItem);
			used += step;
			if(!this.mShapeModifier.isFinished()) {
				return used;
			}
			this.mLoopsDone++;
			this.mShapeModifier.reset();
			if(step <= 0 && this.mLoopCount == LOOP_FOREVER) {
				return used; // a modifier that takes no time would loop forever within one update
			}
		}
		this.finish();
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		this.mLoopsDone = 0;
		this.mShapeModifier.reset();
	}
}
