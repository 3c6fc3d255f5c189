package com.quaviza.chart;

import android.graphics.PointF;

/**
 * A point of a scatter series in pixels, with its point index, its x text and its label cell.
 */
public class SeriesPoint extends PointF {
	public int index;
	public String label;
	public CellValue cell;
	/** Callers hand in the object that creates this one; nothing reads it. */
	public SeriesPoint(ChartSeries owner) {
	}
}
