/*
 * Holds one series' labels, four string maps, point array and styling, and answers per-point and
 * marker queries. DrawingAreaData.addItem sets the kind from its chart type. resolveType combines
 * that kind with an explicit type and the order to choose a marker type. Point lookups check for a
 * null array and out-of-range indexes instead of throwing.
 */
package com.quaviza.chart.model;

import com.quaviza.shape.Effect;
import com.quaviza.shape.StrokeStyle;
import java.util.ArrayList;
import java.util.HashMap;

public class DataSeries {
	public String label;
	public String name;
	private String title = null;
	private HashMap mapA = null;
	private HashMap mapB = null;
	private HashMap mapC = null;
	private HashMap mapD = null;
	private ColumnSet legend = null;
	private int explicitType = -2;
	private int order = 0;
	private int colorIndex = 0;
	private int kind = 0;
	private DataPoint[] points = null;
	private ArrayList extras = null;
	private LabelInfo bounds = null;

	public void setOrder(int n) {
		order = n;
	}

	public int getOrder() {
		return order;
	}

	public void setColorIndex(int n) {
		colorIndex = n;
	}

	public int getColorIndex() {
		return colorIndex;
	}

	public void setLegend(ColumnSet columns) {
		legend = columns;
	}

	public ColumnSet getLegend() {
		return legend;
	}

	public void setMapA(HashMap map) {
		mapA = map;
	}

	public HashMap getMapA() {
		return mapA;
	}

	public void setMapB(HashMap map) {
		mapB = map;
	}

	public HashMap getMapB() {
		return mapB;
	}

	public void setMapC(HashMap map) {
		mapC = map;
	}

	public HashMap getMapC() {
		return mapC;
	}

	public void setMapD(HashMap map) {
		mapD = map;
	}

	public HashMap getMapD() {
		return mapD;
	}

	public void setTitle(String s) {
		title = s;
	}

	public String getTitle() {
		return title;
	}

	public void setKind(int n) {
		kind = n;
	}

	public void setExplicitType(int n) {
		explicitType = n;
	}

	/**
	 * An explicit type other than the unset value -2 wins. Otherwise kinds 7, 8, 11 and 12 take
	 * the type from the order through MarkerShape.lastDigit, and any other kind gets -1; for
	 * example, kind 3 with no explicit type yields -1.
	 */
	public int resolveType() {
		if (explicitType != -2) {
			return explicitType;
		}
		if (!isValueKind()) {
			return -1;
		}
		return MarkerShape.lastDigit(getOrder());
	}

	public boolean isValueKind() {
		boolean rv = false;
		switch (kind) {
		case 7:
		case 8:
		case 11:
		case 12:
			rv = true;
			break;
		}
		return rv;
	}

	public void setPoints(DataPoint[] p) {
		points = p;
	}

	/**
	 * An out-of-range index falls back to the first point's value; only a null or empty array
	 * gives null.
	 */
	public Effect getPointValue(int n) {
		return points != null && n >= 0 && n < points.length ? points[n].value
				: points != null && points.length > 0 ? points[0].value : null;
	}

	/**
	 * Unlike getPointValue, there is no fallback: an out-of-range index gives null.
	 */
	public StrokeStyle getPointExtra(int n) {
		return points != null && n >= 0 && n < points.length ? points[n].extra
				: null;
	}

	/**
	 * -1 marks a missing point, since stored ratios start at 0.
	 */
	public float getPointRatio(int n) {
		return points != null && n >= 0 && n < points.length ? points[n].ratio
				: -1;
	}

	public void setExtras(ArrayList keys) {
		extras = keys;
	}

	public ArrayList getExtras() {
		return extras;
	}

	public void setBounds(LabelInfo bounds) {
		this.bounds = bounds;
	}

	public LabelInfo getBounds() {
		return bounds;
	}
}
