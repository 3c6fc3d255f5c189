package com.quaviza.chart;

import android.text.StaticLayout;

/**
 * A laid-out data label and its position in the owner's flipped series coordinates.
 */
public class LabelItem {
	public float x;
	public float y;
	public StaticLayout layout;
	/** Callers hand in the object that creates this one; nothing reads it. */
	public LabelItem(Object owner) {
	}
}
