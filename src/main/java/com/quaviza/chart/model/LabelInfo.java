package com.quaviza.chart.model;

import com.quaviza.shape.Effect;
import com.quaviza.shape.StrokeStyle;

/**
 * Plain holder for a label's text, index and style; text stays null until set.
 */
public class LabelInfo {
	public String text = null;
	public int index = 0;
	public Effect value = null;
	public StrokeStyle extra = null;
}
