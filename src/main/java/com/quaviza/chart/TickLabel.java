/*
 * A single axis label that is measured, fitted to a given space with an end ellipsis, and drawn
 * either level or turned -45 degrees about its position. setText measures with the current
 * textSize, so setTextSize should come first. prepareLayout must run before draw or getHeight.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.quaviza.util.Size;
import com.quaviza.util.TextMeasurer;

public class TickLabel {

	private int mode = MODE_NORMAL;

	public static int MODE_NORMAL = 0;
	public static int MODE_ROTATED = 1;

	private int textSize = 16;
	private String text;
	private Size size;
	private float availableWidth = 0;
	private float availableHeight = 0;
	private BoringLayout layout;
	private float layoutWidth = 0;
	private float layoutHeight = 0;
	private Point position = new Point(0, 0);
	public int color = Color.BLACK;

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTextSize(int size) {
		textSize = size;
	}

	public void setText(String text) {
		this.text = text;
		size = TextMeasurer.measureText(this.text, textSize);
	}

	public void setAvailableWidth(float width) {
		availableWidth = width;
	}

	public void setAvailableHeight(float height) {
		availableHeight = height;
	}

	/**
	 * size comes from setText, so this needs setText first.
	 */
	public boolean exceedsAvailableWidth() {
		return size.width > availableWidth;
	}

	public float getHeight() {
		return layoutHeight;
	}

	public void setPosition(Point point) {
		position = point;
	}

	public void prepareLayout() {
		TextPaint paint = new TextPaint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setTextSize(textSize);

		if (mode == MODE_ROTATED) {
			// For example, availableHeight 50 allows a 70-wide line, and a 60-wide laid-out line
			// then reports height 42.
			int width = (int) (availableHeight * 1.4);
			layout = new BoringLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
					1, 0, new BoringLayout.Metrics(), true, TextUtils.TruncateAt.END, width);
			layoutWidth = availableWidth;
			layoutHeight = layout.getLineWidth(0) * 0.7f;
		} else {
			int width = (int) (availableWidth);
			layout = new BoringLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
					1, 0, new BoringLayout.Metrics(), true, TextUtils.TruncateAt.END, width);
			layoutWidth = layout.getLineWidth(0);
			layoutHeight = size.height;
		}
	}

	public void draw(Canvas canvas) {
		canvas.save();
		if (mode == MODE_ROTATED) {
			// The label is rotated about the anchor, then shifted back by its full line width and
			// height, so the end of the text sits at the anchor.
			canvas.translate(position.x, position.y - layoutHeight / 2f);
			canvas.rotate(-45);
			canvas.translate(-layout.getLineWidth(0), -layout.getHeight());
			layout.draw(canvas);
		} else {
			// Level labels are centred on position using the laid-out width and the measured text
			// height.
			canvas.translate(position.x - layoutWidth / 2, position.y -
					layoutHeight / 2);
			layout.draw(canvas);
		}
		canvas.restore();
	}
}
