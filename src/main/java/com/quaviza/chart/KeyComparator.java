package com.quaviza.chart;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders map entries by their Integer key, i.e. by point index.
 */
public class KeyComparator implements Comparator {
	/** Callers hand in the object that creates this one; nothing reads it. */
	public KeyComparator(Object owner) {
	}

	@Override
	public int compare(Object a, Object b) {
		return ((Integer) ((Map.Entry) a).getKey()).compareTo((Integer) ((Map.Entry) b).getKey());
	}
}
