package com.quaviza.chart;

/**
 * A bubble: centre x and y, size w, point index, value text and label cell.
 */
public class ChartPoint {
	public float x;
	public float y;
	public float w;
	public int index;
	public String valueText;
	public CellValue labelCell;
	/** Callers hand in the object that creates this one; nothing reads it. */
	public ChartPoint(PointLabelSeries owner) {
	}
}
