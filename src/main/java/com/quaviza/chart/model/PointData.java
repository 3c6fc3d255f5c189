/*
 * Mutable record of a label, index, amount, count, ratio, and an optional effect, stroke and
 * CellValue style.
 */
package com.quaviza.chart.model;

import com.quaviza.chart.CellValue;
import com.quaviza.shape.Effect;
import com.quaviza.shape.StrokeStyle;

public class PointData {
	public String label;
	public int index;
	public double amount = 0;
	public Effect value = null;
	public StrokeStyle extra = null;
	public int count = 0;
	public float ratio = 0;
	public CellValue style = null;
}
