package com.quaviza.widget;

/**
 * ViewParams with margins around the view.
 */
public class LayoutParams extends ViewParams {
	public int leftMargin;
	public int topMargin;
	public int rightMargin;
	public int bottomMargin;

	public LayoutParams(int width, int height) {
		super(width, height);
	}
}
