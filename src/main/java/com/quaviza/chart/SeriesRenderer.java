/*
 * Plots one data series inside a bounds rectangle as a polyline with markers, optional trendlines
 * and value labels. computePoints maps each CellValue in dataPoints to a pixel position from the
 * GridData axis's min and max, building labels as it goes. It must run before draw, which reads
 * the point array. draw strokes lines and markers in a y-mirrored space anchored at baseY, passes
 * x-sorted points to a TrendLineRenderer for each annotation, and finally draws the collected
 * labels.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.quaviza.canvas.FilterCanvas;
import com.quaviza.chart.model.ColumnSet;
import com.quaviza.chart.model.DrawingAreaData;
import com.quaviza.chart.model.GridData;
import com.quaviza.chart.model.MarkerShape;
import com.quaviza.chart.model.TrendlineConfig;
import com.quaviza.shape.Effect;
import com.quaviza.shape.SolidFill;
import com.quaviza.shape.StrokeStyle;
import com.quaviza.format.NumberFormatter;

import java.util.ArrayList;
import java.util.Collections;

public class SeriesRenderer {

	private GridData axis;

	
	private DrawingAreaData chartData;

	/**
	 * Holds entries in plotting order; computePoints casts every element to CellValue.
	 */
	public ArrayList dataPoints;

	public RectF bounds = new RectF();

	/** the point positions, computed by computePoints */
	private PointF[] points;

	private float baseY = 0;

	public Effect shape = null;

	public StrokeStyle paintSource = null;

	public int markerType = -2;

	public float strokeWidth = 5;

	public float offsetX = 0;

	public float offsetY = 0;
	
	public ArrayList labels;

	public ArrayList annotations = null;

	public String format = null;

	public SeriesRenderer(GridData pixelAxis, DrawingAreaData data) {

		axis = pixelAxis;

		chartData = data;

		dataPoints = new ArrayList();
	}

	public void computePoints() {

		if (dataPoints.size() == 0)
			return;

		// the count of points
		int N = dataPoints.size();

		// the range
		double range = axis.getMin() - axis.getMax();

		// The range is min minus max, so the scale is negative. For example, min -50, max 50 and
		// height 200 give range -100, scale -2 and baseY 100, and a value of 25 maps to y = -50.
		double scale = bounds.height() / range;

		// Each point sits in the middle of an equal slot: width 300 and 3 points give spacing 100
		// and x = 50, 150 and 250.
		float spacing = bounds.width() / N;

		// the base y is at scalar 0
		baseY = (float) (axis.getMin() * scale);

		points = new PointF[N];

		for (int i = 0; i < N; i++) {

			CellValue cell = (CellValue) dataPoints.get(i);

			points[i] = new PointF();

			float v = cell.value;

			// A NaN value gets a NaN point and no label, and draw treats that point as a gap.
			if (Float.isNaN(v)) {

				points[i].x = Float.NaN;
				points[i].y = Float.NaN;
			} else {

				points[i].y = (float) (v * scale);

				points[i].x = i * spacing + spacing / 2;

				addLabel(points[i].x, points[i].y, cell);
			}
		}
	}

	public void draw(Canvas canvas) {

		canvas.save();

		// The origin moves to baseY before y is mirrored, so stored y values are drawn relative to
		// that baseline.
		canvas.translate(offsetX, baseY + offsetY);

		canvas.scale(1, -1);

		if (shape != null)
			shape.draw((FilterCanvas) canvas, bounds, null);

		Paint paint = new Paint();

		// A StrokeStyle takes precedence. Otherwise the paint uses the SolidFill color, or a fixed
		// fallback color, with the configured stroke width, antialiasing and round caps.
		if (paintSource != null) {

			paint = paintSource.createPaint();
		} else {

			if (shape instanceof SolidFill) {

				paint.setColor(((SolidFill) shape).getColor());
			} else
				paint.setColor(0xFFFF00FF);

			paint.setStrokeWidth(strokeWidth);

			paint.setAntiAlias(true);
			paint.setStrokeCap(Paint.Cap.ROUND);
		}

		// Any segment touching a NaN point is skipped, so a missing value breaks the line rather
		// than joining across it.
		for (int i = 1; i < points.length; i++) {

			PointF f1 = points[i - 1];
			PointF f2 = points[i];

			if (Float.isNaN(f1.x) || Float.isNaN(f1.y) || Float.isNaN(f2.x)
					|| Float.isNaN(f2.y)) {

				continue;
			}

			canvas.drawLine(f1.x, f1.y, f2.x, f2.y, paint);
		}

		// draw shape at each position
		for (int i = 0; i < points.length; i++) {

			PointF f = points[i];

			if (Float.isNaN(f.x) || Float.isNaN(f.y)) {

				continue;
			}

			// -1 means no marker
			if (markerType == -1)
				continue;
			
			// Each marker uses the series fill and stroke at a fixed size of 12.
			MarkerShape s = new MarkerShape(f.x, f.y, markerType, shape,
					paintSource, 12f);

			s.draw(canvas);
		}
		
		drawAnnotations(canvas);
		
		// Labels are drawn after the restore, so they get their own transform instead of the
		// series offsets.
		canvas.restore();

		drawLabels(canvas);
	}

	private void drawAnnotations(Canvas canvas) {
		
		if(annotations == null)
			return;
		
		// Sorting a copy leaves the points array in data order.
		ArrayList list = new ArrayList();
		
		for (PointF p : points)
			list.add(p);
		
		// Trendlines receive the points sorted by x rather than in data order.
		Collections.sort(list, new PointComparator(this));
		
		PointF[] array = (PointF[]) list.toArray(new PointF[list.size()]);

		for(int i = 0; i < annotations.size(); i++) {
			
			TrendLineRenderer renderer = new TrendLineRenderer((TrendlineConfig) annotations.get(i));
			
			
			// Annotation types other than linear and polynomial draw nothing.
			if (((TrendlineConfig)annotations.get(i)).type == TrendlineConfig.FIT_LINEAR)
				renderer.drawLinearTrend(canvas, array);
			
			if (((TrendlineConfig)annotations.get(i)).type == TrendlineConfig.FIT_POLY)
				renderer.drawCurveTrend(canvas, array);
		}
	}
	
	void drawLabels(Canvas canvas) {

		if (labels==null)
			return;

		canvas.save();
		canvas.translate(0, baseY);
		// Each label is flipped again inside its own save block so its text renders upright within
		// the mirrored space.
		canvas.scale(1, -1);

		int l = labels.size();

		for (int i = 0; i < l; i++) {

			LabelItem it = (LabelItem) labels.get(i);

			canvas.save();

			canvas.translate(it.x, it.y);
			canvas.scale(1, -1);
			
			it.layout.draw(canvas);

			canvas.restore();
		}

		canvas.restore();
	}

	void addLabel(float x, float y, CellValue value) {
		
		// No label is made when the label value is NaN or showing the value is turned off.
		if (Float.isNaN(value.labelValue) || !value.showValue)
			return;

		TextPaint paint = new TextPaint();
		paint.setAntiAlias(true);
		paint.setTextSize(20);
		paint.setColor(0xFF000000);

		if(value.labelStyle != null) {
			
			paint.setColor(value.labelStyle.color);
			paint.setTextSize(value.labelStyle.textSize);
		}
		
		// Explicit label text takes precedence over the formatted number.
		String label = TextUtils.isEmpty(value.labelText) ? NumberFormatter.format(value.labelValue, 1, format) :
			value.labelText;

		LabelItem item = new LabelItem(this);

		float startWidth = paint.measureText(label);

		// The measured width is truncated and one pixel added, so a 41.7 px text gets a 42 px
		// layout.
		float textWidth = (int) startWidth + 1;

		StaticLayout layout = new StaticLayout(label, paint, (int)textWidth,
				Layout.Alignment.ALIGN_CENTER, 1, 0, false);

		item.layout = layout;
		
		// The legend kind picks the offset from the point. KIND_5, KIND_1 and KIND_6 center the
		// label horizontally and shift y by the full height, half the height, or minus half the
		// height. KIND_8 ends the label at the point, and KIND_9 starts it half a width past the
		// point.
		if (chartData.getLegend() != null && chartData.getLegend().kind == ColumnSet.KIND_5) {
			
			item.x = x - layout.getWidth() / 2;
			item.y = layout.getHeight() + y;
		} else if (chartData.getLegend() != null && chartData.getLegend().kind == ColumnSet.KIND_1) {
			
			item.x = x - layout.getWidth() / 2;
			item.y = layout.getHeight() / 2 + y;
		} else if (chartData.getLegend() != null && chartData.getLegend().kind == ColumnSet.KIND_6) {
			
			item.x = x - layout.getWidth() / 2;
			item.y = y - layout.getHeight() / 2;
		} else if (chartData.getLegend() != null && chartData.getLegend().kind == ColumnSet.KIND_8) {
			
			item.x = x - layout.getWidth();
			item.y = layout.getHeight() / 2 + y;
		} else if (chartData.getLegend() != null && chartData.getLegend().kind == ColumnSet.KIND_9) {
			
			item.x = layout.getWidth() / 2 + x;
			item.y = layout.getHeight() / 2 + y;
		} else {
			
			// Otherwise value.x and value.y are fractions of the bounds size: with width 300 and
			// value.x 0.1, the label moves 30 px along x.
			item.x = value.x * bounds.width() + x;
			item.y = y - value.y * bounds.height();
		}

		// The label list is created on first use and is only ever appended to here.
		if (labels == null)

			labels = new ArrayList();

		labels.add(item);
	}
}
