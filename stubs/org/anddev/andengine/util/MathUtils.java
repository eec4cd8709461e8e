// Stand-in for AndEngine's MathUtils: random integers and angle conversions.
package org.anddev.andengine.util;

import java.util.Random;

public class MathUtils {
	private static final Random RANDOM = new Random();

	/** A random integer from pMin to pMax, both included. */
	public static int random(final int pMin, final int pMax) {
		return pMin + RANDOM.nextInt(pMax - pMin + 1);
	}

	public static float radToDeg(final float pRadians) {
		return (float) Math.toDegrees(pRadians);
	}

	public static float degToRad(final float pDegrees) {
		return (float) Math.toRadians(pDegrees);
	}
}
