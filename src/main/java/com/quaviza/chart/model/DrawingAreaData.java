/*
 * Holds one chart area's series and turns their string maps into float grids for scaling. addItem
 * and setConfig must come before computeValues, which parses each series' mapB into the primary
 * grid and its mapC into a secondary grid. It then stacks or normalizes the primary grid by chart
 * type and style. The build methods pass those grids to ValueRange.forStyle, whose results back
 * the min and max getters.
 */
package com.quaviza.chart.model;

import com.quaviza.util.MathUtils;
import java.util.ArrayList;
import java.util.HashMap;

public class DrawingAreaData {

	public static String TAG = "CDrawingAreaData";

	private ValueRange primaryMetrics;
	private ValueRange secondaryMetrics;

	private Float[][] values;
	private Float[][] secondaryValues;
	private Float[][] rawValues;
	private LabelSet config;
	// chart properties
	private String name;
	private int chartType = 0;
	private int style = 0;
	private ColumnSet legend = null;
	private boolean visible = false;

	// data series
	private ArrayList items = new ArrayList();
	private float offsetX = 0, offsetY = 0;
	int firstIndex = 0;
	int maxItems = 50;

	public void setName(String n) {
		name = n;
	}

	public String getName() {
		return name;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public int getStyle() {
		return style;
	}

	public void setChartType(int n) {
		chartType = n;
	}

	public int getChartType() {
		return this.chartType;
	}

	public void setLegend(ColumnSet legend) {
		this.legend = legend;
	}

	public ColumnSet getLegend() {
		return legend;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	/**
	 * Stamps the series with this area's current chart type, so setChartType must come first;
	 * later type changes don't reach series already added.
	 */
	public void addItem(DataSeries item) {
		if (items == null) {
			items = new ArrayList<DataSeries>();
		}
		item.setKind(getChartType());
		items.add(item);
	}

	public ArrayList getItems() {
		return items;
	}

	/**
	 * An index past the end is clamped to the last series; a negative index or an empty list
	 * throws inside the try and yields null.
	 */
	public DataSeries getSeries(int n) {
		DataSeries o = null;
		try {
			if (n >= items.size()) {
				n = items.size() - 1;
			}
			o = (DataSeries) items.get(n);
		} catch (Exception ex) {
		}
		return o;
	}

	public int getMarkerType(int n) {
		int result = -1;
		try {
			DataSeries series = getSeries(n);
			result = series.resolveType();
		} catch (NullPointerException ex) {
		}
		return result;
	}

	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	public void setOffset(float x, float y) {
		offsetX = x;
		offsetY = y;
	}

	/***************
	 * values and metrics
	 */

	public void setConfig(LabelSet info) {
		this.config = info;
	}

	public LabelSet getCategories() {
		return config;
	}

	/**
	 * Uses the label count when it is non-zero, else the number of category keys; with no config
	 * there are no rows.
	 */
	public int getRowCount() {
		if (config == null) {
			return 0;
		}
		return this.config.getLabelCount() == 0 ? getCategoryCount() : this.config
				.getLabelCount();
	}

	/**
	 * An out-of-range index, a null row or a null cell (whose unboxing throws) all give NaN.
	 */
	public float getValue(int i, int j) {
		float rv = Float.NaN;
		try {
			rv = values[i][j];
		} catch (Exception ex) {
		}
		return rv;
	}

	/**
	 * Prefers the value saved in rawValues before stacking. It falls back to the grid value when
	 * there is no raw grid or that cell was never saved.
	 */
	public float getDisplayValue(int i, int j) {
		float rv = Float.NaN;
		try {
			if (rawValues == null) {
				rv = getValue(i, j);
			}else{
				Float f = rawValues[i][j];
				rv = f == null ? getValue(i, j) : f;
			}
		} catch (Exception ex) {
		}
		return rv;
	}

	public Float[] getValues(int i) {
		Float[] rv = null;
		try {
			rv = values[i];
		} catch (Exception ex) {

		}
		return rv;
	}

	public int getCategoryCount() {
		ArrayList keys = config.getKeys();
		return keys == null ? 0 : keys.size();
	}

	/**
	 * Requires setConfig first, since config is read without a null check. With no keys every grid
	 * row stays null, so getValue returns NaN everywhere.
	 */
	public void computeValues() {
		ArrayList keys = config.getKeys();

		values = new Float[getItemCount()][];
		secondaryValues = null;
		
		if(needsRawValues()){
			rawValues = new Float[getItemCount()][];
		}

		if (keys == null || keys.size() == 0) {
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			float value = Float.NaN;
			values[i] = new Float[keys.size()];
			if (rawValues != null) {
				rawValues[i] = new Float[keys.size()];
			}
			DataSeries series = (DataSeries) items.get(i);
			HashMap map1 = series.getMapB();
			HashMap map2 = series.getMapC();
			// The secondary grid is created on the first series with a non-empty mapC; rows for
			// series without one stay null.
			if (map2 != null && map2.size() > 0) {
				if (secondaryValues == null) {
					secondaryValues = new Float[getItemCount()][];
				}
				secondaryValues[i] = new Float[keys.size()];
			}

			for (int c = 0; c < keys.size(); c++) {
				// Keys are Integers but the maps are looked up by their string form, so key 3
				// reads entry "3".
				Integer key = (Integer) keys.get(c);
				String v = map1 != null && map1.containsKey(key.toString()) ? (String) map1
						.get(key.toString()) : null;
				value = parseNumber(v);
				values[i][c] = value;

				v = map2 != null && map2.containsKey(key.toString()) ? (String) map2
						.get(key.toString()) : null;
				if (secondaryValues != null && secondaryValues[i] != null) {
					float sec = parseNumber(v);
					secondaryValues[i][c] = sec;
				}
			}
		}
		normalizeValues();
	}

	/**
	 * Strips percent signs, commas and spaces before parsing, so "1, 234%" becomes 1234.0; null,
	 * empty or unparsable text gives NaN.
	 */
	float parseNumber(String v) {

		float rv = Float.NaN;
		if (v != null && v.length() != 0) {
			try {
				v = v.replaceAll("%", "");
				v = v.replaceAll(",", "");
				v = v.replaceAll(" ", "");
				rv = Float.parseFloat(v);
			} catch (NumberFormatException ex) {
			}
		}
		return rv;
	}

	boolean needsRawValues() {
		return (getChartType() == 8 || getChartType() == 7 || getChartType() == 2 || getChartType() == 1)
				&& (getStyle() == 4 || getStyle() == 3);
	}
	
	private void normalizeValues() {
		if (values == null || !(this.getChartType() == 8 || this.getChartType() == 7
				|| this.getChartType() == 2 || this.getChartType() == 1)) {
			return;
		}
		
		
		switch (this.getStyle()) {
		case 3: // 100% stacked
			// Each cell becomes its share of the column's total of absolute values, then the
			// shares are added up down the series. Example: a column of 2 and 3 with total 5
			// becomes 0.4 and 0.6, then 0.4 and 1.0.
			Float[] sum = new Float[this.getRowCount()];
			for (int i = 0; i < sum.length; i++) {
				sum[i] = Float.NaN;
			}
			for (int i = 0; i < getItemCount(); i++) {
				for (int c = 0; c < getRowCount(); c++) {
					sum[c] = MathUtils.add(sum[c], MathUtils.abs(values[i][c]));
				}
			}

			// divide all values by sum
			for (int i = 0; i < getItemCount(); i++) {
				for (int c = 0; c < getRowCount(); c++) {
					rawValues[i][c] = values[i][c]; // save raw value
					values[i][c] = MathUtils.divide(values[i][c], sum[c]);
				}
			}

			// Accumulation starts at the second series, so series i ends holding the running total
			// of series 0 through i.
			if (values.length > 1) {
				for (int i = 1; i < getItemCount(); i++) {
					for (int c = 0; c < getRowCount(); c++) {
						values[i][c] = MathUtils.add(values[i][c], values[i - 1][c]);
					}
				}
			}
			break;
		// Stacks without normalizing: one column of 1, 2 and 3 across three series becomes 1, 3
		// and 6. Row 0 keeps its value and its raw row stays null, so getDisplayValue falls back
		// to that same value.
		case 4:
			if (values.length > 1) {
				for (int i = 1; i < getItemCount(); i++) {
					rawValues[i] = new Float[getRowCount()];
					for (int c = 0; c < getRowCount(); c++) {
						rawValues[i][c] = values[i][c]; // save raw value
						values[i][c] = MathUtils.add(values[i][c], values[i - 1][c]);
					}
				}
			}
			break;
		}
	}

	/**
	 * The count passed on matches getRowCount; any failure is printed and leaves the previous
	 * metrics in place.
	 */
	public void buildPrimaryMetrics() {
		try {
			int n = this.config.getLabelCount() == 0 ? getCategoryCount()
					: this.config.getLabelCount();
			this.primaryMetrics = ValueRange.forStyle(this.getChartType(),
					this.getStyle(), values, n);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Skipped when no series supplied mapC data, so secondary metrics are not rebuilt.
	 */
	public void buildSecondaryMetrics() {
		if (this.secondaryValues != null) {
			try {
				int n = this.config.getLabelCount() == 0 ? getCategoryCount()
						: this.config.getLabelCount();
				this.secondaryMetrics = ValueRange.forStyle(this.getChartType(),
						this.getStyle(), secondaryValues, n);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/****************
	 * returns min and max for all series data
	 */

	public float getPrimaryMin() {
		return this.primaryMetrics != null ? this.primaryMetrics.getMax() : 0;
	}

	public float getPrimaryMax() {
		return this.primaryMetrics != null ? this.primaryMetrics.getMin() : 0;
	}

	public float getSecondaryMin() {
		return this.secondaryMetrics != null ? this.secondaryMetrics.getMax() : Float.NaN;
	}

	public float getSecondaryMax() {
		return this.secondaryMetrics != null ? this.secondaryMetrics.getMin() : Float.NaN;
	}

	/**
	 * Accepted chart types are 1 through 5, 7, 8 and 11 through 13; any other type, including 6, 9
	 * and 10, is rejected.
	 */
	public boolean isSupportedType() {

		boolean rv = false;
		switch (this.getChartType()) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 7:
		case 8:
		case 11:
		case 12:
		case 13:
			rv = true;
			break;
		}
		return rv;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public void setFirstIndex(int f) {
		firstIndex = f;
	}

	public int getFirstIndex() {
		return firstIndex;
	}

	public void setMaxItems(int n) {
		maxItems = n;
	}

	public int getInnerPercent() {
		return maxItems;
	}
}
