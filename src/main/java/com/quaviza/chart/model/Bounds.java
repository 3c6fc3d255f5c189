/*
 * Plain holder of four public floats, each NaN until a caller assigns it.
 */
package com.quaviza.chart.model;

public class Bounds {
	public float x = Float.NaN;
	public float y = Float.NaN;
	public float w = Float.NaN;
	public float height = Float.NaN;
}
