/*
 * Lays out and draws one filled series area of a chart, with optional value labels. layout must
 * run before draw. It scales xValues, then yValues in reverse, into one point array, centring each
 * point in a column of width bounds.width() / xValues.size(). The path therefore runs forward
 * along one edge and back along the other. draw closes that path and fills it through effect,
 * which must be set, on a canvas that must be a FilterCanvas.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.quaviza.canvas.FilterCanvas;
import com.quaviza.chart.model.GridData;
import com.quaviza.shape.Effect;
import com.quaviza.format.NumberFormatter;

import java.util.ArrayList;

public class RowView {

	private GridData model;
	private PointF[] points;

	public Effect effect = null;
	public int alpha = 255;
	public RectF bounds = new RectF();
	private float baseline = 0;
	public ArrayList xValues = new ArrayList();
	public ArrayList yValues = new ArrayList();
	public ArrayList labels;

	public RowView(GridData model) {
		super();
		this.model = model;
	}

	public void layout() {
		// points stays unset when either list is empty, so draw needs a layout call that got past
		// this check.
		if (xValues.size() == 0 || yValues.size() == 0) {
			return;
		}

		double chartStep = model.getMin() - model.getMax();
		// Scale maps value units to pixels; with height 200, min 0 and max 100, scale is -2,
		// baseline is 200, and a value of 50 gives y 100.
		double scale = bounds.height() / chartStep;
		float xStep = bounds.width() / xValues.size();
		float translateY = model.getMax();

		if (model.getMin() > 0 && model.getMax() < 0) {
			chartStep = model.getMin();
			translateY = 0;
		}
		baseline = (float) (chartStep * scale);

		int index = 0;
		points = new PointF[xValues.size() + yValues.size()];
		for (; index < xValues.size(); index++) {
			CellValue value = (CellValue) xValues.get(index);
			float num = (value.value - translateY);
			float offset = (float) (num * scale);
			points[index] = new PointF();
			// A NaN value is placed at y 0 so the path gets no NaN coordinate.
			if (Float.isNaN(num))
				points[index].y = 0;
			else
				points[index].y = offset;
			points[index].x = index * xStep + xStep / 2;

			if (value.showValue) {
				addLabel(points[index].x, points[index].y, value);
			}
		}

		// Walking yValues from last to first brings the outline back along the second edge, so
		// close() joins it to the first point.
		for (int j = yValues.size() - 1; j >= 0; j--) {
			CellValue value = (CellValue) yValues.get(j);
			float num = (value.value - translateY);
			float offset = (float) (num * scale);
			points[index] = new PointF();
			if (Float.isNaN(num))
				points[index].y = 0;
			else
				points[index].y = offset;
			points[index].x = j * xStep + xStep / 2;
			index++;
		}
	}

	public void draw(Canvas canvas) {
		canvas.save();

		// Points are drawn with the y axis flipped about baseline, matching the offsets computed
		// in layout.
		canvas.translate(0, baseline);
		canvas.scale(1, -1);
		Path area = new Path();
		area.moveTo(points[0].x, points[0].y);
		for (int i = 1, len = points.length; i < len; i++) {
			area.lineTo(points[i].x, points[i].y);
		}
		area.close();
		effect.draw((FilterCanvas) canvas, bounds, area);
		canvas.restore();
		drawLabels(canvas);
	}

	void drawLabels(Canvas canvas) {
		if (labels != null) {
			canvas.save();
			canvas.translate(0, baseline);
			canvas.scale(1, -1);
			int count = labels.size();
			for (int i = 0; i < count; i++) {
				LabelItem dataLabel = (LabelItem) labels.get(i);
				canvas.save();
				canvas.translate(dataLabel.x, dataLabel.y);
				// The per-label flip cancels the outer one, so the text stands upright while its
				// position still uses the flipped coordinates.
				canvas.scale(1, -1);
				dataLabel.layout.draw(canvas);
				canvas.restore();
			}
			canvas.restore();
		}
	}

	void addLabel(float x, float y, CellValue value) {
		if (Float.isNaN(value.labelValue)) {
			return;
		}

		TextPaint textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(20);
		textPaint.setColor(Color.BLACK);
		if (value.labelStyle != null) {
			textPaint.setColor(value.labelStyle.color);
			textPaint.setTextSize(value.labelStyle.textSize);
		}
		String labelText = "";
		// Without labelText, the numeric labelValue is formatted by NumberFormatter with argument
		// 1.
		if (TextUtils.isEmpty(value.labelText)) {
			labelText = NumberFormatter.format(value.labelValue,
					1);
		} else {
			labelText = value.labelText;
		}

		LabelItem dataLabel = new LabelItem(this);
		float length = textPaint.measureText(labelText);
		int lineWidth = (int) length;
		dataLabel.layout = new StaticLayout(labelText, textPaint,
				lineWidth + 1, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
		// value.x and value.y are offsets in fractions of bounds; x also moves left by 7% of
		// itself, so at x 100 with value.x 0 the label starts at 93.
		dataLabel.x = x + value.x * bounds.width() - .07f * x;
		dataLabel.y = y + value.y * bounds.height();

		if (labels == null) {
			labels = new ArrayList();
		}
		labels.add(dataLabel);
	}
}
