// Stand-in for AndEngine's RotationModifier: moves a shape's rotation (degrees) from one value to another over a duration.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public class RotationModifier extends SpanShapeModifier {
	public RotationModifier(final float pDuration, final float pFromValue, final float pToValue) {
		super(pDuration, pFromValue, pToValue, null);
	}

	@Override
	protected void onSetValue(final Shape pShape, final float pValue) {
		pShape.setRotation(pValue);
	}
}
