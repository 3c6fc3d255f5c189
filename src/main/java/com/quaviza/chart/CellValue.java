package com.quaviza.chart;

import com.quaviza.chart.model.TextStyle;

/**
 * One data cell of a chart: its value for drawing, the value its label shows, and the label's
 * text, style, visibility, offset (fractions of the series bounds) and point index.
 */
public class CellValue {
	public float value = Float.NaN;
	public float labelValue = Float.NaN;
	public String labelText = null;
	public TextStyle labelStyle = null;
	public boolean showValue = false;
	public float x = 0;
	public float y = 0;
	public int index = -1;
}
