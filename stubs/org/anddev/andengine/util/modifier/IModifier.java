// Stand-in for AndEngine's IModifier: something that changes an item over time and then finishes.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	/** Advances by at most the given seconds and returns the seconds used (less once it finishes). */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	/** Starts the modifier over. */
	void reset();
}
