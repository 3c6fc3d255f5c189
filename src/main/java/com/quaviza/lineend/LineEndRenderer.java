/*
 * Draws a decoration at one end of a line on a FilterCanvas. The end type string chooses the shape
 * and is compared ignoring case. Each shape is built around the point p, and its size comes from
 * the stroke width of the paint passed in. Shapes that have an interior are stroked with the
 * caller's paint and then filled by a new paint of the same colour. copy and clone give an
 * independent renderer holding the same endType, width and length.
 */
package com.quaviza.lineend;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import com.quaviza.canvas.FilterCanvas;

public class LineEndRenderer
{
	public float width = 1;
	/**
	 * Chooses the shape drawn by drawLineEnd. A null value or any unrecognised name draws nothing,
	 * and "none" returns at once.
	 */
	public String endType =null;
	public float length=1;

	/**
	 * Goes through copy() rather than super.clone(), so the result is always a fresh renderer
	 * built by the constructor.
	 */
	@Override
	public Object clone()
	{
		return copy();
	}

	public LineEndRenderer(String type)
	{
		endType = type;
	}

	/**
	 * The angle is in radians. Barbs and notches are placed from p towards angle, so p is the tip
	 * for the arrow-like shapes and the centre for diamond and oval.
	 */
	public void drawLineEnd(FilterCanvas canvas, Point p, double angle,
			Paint linePaint)
	{
		// A missing paint, point or type skips drawing without error; the canvas is not checked
		// here.
		if (linePaint == null || p == null || endType == null)
			return;

		// Any exception raised while building or drawing is caught and dropped, so a failure
		// leaves this end undrawn or partly drawn and never reaches the caller.
		try
		{
			double x1 = p.x;
			double y1 = p.y;

			// Every size below is the stroke width plus a fixed margin. With a 2-pixel stroke the
			// arrow sides are 12 long and the diamond or circle radius is 7.
			double lineWidth = linePaint.getStrokeWidth();

			if (endType.equalsIgnoreCase("none"))
			{
				return;
			}
			else if (endType.equalsIgnoreCase("arrow"))
			{
				// The barb ends lie arrowWidth from the tip at angle plus and minus 45 degrees.
				// For example, angle 0 with a stroke of 2 puts them at (x1+8.49, y1±8.49). The
				// path is left open and only stroked, which gives a V.
				double arrowWidth = lineWidth + 10;

				double x2 = arrowWidth * Math.cos(angle + Math.PI / 4) + x1;
				double y2 = arrowWidth * Math.sin(angle + Math.PI / 4) + y1;

				double x3 = arrowWidth * Math.cos(angle - Math.PI / 4) + x1;
				double y3 = arrowWidth * Math.sin(angle - Math.PI / 4) + y1;

				Path path = new Path();
				path.moveTo((float) x2, (float) y2);
				path.lineTo((float) x1, (float) y1);
				path.lineTo((float) x3, (float) y3);

				canvas.drawPath(path, linePaint);

			}
			else if (endType.equalsIgnoreCase("triangle"))
			{
				// Uses the same three points as the arrow, but closes them into a triangle that is
				// outlined with the line paint and then filled.
				double arrowWidth = lineWidth + 10;

				double x2 = arrowWidth * Math.cos(angle + Math.PI / 4) + x1;
				double y2 = arrowWidth * Math.sin(angle + Math.PI / 4) + y1;

				double x3 = arrowWidth * Math.cos(angle - Math.PI / 4) + x1;
				double y3 = arrowWidth * Math.sin(angle - Math.PI / 4) + y1;

				Path path = new Path();
				path.moveTo((float) x1, (float) y1);
				path.lineTo((float) x2, (float) y2);
				path.lineTo((float) x3, (float) y3);
				path.close();

				canvas.drawPath(path, linePaint);

				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setColor(linePaint.getColor());
				paint.setStyle(Paint.Style.FILL);
				canvas.drawPath(path, paint);
			}
			else if (endType.equalsIgnoreCase("stealth")){
				// Builds a four-point head: the tip, one barb, a notch on the line's axis and the
				// other barb, so the back edge is swept in.
				double danteWidth = lineWidth + 10;
				double outerX = danteWidth * Math.cos(angle+Math.PI/4) + x1;
				double outerY = danteWidth * Math.sin(angle+Math.PI/4) + y1;
				double midX = danteWidth * Math.cos(Math.PI/4);
				double midY = danteWidth * Math.sin(Math.PI/4);
				// distance from the tip to the inner notch along the line
				double notchDistance = midX - midY * Math.tan(Math.PI*15/180);
				// With a stroke of 2, danteWidth is 12, midX and midY are both about 8.49, and
				// notchDistance is 8.49 − 8.49 × tan 15° ≈ 6.21. The notch therefore sits 6.21
				// along angle from the tip, inside the barbs' base at 8.49.
				midX = notchDistance * Math.cos(angle) + x1;
				midY = notchDistance * Math.sin(angle) + y1;
				double midX2 = danteWidth * Math.cos(angle-Math.PI/4) + x1;
				double midY2 = danteWidth * Math.sin(angle-Math.PI/4) + y1;
				Path path = new Path();
				path.moveTo((float) x1, (float) y1);
				path.lineTo((float) outerX, (float) outerY);
				path.lineTo((float) midX, (float) midY);
				path.lineTo((float) midX2, (float) midY2);
				path.close();
				canvas.drawPath(path, linePaint);
				
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setColor(linePaint.getColor());
				paint.setStyle(Paint.Style.FILL);
				canvas.drawPath(path, paint);
			}
			else if (endType.equalsIgnoreCase("open"))
			{
				// Has the same geometry and drawing as "arrow": an open V stroked with the line
				// paint only.
				double arrowWidth = lineWidth + 10;

				double x2 = arrowWidth * Math.cos(angle + Math.PI / 4) + x1;
				double y2 = arrowWidth * Math.sin(angle + Math.PI / 4) + y1;
				
				double x3 = arrowWidth * Math.cos(angle - Math.PI / 4) + x1;
				double y3 = arrowWidth * Math.sin(angle - Math.PI / 4) + y1;

				Path path = new Path();
				path.moveTo((float) x2, (float) y2);
				path.lineTo((float) x1, (float) y1);
				path.lineTo((float) x3, (float) y3);

				canvas.drawPath(path, linePaint);
			}
			else if (endType.equalsIgnoreCase("block"))
			{
				// Has the same closed triangle as "triangle", but its fill paint also carries the
				// canvas colour filter.
				double arrowWidth = lineWidth + 10;

				double x2 = arrowWidth * Math.cos(angle + Math.PI / 4) + x1;
				double y2 = arrowWidth * Math.sin(angle + Math.PI / 4) + y1;

				double x3 = arrowWidth * Math.cos(angle - Math.PI / 4) + x1;
				double y3 = arrowWidth * Math.sin(angle - Math.PI / 4) + y1;

				Path path = new Path();
				path.moveTo((float) x1, (float) y1);
				path.lineTo((float) x2, (float) y2);
				path.lineTo((float) x3, (float) y3);
				path.close();

				canvas.drawPath(path, linePaint);

				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setColor(linePaint.getColor());
				paint.setStyle(Paint.Style.FILL);
				
				// The fill paint is created fresh, so the canvas colour filter is copied onto it
				// here when one is set.
				if(canvas.colorFilter!=null)
					paint.setColorFilter(canvas.colorFilter);
				canvas.drawPath(path, paint);
			}
			else if (endType.equalsIgnoreCase("classic"))
			 {
				// Has the same notched geometry as "stealth", with the canvas colour filter
				// applied to the fill.
				double danteWidth = lineWidth + 10;
				double outerX = danteWidth * Math.cos(angle+Math.PI/4) + x1;
				double outerY = danteWidth * Math.sin(angle+Math.PI/4) + y1;
				double midX = danteWidth * Math.cos(Math.PI/4);
				double midY = danteWidth * Math.sin(Math.PI/4);
				// distance from the tip to the inner notch along the line
				double notchDistance = midX - midY * Math.tan(Math.PI*15/180);
				midX = notchDistance * Math.cos(angle) + x1;
				midY = notchDistance * Math.sin(angle) + y1;
				double midX2 = danteWidth * Math.cos(angle-Math.PI/4) + x1;
				double midY2 = danteWidth * Math.sin(angle-Math.PI/4) + y1;
				
				Path path = new Path();
				path.moveTo((float) x1, (float) y1);
				path.lineTo((float) outerX, (float) outerY);
				path.lineTo((float) midX, (float) midY);
				path.lineTo((float) midX2, (float) midY2);
				path.close();

				canvas.drawPath(path, linePaint);

				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setColor(linePaint.getColor());
				paint.setStyle(Paint.Style.FILL);
				
				if(canvas.colorFilter!=null)
					paint.setColorFilter(canvas.colorFilter);
				canvas.drawPath(path, paint);
			}
			else if (endType.equalsIgnoreCase("diamond"))
			{
				// The four vertices lie at radius lineWidth + 5 at angle, angle + 90°, angle +
				// 180° and angle + 270°, so p is the diamond's centre. A stroke of 2 gives a
				// half-diagonal of 7.
				double danteWidth = lineWidth + 5;
				double outerX = danteWidth * Math.cos(angle) + x1;
				double outerY = danteWidth * Math.sin(angle) + y1;

				double midX1 = danteWidth * Math.cos(Math.PI / 2 + angle) + x1;
				double midY1 = danteWidth * Math.sin(Math.PI / 2 + angle) + y1;

				double midX2 = danteWidth * Math.cos(Math.PI + angle) + x1;
				double midY2 = danteWidth * Math.sin(Math.PI + angle) + y1;
				
				double innerX = danteWidth * Math.cos(Math.PI * 3 / 2 + angle) + x1;
				double innerY = danteWidth * Math.sin(Math.PI * 3 / 2 + angle) + y1;
                
				Path path = new Path();
				path.moveTo((float) outerX, (float) outerY);
				path.lineTo((float) midX1, (float) midY1);
				path.lineTo((float) midX2, (float) midY2);
				path.lineTo((float) innerX, (float) innerY);
				path.close();

				canvas.drawPath(path, linePaint);

				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setColor(linePaint.getColor());
				paint.setStyle(Paint.Style.FILL);
				
				if(canvas.colorFilter!=null)
					paint.setColorFilter(canvas.colorFilter);
				
				canvas.drawPath(path, paint);
			}
			else if (endType.equalsIgnoreCase("oval"))
			{
				// Makes a circle of radius lineWidth + 5 centred on p. drawArc over 360 degrees
				// with useCenter false traces the whole outline, which is then filled.
				double ovalWidth = lineWidth + 5;
				RectF oval = new RectF((float) (x1 - ovalWidth),
						(float) (y1 - ovalWidth), (float) (x1 + ovalWidth),
						(float) (y1 + ovalWidth));
				canvas.drawArc(oval, 0, 360, false, linePaint);

				Paint paint = new Paint();
				paint.setAntiAlias(true);
				paint.setColor(linePaint.getColor());
				paint.setStyle(Paint.Style.FILL);
				
				if(canvas.colorFilter!=null)
					paint.setColorFilter(canvas.colorFilter);
				
				canvas.drawArc(oval, 0, 360, false, paint);
			}
		}

		catch (Exception e)
		{
		}
	}

	/**
	 * endType is passed through the constructor, and width and length are copied by value.
	 */
	public LineEndRenderer copy()
	{
		LineEndRenderer renderer = new LineEndRenderer(this.endType);
		renderer.width = width;
		renderer.length = length;
		return renderer;
	}
}
