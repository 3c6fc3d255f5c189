/*
 * Draws a trendline through already-positioned points, either as a least-squares straight line or
 * as a curve from PolynomialFit. Both methods take the first and last points as the line's x
 * extent, so they expect points in x order, as SeriesRenderer sorts them. Both choose the paint
 * from the config's stroke, or else its fill color or a fallback color.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.quaviza.chart.model.TrendlineConfig;
import com.quaviza.shape.SolidFill;
import com.quaviza.util.PolynomialFit;

public class TrendLineRenderer {

	private TrendlineConfig annotation = null;
	
	public TrendLineRenderer(TrendlineConfig annotation) {
		
		this.annotation = annotation;
	}

	public void drawLinearTrend(Canvas canvas, PointF[] points) {
		
		float sk1 = 0, sk2 = 0;
		
		for (int i = 0; i < points.length; i++) {
			
			sk1+=points[i].x;
			sk2+=points[i].y;
		}

		// The means give the centroid; a single NaN coordinate turns the whole line NaN.
		float xa = sk1 / points.length;

		float ya = sk2 / points.length;

		float sk3 = 0, sk4 = 0;
		
		for (int j = 0; j<points.length; j++) {
			
			sk3 += (points[j].x - xa) * (points[j].y - ya);
			sk4 += (points[j].x - xa) * (points[j].x - xa);
		}

		// least squares slope and intercept
		float a1 = sk3 / sk4;
		
		// Example: points (0,0), (1,2) and (2,4) give means 1 and 2, sk3 = 4 and sk4 = 2, so the
		// slope is 2 and the intercept 0.
		float b = ya - (a1*xa);
		
		// The line is evaluated only at the first and last x, so it spans exactly the data's x
		// extent.
		PointF first = new PointF(points[0].x, (points[0].x*a1)+b);
		PointF last = new PointF(points[points.length-1].x, (points[points.length-1].x*a1)+b);

		Paint paint = new Paint();

		if (annotation.paintSource != null) {

			paint = annotation.paintSource.createPaint();
		} else {

			if (annotation.fillSource instanceof SolidFill) {

				paint.setColor(((SolidFill) annotation.fillSource).getColor());
			} else
				paint.setColor(0xFFFF00FF);

			paint.setAntiAlias(true);
			paint.setStrokeCap(Paint.Cap.ROUND);
		}

		canvas.drawLine(first.x, first.y, last.x, last.y, paint);
	}
	
	public void drawCurveTrend(Canvas canvas, PointF[] points) {
		
		int N = points.length;
		
		double[] arrayX = new double[N];
		double[] arrayY = new double[N];
		
		for (int i = 0; i<N; i++) {
			
			arrayX[i] = points[i].x;
			arrayY[i] = points[i].y;
		}
		
		// The fit argument is seriesIndex + 1, capped at the point count by lowering seriesIndex
		// to N - 1; that write persists in the shared config.
		if(annotation.seriesIndex + 1 > N)
			annotation.seriesIndex = N - 1;
		
		PolynomialFit fit = new PolynomialFit(arrayX, arrayY, annotation.seriesIndex + 1);
		
		Paint paint = new Paint();

		if (annotation.paintSource != null) {

			paint = annotation.paintSource.createPaint();
		} else {

			if (annotation.fillSource instanceof SolidFill) {

				paint.setColor(((SolidFill) annotation.fillSource).getColor());
			} else
				paint.setColor(0xFFFF00FF);

			paint.setAntiAlias(true);
			paint.setStrokeCap(Paint.Cap.ROUND);
		}
		
		int STEPS = 150;
		// The x span is split into 150 equal steps, so points from 0 to 300 give 2 px steps. Each
		// step is drawn as a straight chord of the fitted curve.
		float deltaX = (points[N-1].x - points[0].x) / STEPS;

		for(int i = 1; i<=STEPS; i++) {

			double x1 = points[0].x + ((i - 1) * deltaX);
			double x2 = points[0].x + (i * deltaX);
			
			canvas.drawLine((float)x1, (float)fit.evaluate(x1),
								(float)x2, (float)fit.evaluate(x2),
							paint);
		}
	};
	
}
