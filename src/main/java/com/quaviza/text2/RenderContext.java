package com.quaviza.text2;

import android.graphics.Canvas;

import com.quaviza.render.BmpBrush;
import com.quaviza.render.Decoration;
import com.quaviza.render.FontSpec;

public abstract class RenderContext {
	
	// Graphics state
	protected int backgroundColor = 0xFFFFFF;
	protected int bgMode = 2;
	protected int flags = 0;
	protected int textColor = 0xff000000;
	protected int spacing = 0;
	protected int mode = 1;
	protected float originX = 0;
	protected float originY = 0;
	protected BmpBrush font = null;
	protected FontSpec style = null;
	protected Decoration decoration = null;
	
	// The canvas to paint to
	private Canvas canvas = null;
	
	public void setCanvas(Canvas c) {
		canvas = c;
	}
	
	public Canvas getCanvas() {
		return canvas;
	}
	
	// Get the background color
	public int getBackgroundColor() {
		return backgroundColor;
	}
	
	// Set the background color
	public void setBackgroundColor(int v) {
		backgroundColor = v;
	}
	
	// Set the background drawing mode
	public void setBgMode(int m) {
		bgMode = m;
	}
	
	public int getBgMode() {
		return bgMode;
	}
	
	// Set drawing flags
	public void setFlags(int f) {
		flags = f;
	}
	
	public int getFlags() {
		return flags;
	}
	
	// Get the text color
	public int getTextColor() {
		return textColor;
	}
	
	// Set the text color
	public void setTextColor(int c) {
		textColor = c;
	}
	
	// Set drawing mode
	public void setMode(int m) {
		mode = m;
	}
	
	// Get the origin X-coordinate
	public float getOriginX() {
		return originX;
	}
	
	// Get the origin Y-coordinate
	public float getOriginY() {
		return originY;
	}
	
	// Get the current font
	public BmpBrush getFont() {
		return font;
	}
	
	// Set the current font
	public void setBrush(BmpBrush font) {
		this.font = font;
	}
	
	// Get the current style (description)
	public FontSpec getStyle() {
		return style;
	}
	
	// Set the current style (description)
	public void setFontSpec(FontSpec style) {
		this.style = style;
	}
	
	// Get the current decoration style
	public Decoration getDecoration() {
		return decoration;
	}
	
	// Set the current decoration style
	public void setDecoration(Decoration d) {
		decoration = d;
	}
	
	// Save the canvas (Save)
	public void saveCanvas() {
		if(canvas != null) {
			canvas.save();
		}
	}
	
	// Restore the canvas (Restore)
	public void restoreCanvas() {
		if(canvas != null) {
			canvas.restore();
		}
	}
	
	// Move to a new origin point, storing the previous one in last
	public void moveOrigin(float x, float y, Point2 last) {
		if(last != null) {
			last.x = originX;
			last.y = originY;
		}
		originX = x;
		originY = y;
	}

	// Converts document coordinates to canvas coordinates
	public abstract Point2 toCanvasPoint(float x, float y);
	
	// Converts a relative offset (such as a glyph advance)
	public abstract Point2 toDocumentPoint(float x, float y);
	
}
