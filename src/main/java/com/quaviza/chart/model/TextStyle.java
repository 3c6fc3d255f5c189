/*
 * Bundles text drawing settings as public fields with defaults; copyFrom overwrites all nine from
 * another style.
 */
package com.quaviza.chart.model;

import android.graphics.Color;

import com.quaviza.shape.Effect;

public class TextStyle {

	public boolean bold = false;
	public boolean italic = false;
	public boolean underline = false;
	public boolean strikethrough = false;
	public int color = Color.BLACK;
	public float textSize = 24.0f;
	public int padding = 0;
	public int spacing = 0;
	public Effect background = null;
	
	/**
	 * A null style leaves every field unchanged; background is copied by reference, so both styles
	 * then share one Effect.
	 */
	public void copyFrom(TextStyle style)
	{
		if(style != null)
		{
			bold = style.bold;
			italic = style.italic;
			underline = style.underline;
			strikethrough = style.strikethrough;
			color = style.color;
			textSize = style.textSize;
			padding = style.padding;
			spacing = style.spacing;
			background = style.background;
		}
	}
}
