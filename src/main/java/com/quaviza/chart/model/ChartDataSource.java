/*
 * Adds each DrawingAreaData to a SeriesIndex under its name and keeps four optional AxisOptions
 * slots. Callers add series with addSeries, then call loadItems, which runs the index's compute
 * step and copies gridlines from the second and first slots into its footer and header styles.
 * getItems then returns the index's built records.
 */
package com.quaviza.chart.model;

import com.quaviza.shape.Effect;
import com.quaviza.shape.StrokeStyle;
import java.util.ArrayList;

public class ChartDataSource {
	private AxisOptions first = null;
	private AxisOptions second = null;
	private AxisOptions third = null;
	private AxisOptions fourth = null;
	// DataSet
	private SeriesIndex dataSet;
	public Bounds bounds = null;
	public Effect value = null;
	public StrokeStyle extra = null;

	public ChartDataSource() {
		dataSet = new SeriesIndex();
	}

	public void setThird(AxisOptions opt) {
		this.third = opt;
	}

	public void setFourth(AxisOptions opt) {
		this.fourth = opt;
	}

	public AxisOptions getFourth() {
		return fourth;
	}

	public void setFirst(AxisOptions opt) {
		this.first = opt;
	}

	public AxisOptions getFirst() {
		return first;
	}

	public void setSecond(AxisOptions opt) {
		this.second = opt;
	}

	public AxisOptions getSecond() {
		return second;
	}

	public void addSeries(DrawingAreaData item) {
		dataSet.addItem(item.getName(), item);
	}
	
	public SeriesIndex getDataSet() {
		return dataSet;
	}

	public void loadItems() {
		dataSet.compute();
		
		// A null slot leaves the matching style on the index as it was.
		if(second != null) {
			dataSet.footerStyle = second.gridlines;
		}
		if(first != null) {
			dataSet.headerStyle = first.gridlines;
		}
		
	}

	public ArrayList getItems() {
		return dataSet.buildRecords();
	}
}
