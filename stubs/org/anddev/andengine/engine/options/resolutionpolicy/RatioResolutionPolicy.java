// Stand-in for AndEngine's RatioResolutionPolicy: keeps the surface at the given width to height ratio (nothing to size without a GL surface).
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
