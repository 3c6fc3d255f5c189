/*
 * Measures and draws the value-axis labels of a chart, plus an optional axis line with tick marks.
 * setRange and setAxis supply the grid data and options. onMeasure formats one label per line and
 * builds their layouts, onLayout derives the tick spacing from the view height, and onDraw stacks
 * the labels from the bottom up.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.quaviza.chart.model.AxisOptions;
import com.quaviza.chart.model.GridData;
import com.quaviza.format.NumberFormatter;
import com.quaviza.util.TextMeasurer;
import com.quaviza.view.View2;

/**
 * Vertical value axis. setAxis must be called before measuring, because options is read without
 * a null check.
 */
public class AxisStyle extends View2 {

	private GridData model;
	private boolean showTicks = false;
	private float textSize = 16;
	private int paddingLeft = 15;
	private int paddingRight = 15;
	private AxisOptions options;
	private StaticLayout[] labels;

	public void setRange(GridData model) {
		this.model = model;
	}

	public void setShowTicks(boolean showTicks) {
		this.showTicks = showTicks;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (model != null) {
			// One label is made for each of lastIndex + tickCount + 1 lines; with lastIndex 0,
			// tickCount 3, max 100 and step -25, the labels are 100, 75, 50, 25.
			int labelLines = model.getLastIndex() + model.getTickCount() + 1;
			labels = new StaticLayout[labelLines];
			String[] tempValues = new String[labelLines];
			float max = model.getMax();
			int labelWidth = 0;
			// A numeric precision above 100 becomes the label text size after integer division by
			// 100, so 1800 gives 18; a non-number is logged and ignored.
			if (!TextUtils.isEmpty(options.precision)) {
				try {
					int precision = Integer.parseInt(options.precision);
					if(precision > 100) {
						textSize = precision / 100;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			for (int i = 0; i < labelLines; i++) {
				tempValues[i] = formatValue(i == 0 ? max : max
						+ model.getStep() * (i - model.getLastIndex()),
						model.decimals);

				int lw = TextMeasurer.measureText(tempValues[i], (int) textSize).width;
				// With a container 300 wide the cap is 100, so a 140-wide label sets labelWidth to
				// 100 and its StaticLayout later wraps.
				if (lw > getContainer().getWidth() / 3) {
					// cap the width, but keep formatting the remaining labels
					labelWidth = getContainer().getWidth() / 3;
					continue;
				}

				if (lw > labelWidth) {
					labelWidth = lw;
				}
			}

			TextPaint tempPaint = new TextPaint();
			tempPaint.setAntiAlias(true);
			tempPaint.setColor(options.color);

			tempPaint.setTextSize(textSize);
			int labelHeight = 0;
			for (int i = 0; i < labelLines; i++) {
				// ALIGN_OPPOSITE pushes each label to the far edge of labelWidth; the tallest
				// layout sets the measured height.
				labels[i] = new StaticLayout(tempValues[i], tempPaint, labelWidth,
						Layout.Alignment.ALIGN_OPPOSITE, 1f, 0f, false);
				labelHeight = labels[i].getHeight() > labelHeight ? labels[i]
						.getHeight() : labelHeight;
			}
			int width = paddingLeft + labelWidth + paddingRight;
			setMeasuredDimension(width, labelHeight);
		} else {
			setMeasuredDimension(0, 0);
		}
	}

	public void setAxis(AxisOptions options) {
		this.options = options;
	}

	private String formatValue(float value, int decimals) {
		String label = "" + value;
		if (options != null && !TextUtils.isEmpty(options.getFormat())) {
			try {
				label = NumberFormatter.format(value, decimals,
						options.getFormat());
			} catch (Exception exception) {
			}
		}
		return label;
	}

	private double tickSpacing = 0;

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if (model != null) {
			// Pixels per step are height / (min − max) × step; for example, height 400, min 0, max
			// 100 and step 20 give -80.
			tickSpacing = (double) (getHeight() / (model.getMin() - model.getMax()))
					* model.getStep();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (model != null) {
			super.onDraw(canvas);
			if (labels != null) {
				drawTicks(canvas);
				canvas.save();
				// The first label's top sits half a text size above the bottom edge, and each next
				// label moves up by height / (tickCount + lastIndex).
				canvas.translate(paddingLeft, getHeight() + (-textSize / 2f));
				float step = (float) getHeight()
						/ (model.getTickCount() + model.getLastIndex());
				for (int i = 0; i < labels.length; i++) {
					labels[i].draw(canvas);
					canvas.translate(0, -step);
				}
				canvas.restore();
			}
		}
	}

	private int lineWidth = 1;
	private int lineColor = Color.BLACK;
	private float tickLength = 10;

	private void drawTicks(Canvas canvas) {
		if (showTicks) {
			canvas.save();
			// Flipped so y is measured up from the bottom edge; the first loop marks lastIndex
			// steps, and the second marks tickCount + 1 more starting at lastIndex.
			canvas.translate(0, getHeight());
			canvas.scale(1, -1);
			int count = model.getLastIndex();
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(lineColor);
			paint.setStrokeWidth(lineWidth);
			canvas.drawLine(0, 0, 0, getHeight(), paint);
			for (int i = 0; i < count; i++) {
				float y = (float) (tickSpacing * i);
				canvas.drawLine(0, y, tickLength, y, paint);
			}

			for (int i = 0; i <= model.getTickCount(); i++) {
				float y = (float) (tickSpacing * (i + model.getLastIndex()));
				canvas.drawLine(0, y, tickLength, y, paint);
			}
			canvas.restore();
		}
	}
}
