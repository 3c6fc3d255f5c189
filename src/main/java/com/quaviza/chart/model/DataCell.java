/*
 * Mutable record whose order starts at -1, type at -2 and text empty.
 */
package com.quaviza.chart.model;

import com.quaviza.shape.Effect;
import com.quaviza.shape.StrokeStyle;

public class DataCell {
	public int order = -1;
	public Effect value = null;
	public StrokeStyle extra = null;
	public String text = "";
	public int type = -2;
}
