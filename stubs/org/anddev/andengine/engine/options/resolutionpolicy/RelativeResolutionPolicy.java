// Stand-in for AndEngine's RelativeResolutionPolicy: scales the surface by the given factors (nothing to size without a GL surface).
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RelativeResolutionPolicy implements IResolutionPolicy {
	public RelativeResolutionPolicy(final float pWidthScale, final float pHeightScale) {
	}
}
