/*
 * Builds a chart point marker as a Path centred on the origin and draws it at a fixed offset. The
 * constructor picks the outline from a shape code. For the line-only codes 3, 4, 6, 7 and 8 it
 * also switches the instance's Paint to a 2-pixel stroke. draw then picks a paint from the stroke
 * style, the fill or that Paint. The Path and Paint are built once per marker and reused on every
 * draw.
 */
package com.quaviza.chart.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;

import com.quaviza.canvas.FilterCanvas;
import com.quaviza.shape.Effect;
import com.quaviza.shape.SolidFill;
import com.quaviza.shape.StrokeStyle;

public class MarkerShape 
{
	/**
	 * Java's remainder keeps the sign, so -23 gives -3.
	 */
	public static int lastDigit(int n) { return (n % 10); }
	
	private float offsetX;
	private float offsetY;
	private Effect fill;
	private StrokeStyle paintProvider;
	private Path path;
	private Paint paint;
	
	/**
	 * size is the marker's full width and height: size 10 gives a square from -5 to 5 on each
	 * axis. A code outside -1 to 9 leaves the path empty, so nothing shows.
	 */
	public MarkerShape(float x, float y, int shape, Effect fill, StrokeStyle paintProvider, float size)
	{
		offsetX = x;
		offsetY = y;
		this.fill = fill;
		this.paintProvider = paintProvider;
		this.path = new Path();
		this.paint = new Paint();
		
		switch (shape)
		{
			case -1:
				//DashMarkerGroup
				path.addRect(-size/2, -size/5, size/2, size/5, Direction.CCW);
				break;
			case 0:
				//DiamondMarkerGroup
				path.moveTo(0, -size/2);
				path.lineTo(-size/2, 0);
				path.lineTo(0, size/2);
				path.lineTo(size/2, 0);
				path.close();
				break;
			case 1:
				//SquareMarkerGroup
				path.addRect(-size/2, -size/2, size/2, size/2, Direction.CCW);
				break;
			case 2:
				//TriangleMarkerGroup
				path.moveTo(0, -size/2);
				path.lineTo(-size/2, size/2);
				path.lineTo(size/2, size/2);
				path.close();
				break;
			case 3:
				//XMarkerGroup
				paint.setStyle(Style.STROKE);
				paint.setStrokeWidth(2);
				
				path.moveTo(-size/2, -size/2);
				path.lineTo(size/2, size/2);
				path.moveTo(-size/2, size/2);
				path.lineTo(size/2, -size/2);
				break;
			case 4:
				//StarMarkerGroup
				paint.setStyle(Style.STROKE);
				paint.setStrokeWidth(2);
				
				path.moveTo(-size/2, -size/2);
				path.lineTo(size/2, size/2);
				path.moveTo(-size/2, size/2);
				path.lineTo(size/2, -size/2);
				path.moveTo(0, -size/2);
				path.lineTo(0, size/2);
				break;
			case 5:
				//CircleMarkerGroup
				path.addCircle(0, 0, size/2, Direction.CCW);
				break;
			case 6:
				//PlusMarkerGroup
				paint.setStyle(Style.STROKE);
				paint.setStrokeWidth(2);
				
				path.moveTo(-size/2, 0);
				path.lineTo(size/2, 0);
				path.moveTo(0, size/2);
				path.lineTo(0, -size/2);
				break;
			case 7:
				//HMarkerGroup
				paint.setStyle(Style.STROKE);
				paint.setStrokeWidth(2);
				
				// Only the right half is drawn, from the centre outwards.
				path.moveTo(0, 0);
				path.lineTo(size/2, 0);
				break;
			case 8:
				paint.setStyle(Style.STROKE);
				paint.setStrokeWidth(2);
				
				path.moveTo(-size/2, 0);
				path.lineTo(size/2, 0);
				break;
			// Builds the same diamond as code 0.
			case 9:
				//DiamondMarkerGroup
				path.moveTo(0, -size/2);
				path.lineTo(-size/2, 0);
				path.lineTo(0, size/2);
				path.lineTo(size/2, 0);
				path.close();
				break;
		}
	}

	public void draw(Canvas c)
	{
		// save and restore keep the translation from reaching later drawing on this canvas.
		c.save();
		c.translate(offsetX, offsetY);
		// A StrokeStyle wins over the fill. If it yields no paint, a SolidFill color is used,
		// otherwise magenta. The path is filled or stroked as its shape needs, and anti-aliased.
		if (paintProvider != null) {
			Paint p=paintProvider.createPaint();
			if(p==null) {
				p=new Paint();
				if(fill instanceof SolidFill)
					p.setColor(((SolidFill)fill).getColor());
				else
					p.setColor(Color.MAGENTA);
			}
			p.setStyle(paint.getStyle());
			if (paint.getStyle() == Style.STROKE)
				p.setStrokeWidth(paint.getStrokeWidth());
			p.setAntiAlias(true);
			c.drawPath(path,p);
		}else if(paint.getStyle() == Style.STROKE && fill instanceof SolidFill) {
			// A line-only marker is stroked in the fill's colour, as filling its path covers nothing.
			paint.setColor(((SolidFill)fill).getColor());
			paint.setAntiAlias(true);
			c.drawPath(path,paint);
		}else if(fill!=null) {
			// The Effect draws itself, so the canvas must be a FilterCanvas or the cast throws
			// ClassCastException.
			fill.draw((FilterCanvas)c,null,path);
		}
		c.restore();
	}
}
