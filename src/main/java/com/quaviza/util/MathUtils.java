package com.quaviza.util;

import android.graphics.PointF;

/**
 * Arithmetic on chart values where null or NaN stands for a missing value, and polar points.
 */
public class MathUtils {

	private static boolean missing(Float f) {
		return f == null || f.isNaN();
	}

	/**
	 * The sum, counting a missing value as 0; NaN when both are missing.
	 */
	public static Float add(Float a, Float b) {
		if (missing(a)) {
			return missing(b) ? Float.NaN : b;
		}
		return missing(b) ? a : a + b;
	}

	public static Float abs(Float a) {
		return missing(a) ? Float.NaN : Math.abs(a);
	}

	/**
	 * The quotient; NaN when either is missing or the divisor is 0.
	 */
	public static Float divide(Float a, Float b) {
		if (missing(a) || missing(b) || b == 0) {
			return Float.NaN;
		}
		return a / b;
	}

	/**
	 * The point at radius r from (cx, cy) in the direction angle, in degrees clockwise from the x
	 * axis as Canvas.drawArc counts them.
	 */
	public static PointF polarPoint(float cx, float cy, float r, float angle) {
		double rad = Math.toRadians(angle);
		return new PointF((float) (cx + r * Math.cos(rad)), (float) (cy + r * Math.sin(rad)));
	}
}
