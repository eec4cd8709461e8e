// Stand-in for AndEngine's IShape: what the engine needs from a shape it moves, chases or hands to listeners.
package org.anddev.andengine.entity.shape;

public interface IShape {
	float getX();

	float getY();

	float getWidth();

	float getHeight();

	void setPosition(float pX, float pY);

	float getRotation();

	void setRotation(float pRotation);
}
