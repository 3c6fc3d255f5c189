/*
 * Draws a pie from the first series only. prepare keeps its non-NaN values, turns each into a
 * whole-degree sweep and a composed label, and stores them as PointData in slices. drawChart
 * centres the canvas, then drawSlices and drawLabels2 walk slices from the same start angle, so
 * each label's angle matches its slice. The total field, summed in prepare, divides every sweep
 * and percentage.
 */
package com.quaviza.chart2;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.quaviza.chart.CellValue;
import com.quaviza.chart.model.ColumnSet;
import com.quaviza.chart.model.PointData;
import com.quaviza.format.NumberFormatter;
import com.quaviza.util.MathUtils;
import com.quaviza.canvas.FilterCanvas;

import java.util.ArrayList;

public class PieChart extends ChartRenderer 
{
	/**
	 * The start angle adjustment.
	 */
	protected int startAngle = -90;
	
	
	/**
	 * Whether the slices are drawn clockwise.
	 */
	protected boolean clockwise = true;
	
	/**
	 * The pie radius.
	 */
	protected float radius = 0;
	
	
	private double total = 0;
	private ArrayList slices = new ArrayList();
	
	@Override
	public void prepare()
	{
		PointData d;
		// Only series 0 is read. NaN entries are dropped, while indices keeps each kept value's
		// original position k, so style, extras and category labels still come from the right
		// point.
		Float[] list = data.getValues(0);
		ArrayList values = new ArrayList();
		ArrayList indices = new ArrayList();

		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				if (!Float.isNaN(list[i]))	{
					values.add(list[i]);
					indices.add(i);
					total += list[i];
				}
			}
		}

		for(int i = 0; i < values.size(); i++) {
			d = new PointData();
			d.index = i;
			int k = ((Integer)indices.get(i)).intValue();
			d.amount = ((Float)values.get(i)).floatValue();
			
			d.value = data.getSeries(0).getPointValue(k);
			d.extra = data.getSeries(0).getPointExtra(k);
			d.ratio = data.getSeries(0).getPointRatio(k);
			
			// The sweep is rounded to whole degrees: values 1 and 2 give 1*360/3+0.5 = 120.5 ->
			// 120 and 240.5 -> 240. Rounding can make the sweeps add up to slightly more or less
			// than 360.
			d.count = (int) (d.amount * 360.0 / total + 0.5);
			CellValue cv = new CellValue();
			fillCell(cv, 0, k);
			
			cv.value = (float)d.amount;
			// Label parts are appended in a fixed order: series name, category name, value, then
			// percent. joinLabels inserts a comma and space only when a part already exists.
			if (data.getSeries(0).getLegend() != null  && data.getSeries(0).getLegend().showSeriesName)
				d.label = joinLabels(d.label, data.getSeries(0).getTitle());
			if (data.getSeries(0).getLegend() != null  && data.getSeries(0).getLegend().showCategoryName)
				d.label = joinLabels(d.label, data.getCategories().getLabel(k));
			if(cv.showValue)
				d.label = joinLabels(d.label, "" + NumberFormatter.format(d.amount, 1));
			// The percent is rounded half up to an integer; for example, 1 of 3 gives 33.3+0.5 ->
			// 33 %.
			if (data.getSeries(0).getLegend() != null  && data.getSeries(0).getLegend().showPercent)
				d.label = joinLabels(d.label, (int) (d.amount / total * 100.0 + 0.5) + " %");
			
			d.style = cv;

			slices.add(d);
		} // for i
		
	} // prepare
	
	private String joinLabels(String label1, String label2) {
		return TextUtils.isEmpty(label1) ? label2 : label1 + ", " + label2;
	}
			
	/**
	 * Draws the pie and its labels.
	 */
	@Override
	public boolean drawChart(Canvas canvas)
	{	
		super.onDraw(canvas);
		
		int saveCount = canvas.save();
		
		// The pie fills the smaller view dimension and the origin moves to the view centre, so all
		// slice and label coordinates are relative to the centre.
		this.radius = 0.5f * Math.min(getWidth(), getHeight());
		canvas.translate(getWidth()/2, getHeight()/2);
		
		// Any exception from either pass, such as from the FilterCanvas casts, is printed and
		// drawing stops there; the canvas is still restored to saveCount.
		try 
		{
			drawSlices(canvas);
			drawLabels2(canvas);
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
			
		canvas.restoreToCount(saveCount);
		
		return true;
		
	} // drawChart
	
	/**
	 * Draws the slices.
	 * @param canvas
	 */
	private void drawSlices(Canvas canvas)
	{
		canvas.save();
		PointData d;
		
		// Android measures arc angles clockwise from the positive x axis, so the -90 start puts
		// the first slice at the top.
		int direction = startAngle;
		
		for(int i = 0; i < slices.size(); i++) {
		
			d = (PointData)slices.get(i);
			
			int sweepAngle = d.count;
			if(!clockwise)        sweepAngle = -sweepAngle;
			 
			float r = radius;
			
			// The radius is 0.8 of the pie when a legend exists and its kind is not KIND_3,
			// otherwise 0.6.
			if(data.getSeries(0).getLegend() != null && data.getSeries(0).getLegend().kind != ColumnSet.KIND_3)
				r = radius * 0.80f;
			else 
				r = radius * 0.60f;
			
			// The slice's apex moves out along its middle angle by ratio times r; for example,
			// ratio 0.1 shifts it a tenth of r. The arc's bounding box is centred on that moved
			// point.
			PointF centerPoint = MathUtils.polarPoint(0, 0, d.ratio * r, direction + (sweepAngle / 2f));
			Path slice = new Path();
			slice.moveTo(centerPoint.x, centerPoint.y);
			
			RectF rectf = new RectF(centerPoint.x - r, 
									centerPoint.y - r,
									centerPoint.x + r, 
									centerPoint.y + r);
			
			slice.arcTo(rectf, direction, sweepAngle);
			slice.close();
			direction += sweepAngle;
			
			if(d.value != null)	d.value.draw((FilterCanvas)canvas, rectf, slice);	
			if(d.extra != null) d.extra.strokePath((FilterCanvas)canvas, slice);
		} // for ()
		
		canvas.restore();
		
	} // drawSlices
	
	protected void drawLabels2(Canvas canvas)
	{
		canvas.save();
	
		TextPaint textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		
		int direction = startAngle;
	
		for(int i = 0; i < slices.size(); i++) {
			PointData d = (PointData)slices.get(i);
			CellValue cv = d.style;
			String label = d.label;
			
			// Slices with nothing to show still advance direction, so later labels stay aligned
			// with their slices.
			if(TextUtils.isEmpty(label) && !cv.showValue ) {
				direction += clockwise ? d.count : -d.count;
				continue; 
			}
			
			int sweepAngle = d.count;
			
			if(!clockwise)
				sweepAngle = -sweepAngle;
		
			if(TextUtils.isEmpty(label) && cv.showValue) {
				if(TextUtils.isEmpty(cv.labelText)) {
					label = NumberFormatter.format(cv.value, 1);
				} 
				else label = cv.labelText;
			}
			
			if(TextUtils.isEmpty(label)) {
				direction += sweepAngle;
				continue; 
			}
			
			textPaint.setColor(0xff000000);
			textPaint.setTextSize(20f);
			
			if(cv.labelStyle != null) {
				textPaint.setColor(cv.labelStyle.color);
				textPaint.setTextSize(cv.labelStyle.textSize);	
			}
			
			float x, y;
			double angle;
			
			// Label centered at half the radius
			if(data.getSeries(0).getLegend() != null && data.getSeries(0).getLegend().kind != ColumnSet.KIND_3){
				StaticLayout layout = new StaticLayout(label, textPaint, (int) (radius * 0.5), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
				int w = layout.getWidth();
				int h = layout.getHeight();
				
				angle = Math.PI * (direction + 0.5f * sweepAngle) / 180;
				
				
				x = (float) (radius  * 0.5f * Math.cos(angle) - (float)(w * 0.5));
				y = (float) (radius * 0.5f * Math.sin(angle) - (float)(h * 0.5));
				
				canvas.save();
				canvas.translate(x, y);
				
				layout.draw(canvas);
				canvas.restore();
			
			} // Label at 0.6 of the radius, pushed outward by half its size
			else {			
				StaticLayout layout = new StaticLayout(label, textPaint, (int) (radius * 0.5), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
				int w = layout.getWidth();
				int h = layout.getHeight();
				
				angle = Math.PI * (direction + 0.5f * sweepAngle) / 180;
				
				// For example, at a mid-angle of 0: x = 0.6r - w/2 + w/2 = 0.6r, so the label's
				// near edge starts at 0.6r and it extends outward.
				x = (float) (radius  * 0.6f * Math.cos(angle) - (float)(w * 0.5) + (float)(w * 0.5 * Math.cos(angle)));
				y = (float) (radius * 0.6f  * Math.sin(angle) - (float)(h * 0.5) + (float)(h * 0.5 * Math.sin(angle)));
				
				canvas.save();
				canvas.translate(x, y);
				
				layout.draw(canvas);
				canvas.restore();
			
			}
			
			direction += sweepAngle;
			
		}
		
		canvas.restore();

	}
	
} // class PieChart
