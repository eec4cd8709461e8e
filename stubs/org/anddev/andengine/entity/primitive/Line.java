// Stand-in for AndEngine's Line: a segment between two points (used here only to shape physics bodies).
package org.anddev.andengine.entity.primitive;

public class Line {
	private float mX1;
	private float mY1;
	private float mX2;
	private float mY2;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2) {
		this.setPosition(pX1, pY1, pX2, pY2);
	}

	public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
		this.mX1 = pX1;
		this.mY1 = pY1;
		this.mX2 = pX2;
		this.mY2 = pY2;
	}

	public float getX1() {
		return this.mX1;
	}

	public float getY1() {
		return this.mY1;
	}

	public float getX2() {
		return this.mX2;
	}

	public float getY2() {
		return this.mY2;
	}
}
