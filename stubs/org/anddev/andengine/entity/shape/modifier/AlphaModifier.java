// Stand-in for AndEngine's AlphaModifier: hands a shape alpha values from one to another over a duration (shapes do not keep alpha, so only its timing shows).
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public class AlphaModifier extends SpanShapeModifier {
	public AlphaModifier(final float pDuration, final float pFromValue, final float pToValue) {
		this(pDuration, pFromValue, pToValue, null);
	}

	public AlphaModifier(final float pDuration, final float pFromValue, final float pToValue, final IShapeModifierListener pModifierListener) {
		super(pDuration, pFromValue, pToValue, pModifierListener);
	}

	@Override
	protected void onSetValue(final Shape pShape, final float pValue) {
		pShape.setAlpha(pValue);
	}
}
