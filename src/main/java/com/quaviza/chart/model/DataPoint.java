/*
 * Point record of label, effect, stroke style and ratio; its owning DataSeries is fixed at
 * construction.
 */
package com.quaviza.chart.model;

import com.quaviza.shape.Effect;
import com.quaviza.shape.StrokeStyle;

public class DataPoint {

	public String label;
	public Effect value;
	public StrokeStyle extra;
	public float ratio = 0;
	
	final DataSeries owner;

	public DataPoint(DataSeries owner){
		this.owner = owner;
		value = null;
		extra = null;
		ratio = 0;
	}

}
