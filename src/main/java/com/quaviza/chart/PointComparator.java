package com.quaviza.chart;

import android.graphics.PointF;

import java.util.Comparator;

/**
 * Orders points by x, for trend lines.
 */
public class PointComparator implements Comparator {
	final Object owner;

	public PointComparator(Object owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Object a, Object b) {
		return Float.compare(((PointF) a).x, ((PointF) b).x);
	}
}
