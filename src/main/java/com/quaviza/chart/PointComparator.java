package com.quaviza.chart;

import android.graphics.PointF;

import java.util.Comparator;

/**
 * Orders points by x, for trend lines.
 */
public class PointComparator implements Comparator {
	/** Callers hand in the object that creates this one; nothing reads it. */
	public PointComparator(Object owner) {
	}

	@Override
	public int compare(Object a, Object b) {
		return Float.compare(((PointF) a).x, ((PointF) b).x);
	}
}
