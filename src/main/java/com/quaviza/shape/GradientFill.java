/*
 * Paints a gradient built from colour stops into a rect or path. createPaint builds the shader
 * from the stops and destination bounds, adds a colour filter and keeps the paint; each draw
 * overload uses that paint and drops any exception. An empty gradient type gives a linear gradient
 * whose direction follows the angle, while "rect" and any other type give radial gradients placed
 * from the fractional bounds.
 */
package com.quaviza.shape;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;

import com.quaviza.canvas.FilterCanvas;

import java.util.ArrayList;
import java.util.List;

public class GradientFill extends Effect {

	public String gradientType;
	public float angle = (float) Math.PI / 2;
	/**
	 * Items are read as ZItem: color becomes a gradient colour and zOrder its position along the
	 * gradient.
	 */
	public List stops = new ArrayList();
	/**
	 * Fractions of the destination width and height, read only by the radial types.
	 */
	public RectF bounds = null;
	private Paint paint = null;
	
	public String fillId = null;
	public String linkId = null;

	public Shader createShader(RectF dest, int opacity) {
		
		if (stops == null || stops.size() == 0)
			return null;

		Shader sh = null;
		
		if (TextUtils.isEmpty(gradientType)) {

			int[] col = new int[stops.size()];
			float[] pos = new float[stops.size()];
			for (int i = 0;i < stops.size();i++) {
				col[i] = ((ZItem)stops.get(i)).color;
				pos[i] = ((ZItem)stops.get(i)).zOrder;
			}
			// With dest (0,0,200,100) and angle 0 the endpoints are (0,0) and (200,0), a
			// left-to-right gradient.
			RectF pt = computeEndpoints(angle, dest);
			sh = new LinearGradient(pt.left, pt.top, pt.right, pt.bottom, col, pos, Shader.TileMode.CLAMP);
		}
		else {
		
			int[] col = new int[stops.size()];
			float[] pos = new float[stops.size()];
			for (int i = 0;i < stops.size();i++) {
				col[i] = ((ZItem)stops.get(i)).color;
				pos[i] = ((ZItem)stops.get(i)).zOrder;
			}

			if (gradientType.equalsIgnoreCase("rect")) {
				// Example: dest 200x100 at the origin and bounds (0,0,1,1) give x0 0, x1 200, y0
				// 0, y1 100, so the centre is the top-left corner and the radius, sqrt(200²+100²)
				// or about 223.6, reaches the opposite corner.
				float x0 = bounds.left * dest.width();
				float x1 = bounds.right * dest.width();
				float y0 = bounds.top * dest.height();
				float y1 = bounds.bottom * dest.height();
				float cx = x0 > x1 ? x0 - x1 : x0;
				float cy = y0 > y1 ? y0 - y1 : y0;
				float r = (float)Math.sqrt(Math.pow((x1 - x0), 2) + Math.pow((y1-y0), 2));
				sh = new RadialGradient(dest.left + cx, dest.top + cy, r, col, pos, Shader.TileMode.CLAMP);
			}
			else {
			
				// x1 and y1 are insets from the right and bottom, and the centre sits midway
				// between the paired insets; e.g. bounds all 0.5 on a 200x100 dest give centre
				// (100,50) and radius max(100,50) = 100.
				float x0 = bounds.left * dest.width();
				float x1 = (1.0f - bounds.right) * dest.width();
				float y0 = bounds.top * dest.height();
				float y1 = (1.0f - bounds.bottom) * dest.height();
				sh = new RadialGradient(dest.left + (x0 + x1) / 2, dest.top + (y0 + y1) / 2, Math.max((x0 + x1) / 2, (y0 + y1) / 2), col, pos, Shader.TileMode.CLAMP);
			}
		}
		return sh;
	}

	@Override
	public Paint createPaint(RectF mBounds, int opacity, ColorMatrixColorFilter cm) {
		
		// A built paint is returned as is on later calls, so bounds, opacity and filter only count
		// on the first successful build; with no stops the null paint is returned.
		if (stops == null || stops.size() == 0 || paint != null)
			return paint;

		try {

			paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);

			// Create shader		
			Shader sh = createShader(mBounds, opacity); 
			paint.setShader(sh);

			// Create color filter		
			ColorFilter filter = createColorFilter(opacity, cm);
			paint.setColorFilter(filter);

		}
		catch (Throwable e) {
			// A failed build leaves paint null, so the next call tries again.
			paint = null;
			e.printStackTrace();
		}
		return paint;
	}

	/**
	 * Picks endpoints by the quadrant of angle; the last two quadrants mirror the first two with
	 * start and end swapped. Example: the default π/2 takes the second branch with a = π/2, giving
	 * about (left, top) to (left, top + h), a top-to-bottom gradient.
	 */
	private RectF computeEndpoints(float radian, RectF dest) {
		
		double left = dest.left;
		double top = dest.top;
		double w = dest.width();
		double h = dest.height();
		
		double x0 = left;
		double y0 = top;
		double x1 = left;
		double y1 = top;
		if (0 <= angle && angle < Math.PI / 2) {
			double sin = Math.sin(angle);
			double cos = Math.cos(angle);
			x0 = left + w * sin * sin;
			y0 = top -  w * cos * sin;
			x1 = left + w + h * cos * sin;
			y1 = top +  h * sin * sin;
		}
		else if (Math.PI / 2 <= angle && angle < Math.PI) {
			double a = Math.PI - angle;
			double sin = Math.sin(a);
			double cos = Math.cos(a);
			x0 = left + w * cos * cos;
			y0 = top -  w * cos * sin;
			x1 = left - h * cos * sin;
			y1 = top +  h * sin * sin;
		}
		else if (Math.PI <= angle && angle < Math.PI * 1.5) {
			double sin = Math.sin(angle);
			double cos = Math.cos(angle);
			x1 = left + w * sin * sin;
			y1 = top -  w * cos * sin;
			x0 = left + w + h * cos * sin;
			y0 = top +  h * sin * sin;
		}
		else {
			double a = 2 * Math.PI - angle;
			double sin = Math.sin(a);
			double cos = Math.cos(a);
			x1 = left + w * cos * cos;
			y1 = top -  w * cos * sin;
			x0 = left - h * cos * sin;
			y0 = top +  h * sin * sin;
		}

		RectF pt = new RectF();
		pt.set((float)x0, (float)y0, (float)x1, (float)y1);
		return pt;
	}
	
	@Override
	public void draw(FilterCanvas canvas, RectF dest) {
		
		try {
			Paint p = createPaint(dest, 0, canvas.colorFilter);
			canvas.drawRect(dest, p);
		} catch (Exception ex) { }

	}
	
	@Override
	public void draw(FilterCanvas canvas, RectF dest, Path path) {
		
		try {
			Paint p = createPaint(dest, 0, canvas.colorFilter);
			canvas.drawPath(path, p);
		} catch (Exception ex) { }
	}
	
	@Override
	public void draw(FilterCanvas canvas, RectF dest, Path path, int opacity) {
		
		try {
			Paint p = createPaint(dest, opacity, canvas.colorFilter);
			canvas.drawPath(path, p);
		} catch (Exception ex) { }
	}
}
