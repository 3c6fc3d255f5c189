/*
 * Draws a radar chart. prepare fixes the number of web levels and the value range. drawLabels then
 * centres the canvas and runs three passes in order: the web, the series polygons, then the value
 * and category labels. drawSeries clears and refills the points list through addPoint, and
 * drawLabels3 reads it afterwards, so the labels come from the series pass just run. Each category
 * takes an equal angular step from startAngle, the same step used by the web, the series and the
 * category labels.
 */
package com.quaviza.chart2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.quaviza.chart.CellValue;
import com.quaviza.chart.model.MarkerShape;
import com.quaviza.format.NumberFormatter;
import com.quaviza.shape.Effect;
import com.quaviza.shape.SolidFill;
import com.quaviza.shape.StrokeStyle;

import java.util.ArrayList;

public class RadarChart extends ChartRenderer 
{
	private int startAngle = -90;
	
	
	/**
	 * The radar radius.
	 */
	private float radius = 0;
	private double minValue = 0;
	private double maxValue = 0;
	private int webCount = 4;
	
	public StrokeStyle lineStyle = null;
	
	ArrayList points = null;
	
	@Override
	public void prepare()
	{
		float val;
		
		points = new ArrayList();
		
		// With a plot area, its tick count sets the number of web levels and the range is read
		// from it; otherwise the range comes from scanning every display value.
		if(plotArea != null ) {
			webCount = plotArea.getTickCount();
			
			maxValue = plotArea.getMin();
			minValue = plotArea.getMax();
		} else {
			// Find the value range
			for(int item = 0; item < data.getItemCount(); item++)
			{
				// The range starts at 0 on both ends, so it always takes in zero: values 5 to 10
				// give a range of 0 to 10.
				for(int point = 0; point < data.getRowCount(); point++) {
				
					val = data.getDisplayValue(item, point);
					if(val > maxValue) {
						maxValue = val;
					}
					if(val < minValue) {
						minValue = val;
					}
					
				} // for
			}
		}
		
		
	}
	
	
	/**
	 * Draws the web, the series and the value labels.
	 */
	@Override
	public boolean drawLabels(Canvas canvas)
	{
		// The web radius is half the smaller view side, and the origin moves to the centre for all
		// three passes.
		this.radius = 0.5f * Math.min(getWidth(), getHeight());
		int saveCount = canvas.save();
		
		canvas.translate(getWidth()/2, getHeight()/2);
		
		// An exception in any pass is printed and skips the remaining passes; restoreToCount still
		// undoes every save made before it.
		try 
		{
			drawGrid2(canvas);
			drawSeries(canvas);

			drawLabels3(canvas);
		} 
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		canvas.restoreToCount(saveCount);
		
		return true;
		
	}
	
	
	/**
	 * Draws the background web.
	 * @param canvas
	 */
	private void drawGrid2(Canvas canvas)
	{
		canvas.save();
		
		Paint paint;
		paint = null;
		
		if (lineStyle != null)
			paint = lineStyle.createPaint();
		
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xff000000);
		}
		
		int numCats = data.getRowCount();
		float startingPoint;
		RadarPoint gridPoints[][] = new RadarPoint[webCount][];
		
		// Float division, so every category gets the same step, e.g. about 51.4 degrees for 7.
		// Zero categories leave no vertices to draw.
		float deltaAngle = 360f/numCats;
		
		float webRadius;
		
		for (int curLevel = 0; curLevel < webCount; curLevel++){
			startingPoint = startAngle;
			
			// Level 0 is the outermost ring: with 4 levels and radius 100 the rings are 100, 75,
			// 50 and 25.
			webRadius = (radius * (webCount - curLevel)) / (webCount);
			
			gridPoints[curLevel] = new RadarPoint[numCats];
			
			for (int j = 0; j < numCats; j++){
				gridPoints[curLevel][j] = new RadarPoint(this);
				
				double angle = startingPoint * Math.PI / 180;	
            
				gridPoints[curLevel][j].x = (float)(webRadius * Math.cos(angle));
				gridPoints[curLevel][j].y = (float)(webRadius * Math.sin(angle));
				
				startingPoint += deltaAngle;	
			}
		}
		
		for (int curLevel = 0; curLevel < webCount; curLevel++)
			for (int curCat = 0; curCat < numCats; curCat++){
				
				// Each ring joins vertex curCat to the next one, and the modulo closes the ring by
				// linking the last vertex back to the first.
				canvas.drawLine(gridPoints[curLevel][curCat].x, gridPoints[curLevel][curCat].y, 
									gridPoints[curLevel][(curCat + 1)%numCats].x, gridPoints[curLevel][(curCat + 1)%numCats].y, paint);
			}
		
		
		for (int curCat = 0; curCat < numCats; curCat++){
						
			// Spokes run from the centre to the outermost ring's vertices; the +1 offset still
			// reaches each vertex once.
			canvas.drawLine(0, 0, 
							gridPoints[0][(curCat + 1)%numCats].x, gridPoints[0][(curCat + 1)%numCats].y, paint);
		}
	
		canvas.restore();
		
	}
	
	/**
	 * Stores a label cell only when fillCell marks it showValue. The cell's x and y from fillCell
	 * are scaled by the view width and height and added to the point's position, so they act as an
	 * offset given in fractions of the view size.
	 */
	void addPoint(float x, float y, float v, int series, int point) {
		CellValue cv = new CellValue();
		cv.value = v;

		fillCell(cv, series, point);

		if(cv.showValue) {
			cv.x = (cv.x * getWidth()) + x;
			cv.y = (cv.y * getHeight()) + y;

			points.add(cv);
		}
	}
	
	/**
	 * Draws the series polygons and their markers.
	 * @param canvas
	 */
	private void drawSeries(Canvas canvas)
	{
		canvas.save();
		
		Paint paint;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		
		int numDataLines = data.getItemCount();
		int numCats = data.getRowCount();
		float val;
		Float[] vals;
		float startingPoint;
		RadarPoint[][] dataPoints = new RadarPoint[numDataLines][];
		
		float webRadius;
		
		points.clear();
		
		float deltaAngle = 360f/numCats;
		
		for (int curDataLine = 0; curDataLine < numDataLines; curDataLine++){
			startingPoint = startAngle;
			
			//obtener los valores de la serie 
			vals = data.getValues(curDataLine);		
			ArrayList values = new ArrayList();
			
			for(int val2 = 0; val2 < vals.length; val2++)
				values.add(vals[val2]);
							
			dataPoints[curDataLine] = new RadarPoint[numCats];
			
			for (int i = 0; i < numCats; i++){
			
				// Distance from the centre is linear in the value: with min 0, max 10 and radius
				// 100, a value of 5 gives 50. Equal min and max put every point at the centre.
				val = (Float) values.get(i);
				
				//Radio del punto
				webRadius = (maxValue == minValue) ? 0 : (float) (radius * (val - this.minValue) / (maxValue - minValue));
				
				dataPoints[curDataLine][i] = new RadarPoint(this);
				
				double angle = startingPoint * Math.PI / 180;
				
				dataPoints[curDataLine][i].x = (float)(webRadius * Math.cos(angle));
				dataPoints[curDataLine][i].y = (float)(webRadius * Math.sin(angle));
				
				addPoint(dataPoints[curDataLine][i].x, dataPoints[curDataLine][i].y, data.getValue(curDataLine, i), curDataLine, i);
				
				startingPoint += deltaAngle;
			}
		}
		
		
		StrokeStyle ss;
		Effect fs;
		
		
		for (int curDataLine = 0; curDataLine < numDataLines; curDataLine++){
		
			data.getSeries(curDataLine).getOrder();
			
			fs = data.getSeries(curDataLine).getPointValue(0);
			ss = data.getSeries(curDataLine).getPointExtra(0);
			
			int color = 0xff00ffff;
			
			// A stroke style on the first point supplies the whole paint; otherwise the first
			// point's solid fill colour is used, or cyan, at width 5.
			if (ss != null) {
				paint = ss.createPaint();
			}
			else {
				if(fs instanceof SolidFill)
					color = ((SolidFill)fs).getColor();
					
				int lineColorCode = color;
				paint.setColor(lineColorCode);
				paint.setStrokeWidth(5.0f);
			}
			for (int curCat = 0; curCat < numCats; curCat++){
				
				//se dibuja la linea que conecta los puntos
				canvas.drawLine(dataPoints[curDataLine][curCat].x, dataPoints[curDataLine][curCat].y, 
								dataPoints[curDataLine][(curCat + 1)%numCats].x, dataPoints[curDataLine][(curCat + 1)%numCats].y, paint);
			}
                
			//pinto el poligono de color solido
			if(data.getStyle() == 7) {
				Path p = new Path();
				paint.setStyle(Paint.Style.FILL);
				
				for (int curCat = 0; curCat < numCats; curCat++){
					
					if(curCat == 0)
						p.moveTo(dataPoints[curDataLine][curCat].x, dataPoints[curDataLine][curCat].y);
					p.lineTo(dataPoints[curDataLine][(curCat + 1)%numCats].x, dataPoints[curDataLine][(curCat + 1)%numCats].y);
				}
				// Alpha 128 makes the filled polygon about half transparent.
				paint.setAlpha(128);
				p.close();
				
				canvas.drawPath(p, paint);
			//pinto el polígono con puntos (markers) en los vértices
			} else if(data.getStyle() == 6) {
				// Style 6 draws a marker of size 20 at each vertex. resolveType returning -2 picks
				// a type from lastDigit of the series index, -1 means no marker, and an exception
				// leaves type 0.
				int markerType;
				MarkerShape shape;
				
				for (int curCat = 0; curCat < numCats; curCat++){
					markerType = 0;
					try {
						markerType = data.getSeries(curDataLine).resolveType();
						if(markerType == -2) 
						markerType = MarkerShape.lastDigit(curDataLine); 
					} catch(Exception e) { }
					
					if(markerType != -1) {
						
						shape = new MarkerShape(dataPoints[curDataLine][curCat].x, dataPoints[curDataLine][curCat].y, 
								markerType, fs, ss, 20);
						shape.draw(canvas);
					}
				}
			}
		}
		
		canvas.restore();
		
	}
	
	
	
	/**
	 * Draws the value labels next to the data points.
	 * @param canvas
	 */
	protected void drawLabels3(Canvas canvas)
	{
		// Category labels around the rim are drawn only when the plot area has autoScale set.
		if(plotArea != null && plotArea.autoScale) {
			drawAxisLabels(canvas);
		}
		
		canvas.save();
		
		TextPaint textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		
		CellValue s;
		
		for(int i = 0; i < points.size(); i++) {
			s = (CellValue)points.get(i);
			
			if(s == null || !s.showValue)
				continue;
			
			
			
			textPaint.setTextSize(20f);
			textPaint.setColor(Color.BLACK);
			
			if(s.labelStyle != null) {
				textPaint.setColor(s.labelStyle.color);
				textPaint.setTextSize(s.labelStyle.textSize);
			}
			
			String value; 
			
			if(TextUtils.isEmpty(s.labelText))
				value = NumberFormatter.format(s.value, 1);
			else value = s.labelText;
			
			float w = textPaint.measureText(value);
			
			// The layout width is the measured text width plus one pixel, so the text stays on one
			// line; its top-left corner is placed at the stored point.
			StaticLayout layout = new StaticLayout(value, textPaint, (int)w+1, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
			
			canvas.save();			
			
			canvas.translate(s.x, s.y);
			
			layout.draw(canvas);
			canvas.restore();
		}
		
		
		canvas.restore();
		
	}
	
	
	void drawAxisLabels(Canvas canvas)
	{
		canvas.save();
		
		TextPaint textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		
		String text;
		float w, h;
		double angle;
		float x, y;
		
		textPaint.setTextSize(20f);
		textPaint.setColor(Color.BLACK);
		
		float deltaAngle = 360f/data.getRowCount();
		float startingPoint = this.startAngle;
		
		for(int i = 0; i < data.getRowCount(); i++) {
			text = data.getCategories().getLabel(i);
			
			StaticLayout layout = new StaticLayout(text, textPaint, (int) (radius * 0.5), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
			w = layout.getWidth();
			h = layout.getHeight();
		
			angle = startingPoint * Math.PI / 180;	
            				
			x = (float) (0.5f * w  * Math.cos(angle));
            							            
            y = (float) (0.5f * h  * Math.sin(angle));
            							            
            // Push the label outward by half its size
        	x = (float) (radius *  Math.cos(angle) - (w * 0.5f) + x);
        	// For example, at the top, at angle -90: x = -w/2 and y = -radius - h, so the label is
        	// centred horizontally and its bottom edge touches the outer ring.
        	y = (float) (radius *  Math.sin(angle) - (h * 0.5f) + y);
			
            canvas.save();			

          	canvas.translate(x, y);
			
			layout.draw(canvas);
			canvas.restore();
            
            startingPoint += deltaAngle;
		}
		  
		
		canvas.restore();
	}
} // class RadarChart
