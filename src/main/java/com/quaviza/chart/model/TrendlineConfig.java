/*
 * Describes one trendline: its fit type, parameters, paint sources and a binding made by
 * configure. parseType maps a text name to one of the FIT codes.
 */
package com.quaviza.chart.model;

import com.quaviza.shape.Effect;
import com.quaviza.shape.StrokeStyle;

public class TrendlineConfig 
{
	public static int FIT_EXP = 1;
	public static int FIT_LINEAR = 2;
	public static int FIT_LOG = 3;
	public static int FIT_MOVING_AVG = 4;
	public static int FIT_POLY = 5;
	public static int FIT_POWER = 6;
	
	/**
	 * 0 matches no FIT code; parseType also returns it for unknown names.
	 */
	public int type = 0;
	
	public String name = "";
	public int degree = 0;
	public int order = 0;
	public Effect fillSource = null;
	public StrokeStyle paintSource = null;
	public TrendlineBinding binding = null;
	public int seriesIndex = 0;
	
	/**
	 * Each call replaces binding with a new one; the arguments go only into the binding, not into
	 * this config's fillSource or paintSource.
	 */
	public void configure(String title, Effect fillSource, StrokeStyle paintSource, Bounds bounds) 
	{
		binding = new TrendlineBinding(this);
	    binding.name = title;
	    binding.fill = fillSource;
	    binding.paint = paintSource;
	    binding.layout = bounds;
	}
	
	/**
	 * Case is ignored, so "Linear" gives FIT_LINEAR; a null type throws NullPointerException.
	 */
	public static int parseType(String type) {
		int t=0;
		if(type.equalsIgnoreCase("exp")) {
			t = FIT_EXP;
		}else if(type.equalsIgnoreCase("linear")) {
			t = FIT_LINEAR;
		}else if(type.equalsIgnoreCase("log")) {
			t = FIT_LOG;
		}else if(type.equalsIgnoreCase("movingAvg")) {
			t = FIT_MOVING_AVG;
		}else if(type.equalsIgnoreCase("poly")) {
			t = FIT_POLY;
		}else if(type.equalsIgnoreCase("power")) {
			t = FIT_POWER;
		}
		return t;
	}
}
