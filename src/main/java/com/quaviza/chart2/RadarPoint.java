package com.quaviza.chart2;

//Class that contain a simple representation of Point on the chart
class RadarPoint {
	/**
	 * Coordinates are relative to the chart centre, since drawing happens after translating to the
	 * view centre.
	 */
	float x;
	float y;
	
	final RadarChart chart;
	
	RadarPoint(RadarChart chart) {
		this.chart = chart;
	}
}
