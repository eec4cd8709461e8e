// Stand-in for AndEngine's ScaleModifier: moves a shape's scale from one value to another over a duration.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public class ScaleModifier extends SpanShapeModifier {
	public ScaleModifier(final float pDuration, final float pFromValue, final float pToValue) {
		super(pDuration, pFromValue, pToValue, null);
	}

	@Override
	protected void onSetValue(final Shape pShape, final float pValue) {
		pShape.setScale(pValue);
	}
}
