/*
 * Pairs a trendline's display name, fill, stroke and layout bounds with the TrendlineConfig that
 * made it, fixed at construction.
 */
package com.quaviza.chart.model;

import com.quaviza.shape.Effect;
import com.quaviza.shape.StrokeStyle;

public class TrendlineBinding
{
	public String name;
	public Effect fill;
	public StrokeStyle paint;
	public Bounds layout;

	public final TrendlineConfig owner;
	
	public TrendlineBinding(TrendlineConfig owner) 
	{
	  this.owner = owner;
	  name = "";
	  fill = null;
	  paint = null;
	  layout = null;
	}
}
