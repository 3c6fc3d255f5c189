package com.quaviza.chart.model;

import com.quaviza.shape.Effect;
import com.quaviza.shape.StrokeStyle;

/**
 * Marker of a series: its symbol name, index and style; symbol stays null until set.
 */
public class LabelInfo {
	public String symbol = null;
	public int index = 0;
	public Effect fill = null;
	public StrokeStyle stroke = null;
}
