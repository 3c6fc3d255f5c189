/*
 * Static helpers turn chart XML values into the integer codes and Bounds used by the chart model.
 * Each enum-style parser compares its input against a fixed set of keywords without regard to case
 * and returns a default code when the input is null or not matched. parseRect reads the x, y, w
 * and h attributes of one node into a Bounds, leaving absent values as NaN. The methods keep no
 * state, so they can be called in any order.
 */
package com.quaviza.chart3;

import android.text.TextUtils;

import com.quaviza.chart.model.Bounds;
import com.quaviza.chart.model.ColumnSet;
import com.quaviza.ooxml.chart.XmlAttributes;

public class ChartValues {
	/**
	 * Maps a text anchor keyword to its code. Null gives 0, but an unknown keyword gives 1, the
	 * same code as "r", so unknown input cannot be told apart from "r" afterwards.
	 */
	public static int parseTextAnchor(final String v) {
		if (v == null) return 0;
		else if (v.equalsIgnoreCase("r")) return 1;
		else if (v.equalsIgnoreCase("t")) return 2;
		else if (v.equalsIgnoreCase("b")) return 3;
		else if (v.equalsIgnoreCase("l")) return 4;
		else if (v.equalsIgnoreCase("tr")) return 5;
		else return 1;
	}


		/**
		 * Maps a chart element's local name, such as "barChart" or "pie3DChart", to its chart type
		 * code. For example "BARCHART" also gives 4 because matching ignores case.
		 */
		public static int parseChartType(final String name) {
			if (name != null) {
				if (name.equalsIgnoreCase("areaChart")) return 2;
				else if (name.equalsIgnoreCase("area3DChart")) return 1;
				else if (name.equalsIgnoreCase("lineChart")) return 8;
				else if (name.equalsIgnoreCase("line3DChart")) return 7;
				else if (name.equalsIgnoreCase("stockChart")) return 13;
				else if (name.equalsIgnoreCase("radarChart")) return 11;
				else if (name.equalsIgnoreCase("scatterChart")) return 12;
				else if (name.equalsIgnoreCase("pieChart")) return 10;
				else if (name.equalsIgnoreCase("pie3DChart")) return 9;
				else if (name.equalsIgnoreCase("doughnutChart")) return 6;
				else if (name.equalsIgnoreCase("barChart")) return 4;
				else if (name.equalsIgnoreCase("bar3DChart")) return 3;
				else if (name.equalsIgnoreCase("surfaceChart")) return 15;
				else if (name.equalsIgnoreCase("surface3DChart")) return 14;
				else if (name.equalsIgnoreCase("bubbleChart")) return 5;
			}
			// Reached both for null and for any name not listed above, so 0 means there is no
			// known chart type.
			return 0;
		}

		/**
		 * Maps a grouping value to its code. Null or any other value, including "standard", gives
		 * 0.
		 */
		public static int parseGrouping(final String v) {
			if (v != null) {
				if (v.equalsIgnoreCase("stacked")) return 4;
				else if (v.equalsIgnoreCase("percentStacked")) return 3;
				else if (v.equalsIgnoreCase("clustered")) return 2;
			}
			return 0;
		}

		/**
		 * Only "lineMarker" and "smoothMarker" have their own codes; every other scatter style,
		 * and null, gives 0.
		 */
		public static int parseScatterStyle(final String v) {
			if (v != null) {
				if (v.equalsIgnoreCase("lineMarker")) return 8;
				else if (v.equalsIgnoreCase("smoothMarker")) return 9;
			}
			return 0;
		}

		/**
		 * Only "marker" and "filled" are recognised; any other value gives 0.
		 */
		public static int parseVaryColors(final String v) {
			if (v != null) {
				if (v.equalsIgnoreCase("marker")) return 6;
				else if (v.equalsIgnoreCase("filled")) return 7;
			}
			return 0;
		}

		/**
		 * Maps a marker symbol keyword to its code. "diamond" gives 0, so 0 is a real symbol here
		 * and not a "missing" value; "none" gives -1.
		 */
		public static int parseMarkerSymbol(final String v) {
			if (!TextUtils.isEmpty(v)) {
				if (v.equalsIgnoreCase("none")) return -1;
				else if (v.equalsIgnoreCase("symbol")) return -2;
				else if (v.equalsIgnoreCase("circle")) return 5;
				else if (v.equalsIgnoreCase("dash")) return 8;
				else if (v.equalsIgnoreCase("diamond")) return 0;
				else if (v.equalsIgnoreCase("dot")) return 7;
				else if (v.equalsIgnoreCase("picture")) return 9;
				else if (v.equalsIgnoreCase("plus")) return 6;
				else if (v.equalsIgnoreCase("square")) return 1;
				else if (v.equalsIgnoreCase("star")) return 4;
				else if (v.equalsIgnoreCase("triangle")) return 2;
				else if (v.equalsIgnoreCase("x")) return 3;
			}
			// Null, empty and unrecognised input all give -2, the same code as "symbol".
			return -2;
		}

		/**
		 * Maps a data label position keyword to one of the ColumnSet kind constants. Null and
		 * unknown keywords both fall back to KIND_0.
		 */
		public static int parseLabelPosition(final String v) {
			if (v == null) return ColumnSet.KIND_0;
			else if (v.equalsIgnoreCase("ctr")) return ColumnSet.KIND_1;
			else if (v.equalsIgnoreCase("inEnd")) return ColumnSet.KIND_2;
			else if (v.equalsIgnoreCase("outEnd")) return ColumnSet.KIND_3;
			else if (v.equalsIgnoreCase("bestFit")) return ColumnSet.KIND_4;
			else if (v.equalsIgnoreCase("t")) return ColumnSet.KIND_5;
			else if (v.equalsIgnoreCase("b")) return ColumnSet.KIND_6;
			else if (v.equalsIgnoreCase("inBase")) return ColumnSet.KIND_7;
			else if (v.equalsIgnoreCase("l")) return ColumnSet.KIND_8;
			else if (v.equalsIgnoreCase("r")) return ColumnSet.KIND_9;
			return ColumnSet.KIND_0;
		}

	/**
	 * Builds a Bounds from a node's x, y, w and h attributes. It returns null when the node is
	 * null or when any present value fails to parse as a float.
	 */
	public static Bounds parseRect(final XmlAttributes node) {
		if (node == null) return null;
		final String x = node.getAttribute("x");
		final String y = node.getAttribute("y");
		final String w = node.getAttribute("w");
		final String h = node.getAttribute("h");
		// NaN marks an attribute that was absent. For example, x="0.25" with no y gives bounds.x
		// 0.25 and bounds.y NaN.
		float fX = Float.NaN;
		float fY = Float.NaN;
		float fW = Float.NaN;
		float fH = Float.NaN;
		try {
			if (x != null) fX = Float.parseFloat(x);
			if (y != null) fY = Float.parseFloat(y);
			if (w != null) fW = Float.parseFloat(w);
			if (h != null) fH = Float.parseFloat(h);
		} catch (final NumberFormatException e) {
			// A single malformed value discards the whole rectangle rather than keeping the values
			// that did parse.
			return null;
		}
		final Bounds bounds = new Bounds();
		bounds.x = fX;
		bounds.y = fY;
		bounds.w = fW;
		bounds.height = fH;
		return bounds;
	}
}
