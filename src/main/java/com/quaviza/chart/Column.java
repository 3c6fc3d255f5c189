package com.quaviza.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.quaviza.chart.model.GridData;
import com.quaviza.shape.Effect;
import com.quaviza.shape.SolidFill;

import java.util.ArrayList;

/**
 * One category of a stock chart: a line from the lowest to the highest series value, with a tick
 * for each value in its series' colour. Points are measured up from baseY, the bottom of the
 * value range.
 */
public class Column {
	private GridData model;
	private float scaleX = 1f, scaleY = 1f;
	public int style;
	public RectF bounds = new RectF();
	public ArrayList effects = new ArrayList();
	public float[] values;
	public PointF[] valuePoints;
	public float baseY;

	public Column(GridData model) {
		this.model = model;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/**
	 * Places each value at the middle of the column. GridData's getMax is the bottom of the
	 * range and getMin its top.
	 */
	public void build() {
		double scale = bounds.height() / (model.getMin() - model.getMax()) * scaleY;
		baseY = bounds.height();
		valuePoints = new PointF[values.length];
		for (int i = 0; i < values.length; i++) {
			valuePoints[i] = new PointF(bounds.width() / 2f * scaleX, (float) ((values[i] - model.getMax()) * scale));
		}
	}

	public void draw(Canvas canvas) {
		if (valuePoints == null || valuePoints.length == 0) {
			return;
		}
		canvas.save();
		canvas.translate(0, baseY);
		canvas.scale(1, -1);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2f);
		paint.setColor(Color.BLACK);
		float low = Float.NaN, high = Float.NaN;
		for (PointF p : valuePoints) {
			if (!Float.isNaN(p.y)) {
				low = Float.isNaN(low) ? p.y : Math.min(low, p.y);
				high = Float.isNaN(high) ? p.y : Math.max(high, p.y);
			}
		}
		float x = bounds.width() / 2f * scaleX;
		if (!Float.isNaN(low)) {
			canvas.drawLine(x, low, x, high, paint);
		}
		float tick = Math.max(2f, bounds.width() / 6f);
		for (int i = 0; i < valuePoints.length; i++) {
			Effect effect = i < effects.size() ? (Effect) effects.get(i) : null;
			paint.setColor(effect instanceof SolidFill ? ((SolidFill) effect).getColor() : Color.BLACK);
			if (!Float.isNaN(valuePoints[i].y)) {
				canvas.drawLine(x - tick, valuePoints[i].y, x + tick, valuePoints[i].y, paint);
			}
		}
		canvas.restore();
	}
}
