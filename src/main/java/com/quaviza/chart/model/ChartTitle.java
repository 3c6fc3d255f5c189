/*
 * Holds a chart title's text, font size (16 by default), colour (black by default), visibility and
 * owning Bounds as plain fields behind setters.
 */
package com.quaviza.chart.model;

import android.graphics.Color;

public class ChartTitle 
{
	private String title = null;
	private boolean visible = false;
	private Bounds owner = null;
	private int fontSize = 16;

	/**
	 * Public and read directly, unlike the other settings.
	 */
	public int color = Color.BLACK;
	
	public void setTitle(String title){ this.title = title; }
	public String getTitle(){ return this.title; }	
	
	public void setFontSize(int value){ this.fontSize = value; }
	public int getFontSize(){ return this.fontSize; }
	
	public void setVisible(boolean value){ this.visible = value; }
	public void setOwner(Bounds value){ this.owner = value; }
	public Bounds getOwner(){ return this.owner; }
	
	public void reset()
	{
	}
}
