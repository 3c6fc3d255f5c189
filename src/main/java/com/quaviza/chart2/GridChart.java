/*
 * Lays out and draws the axis frame shared by grid-based charts. onLayout divides the view by the
 * category count to get columnWidth and slotHeight for subclasses, then updateScale turns the plot
 * and secondary ranges into pixel spacing per tick step. drawBackground works in a flipped canvas
 * with the origin at the bottom-left and draws axis lines, ticks and gridlines. X ticks and the
 * vertical gridlines come from secondaryArea when it exists, and otherwise one per category.
 */
package com.quaviza.chart2;

import android.graphics.Canvas;
import android.graphics.Paint;

public class GridChart extends ChartRenderer {
	/**
	 * Stays 0 until onLayout runs with at least one category.
	 */
	private float columnWidth = 0f;
	private float slotHeight = 0f;
	private double yScale = 0d, xScale = 0d;
	private int strokeWidth = 1;
	private int gridColor = 0xff000000;
	private float tickLength = 10;

	/**
	 * @return the columnWidth
	 */
	protected float getColumnWidth() {
		return columnWidth;
	}

	/**
	 * @return the slotHeight
	 */
	protected float getSlotHeight() {
		return slotHeight;
	}

	@Override
	public void prepare() {
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int column = data.getCategoryCount();
		if (column < 1)
			return;
		// Example: a width of 300 with 3 categories gives 100 pixels per category.
		columnWidth = (float) getWidth() / column;
		slotHeight = (float) getHeight() / column;
		updateScale();
	}

	protected void updateScale() {
		// The pixel height per unit of range, multiplied by the step, gives the distance between
		// adjacent y ticks.
		yScale = (double) (getHeight() / (plotArea.getMin() - plotArea.getMax()))
				* plotArea.getStep();
		// xScale changes only when a secondary area exists, so otherwise it keeps its earlier
		// value.
		if (secondaryArea != null) {
			xScale = (double) (getWidth() / (secondaryArea.getMin() - secondaryArea
					.getMax()))
					* secondaryArea.getStep();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean drawBackground(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		// Moves the origin to the bottom edge and flips y so values grow upward; negative
		// tickLength offsets then reach below or left of the axes.
		canvas.translate(0f, getHeight());
		canvas.scale(1, -1);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(gridColor);
		paint.setStrokeWidth(strokeWidth);

		// y axis line
		if (plotArea.axis != null && !plotArea.axis.isHidden()) {
			// Both axis lines start at -tickLength, so they run past the origin by the length of
			// one tick.
			canvas.drawLine(0f, -tickLength, 0f, (float) getHeight(), paint);
			// x axis line
			canvas.drawLine(-tickLength, 0f, (float) getWidth(), 0f, paint);
		}
		float startValue = 0f;
		float baseValue = 0f;
		if (secondaryArea != null) {
			// secondary x axis ticks
			for (int tick = 0; tick <= secondaryArea.getTickCount(); tick++) {
				baseValue = (float) (xScale * (secondaryArea.getLastIndex() + tick));
				// Tick k sits k*xScale from the left edge, giving tickCount + 1 ticks including
				// the origin.
				startValue = (float) (tick * xScale);
				if (plotArea.axis != null && !plotArea.axis.isHidden()) {
					canvas.drawLine(startValue, 0f, startValue, (0f - tickLength),
							paint);
				}

			}
			// secondary grid
			Paint gridPaint = secondaryArea.axis != null && secondaryArea.axis.gridlines != null
					? secondaryArea.axis.gridlines.createPaint() : null;
			if (gridPaint != null) {
				// Starts at 1 so that no gridline is drawn over the y axis.
				for (int tick = 1; tick <= secondaryArea.getTickCount(); tick++) {
					baseValue = (float) (xScale * secondaryArea.getLastIndex());
					startValue = (float) (tick * xScale);

					canvas.drawLine(startValue, (float) getHeight(), startValue,
							baseValue, gridPaint);
				}
			}
		} else {

			// x axis grid
			Paint gridPaint = labels != null && labels.getAxis() != null && labels.getAxis().gridlines != null
					? labels.getAxis().gridlines.createPaint() : null;
			if (gridPaint != null) {
				for (int tick = 1; tick <= data.getCategoryCount(); tick++) {
					baseValue = (float) (yScale * plotArea.getLastIndex());
					// One vertical gridline at the right edge of each category, for example at
					// 100, 200 and 300 for three columns of width 100.
					startValue = tick * getColumnWidth();

					canvas.drawLine(startValue, (float) getHeight(), startValue,
							baseValue, gridPaint);
				}
			}
			// x axis ticks
			for (int tick = 0; tick < data.getCategoryCount(); tick++) {
				baseValue = (float) (yScale * plotArea.getLastIndex());
				startValue = (tick + 1) * getColumnWidth();
				if (plotArea.axis != null && !plotArea.axis.isHidden()) {
					// The last category's tick is placed at getWidth() directly rather than at the
					// computed (tick + 1) * columnWidth.
					if (tick == data.getCategoryCount() - 1) {
						canvas.drawLine((float) getWidth(), baseValue,
								(float) getWidth(), baseValue - tickLength, paint);
					} else {
						canvas.drawLine(startValue, baseValue, startValue,
								baseValue - tickLength, paint);
					}
				}
			}
		}

		// y axis ticks
		for (int tick = 0; tick <= plotArea.getTickCount(); tick++) {
			// Y ticks are offset by the plot area's last index, in steps of yScale.
			startValue = (float) (yScale * (plotArea.getLastIndex() + tick));
			if (plotArea.axis != null && !plotArea.axis.isHidden()) {
				canvas.drawLine((0f - tickLength), startValue, 0f, startValue,
						paint);
			}
		}

		// Without an axis or a gridlines config there is no paint, and no horizontal gridlines are
		// drawn.
		Paint gridPaint = plotArea.axis != null && plotArea.axis.gridlines != null
				? plotArea.axis.gridlines.createPaint() : null;
		if (gridPaint != null) {
			// y axis grid
			for (int tick = 1; tick <= plotArea.getTickCount(); tick++) {
				startValue = (float) (yScale * (plotArea.getLastIndex() + tick));
				canvas.drawLine(0f - tickLength, startValue,
						(float) getWidth(), startValue, gridPaint);
			}
		}
		// Removes the flip so that later drawing on this canvas uses normal coordinates.
		canvas.restore();
		return true;
	}
}
