package com.quaviza.chart2;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;

import com.quaviza.chart.model.PointData;
import com.quaviza.util.MathUtils;
import com.quaviza.canvas.FilterCanvas;

import java.util.ArrayList;

/**
 * Draws one ring of slices per series, nested between the inner hole and half the shorter side of
 * the view.
 */
public class RadialBarChart extends PieChart 
{
	private ArrayList rings = new ArrayList();

	@Override
	public void prepare()
	{	
		PointData d;
		ArrayList points;
		Float[] list;
		
		
		// Series are walked from last to first, so ring 0 holds the last series and is drawn
		// outermost in drawSlices.
		for(int i = data.getItemCount() - 1; i >= 0; i--) {
			points = new ArrayList();
			this.rings.add(points);
			
			list = data.getValues(i);
			ArrayList values = new ArrayList();
			ArrayList sources = new ArrayList();
			double sum = 0;
			
			for (int j = 0; j < list.length; j++) {
				if (!Float.isNaN(list[j]))	{
					values.add(list[j]);
					sources.add(Integer.valueOf(j));
					sum += list[j];
				}
			}
			
			for(int j = 0; j < values.size(); j++) {
			
				d = new PointData();
				d.index = j;
				d.amount = ((Float)values.get(j)).floatValue();
				
				int src = ((Integer)sources.get(j)).intValue();
				d.value = data.getSeries(i).getPointValue(src);
				d.extra = data.getSeries(i).getPointExtra(src);
				d.ratio = data.getSeries(i).getPointRatio(src);
				
				// Sweep in whole degrees, rounded: an amount of 1 out of a sum of 3 gives 120.5,
				// which becomes 120. Rounded sweeps need not add up to exactly 360.
				d.count = (int) (d.amount * 360.0 / sum + 0.5);
				
				points.add(d);
			} // for j
		}
	} // prepare
	
	
	@Override
	@SuppressLint("WrongCall")
	public boolean drawChart(Canvas canvas)
	{
		super.onDraw(canvas);
		
		// Reset on every draw, because drawSlices overwrites this.radius with the inner hole
		// radius.
		this.radius = 0.5f * Math.min(getWidth(), getHeight());
		int saveCount = canvas.save();
		
		canvas.translate(getWidth()/2, getHeight()/2);
		
		try 
		{
			drawSlices(canvas);
		}
		catch (Exception ex) {
			Log.e("RadialBarChart", "drawSlices failed", ex);
		}
			
		canvas.restoreToCount(saveCount);
		
		return true;
	}
	
	/**
	 * Draws the rings of slices, one ring per series.
	 * @param canvas
	 */
	private void drawSlices(Canvas canvas)
	{
		canvas.save();
		// The radius of the ring
		float rw;
		// The outer radius of the whole chart
		float outRadius = 0.5f * Math.min(getWidth(), getHeight());
		
		// Radius of the innermost ring from the inner percentage
		this.radius = (this.data.getInnerPercent() / 100f) * this.radius;
		
		// The ring width
		rw = (outRadius - this.radius) / this.rings.size();
		
		float r1, r2;
		
		ArrayList slices;
		
		int n = this.rings.size() - 1;
		
		for(int i = 0; i < this.rings.size(); i++) {
			slices = (ArrayList) this.rings.get(i);
			
			// Calculate the outer radius of the slice
			r1 = this.radius + ((n - i + 1) * rw);
			
			// Calculate the inner radius of the slice, also acts as the radius of the clip path
			r2 = this.radius + ((n - i) * rw);

			// Saved per ring so that this ring's clip is undone at the matching restore and does
			// not cut into the next ring.
			canvas.save();
			
			Path slice = new Path();
		    
			// Add a circle to clip from the slice
			slice.addCircle(0, 0, r2, Path.Direction.CW);
		    
			// Clip from the slice
			canvas.clipPath(slice, Region.Op.DIFFERENCE);
			
			PointData d;
			int direction = startAngle;
			
			for(int j = 0; j < slices.size(); j++) {
				
				d = (PointData)slices.get(j);
				
				int sweepAngle = d.count;	
				
				if(!clockwise)
					sweepAngle = -sweepAngle;
				 
				// A non-zero ratio moves the wedge centre out along the slice's mid-angle.
				PointF centerPoint = MathUtils.polarPoint(0, 0, d.ratio * r1, direction + (sweepAngle / 2f));
				
				slice = new Path();
				slice.moveTo(centerPoint.x, centerPoint.y);
					
				RectF rectf = new RectF(centerPoint.x - r1, centerPoint.y - r1, 
									    centerPoint.x + r1, centerPoint.y + r1);
				
				// arcTo takes the sweep modulo 360, so a full-circle slice is added as an oval
				// instead.
				if (sweepAngle < 360) 	slice.arcTo(rectf, direction, sweepAngle, true);
				else					slice.addOval(rectf, Path.Direction.CW);	
							
				slice.lineTo(centerPoint.x, centerPoint.y);		
				slice.computeBounds(rectf, true);		
				direction += sweepAngle;
				
				// Both calls need the canvas to be a FilterCanvas. Any exception ends drawSlices
				// and is logged in drawChart.
				if(d.value != null)	d.value.draw((FilterCanvas)canvas, rectf, slice);	
				if(d.extra != null) d.extra.strokePath((FilterCanvas)canvas, slice);
			}
			
			canvas.restore();
		}
		
		canvas.restore();
		
	} // drawSlices
}
