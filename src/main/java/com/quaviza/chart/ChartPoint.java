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
	final PointLabelSeries owner;

	public ChartPoint(PointLabelSeries owner) {
		this.owner = owner;
	}
}
