/*
 * Lays out a series of bars from the CellValue entries in values and then paints them. layoutBars2
 * must run first: it maps values through the GridData range into bar rectangles, center points and
 * a baseline, and queues text labels through addLabel. draw then moves the canvas origin to that
 * baseline and mirrors it vertically so positive heights rise. It paints the Effect at the same
 * index in drawables into each bar and finally calls drawLabels. chartType, setSpacing and the
 * model style choose which of four layouts is used.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.quaviza.chart.model.ColumnSet;
import com.quaviza.chart.model.DrawingAreaData;
import com.quaviza.chart.model.GridData;
import com.quaviza.shape.Effect;
import com.quaviza.shape.ImageRenderer;
import com.quaviza.canvas.FilterCanvas;
import com.quaviza.format.NumberFormatter;

import java.util.ArrayList;

public class BarSeries {
	private GridData axis;
	/**
	 * Filled by addLabel and read by drawLabels; it is created on first use, and layoutBars2
	 * appends to it without clearing it.
	 */
	ArrayList labels;
	public RectF bounds = new RectF();
	/**
	 * Selects the layout in layoutBars2: 3 stacks bars by their share of the total, 4 stacks raw
	 * values, and any other value places bars side by side.
	 */
	public int chartType = 0;
	public RectF[] bars;
	public PointF[] points;
	/**
	 * Vertical position of the zero line, set by layoutBars2; draw and drawLabels translate to it,
	 * so every bar and label y is measured upward from it.
	 */
	public float baseline = 0;
	/**
	 * the values in the series
	 */
	public ArrayList values = null;
	/**
	 * the drawables that render this series
	 */
	public ArrayList drawables = new ArrayList();
	/**
	 * In the side-by-side layout barSpacing is the fraction of a bar width by which neighbours
	 * overlap, and barGap is the total outer margin in bar widths; both come from setSpacing.
	 */
	private float barSpacing = 0;
	private float barGap = 0;
	public String numberFormat = null; 
	private DrawingAreaData model;
	
	public BarSeries(GridData axis, DrawingAreaData model){
		this.axis = axis;
		this.model = model;
		values = new ArrayList();
	}
	
	/**
	 * Returns the line height (descent minus ascent) of the value label at the CellValue's text
	 * size, which defaults to 20, or 0 when the label is hidden or its value is NaN.
	 */
	float measureLabelHeight(CellValue cl) {
		float height = 0;
		
		if ( !Float.isNaN(cl.labelValue) && cl.showValue ) {
			float textSize = 20;
			if ( cl != null
					&& cl.labelStyle != null ) {
				textSize = cl.labelStyle.textSize;
			}
			
			TextPaint paint = new TextPaint();
			paint.setAntiAlias(true);
			paint.setTextSize(textSize);
			
			//measure the text
			Paint.FontMetricsInt fmi = new Paint.FontMetricsInt();
	        paint.getFontMetricsInt(fmi);
	        height = (float)(fmi.descent - fmi.ascent);
		}
		return height;
		
	}
	
	/**
	 * Rebuilds bars and points from values; with an empty list it returns at once and leaves
	 * earlier bars in place.
	 */
	public void layoutBars2() {
		if ( values.size() == 0 ) 
			return;
		
		// scaleY is the height divided by (getMin() - getMax()); for example getMin() 100,
		// getMax() 0 and a height of 200 give scaleY 2, a baseline 200 below bounds.top and
		// anchorValue 0, so a value of 40 becomes a bar 80 high.
		double baselineMultiplier = axis.getMin() - axis.getMax();
		double scaleY = bounds.height()/ baselineMultiplier;
		float anchorValue = axis.getMax();
		// With a positive getMin() and a negative getMax() bars start from 0, but scaleY keeps the
		// full range: getMin() 50, getMax() -50 and height 200 put the baseline 100 below the top,
		// and a value of -20 gives -40.
		if ( axis.getMin() > 0f && axis.getMax() < 0f ) {
			baselineMultiplier = axis.getMin();
			anchorValue = 0;
			}
		
		int numBars = values.size();
		
		baseline = bounds.top + (float)(baselineMultiplier * scaleY);
		points = new PointF[numBars];
		
		// The share layout in the else branch is used only when the model style is 2 and either
		// barSpacing is positive or chartType is 3; every other case takes this branch.
		if ((!(barSpacing > 0) && chartType != 3) || model.getStyle() != 2) {
			if (chartType == 3){
				
				bars = new RectF[numBars];
				
				// Absolute values are summed so negative entries count toward the total; NaN
				// entries are left out.
				double sum = 0;

				for(int i=0 ; i<numBars; i+=1){
					float val = ((CellValue)values.get(i)).value;
					if ( Double.isNaN(val)) {
						// skip empty values
					} else {
						sum += Math.abs(val);
					}
				}
				
				float previousY = 0;
				float negValue = 0;

				for(int i=0 ; i<numBars; i+=1){
					// layout the bars one after another on the Y axis.
					bars[i] = new RectF();
					float val = ((CellValue)values.get(i)).value;
					// bars[i] already exists, so a NaN value leaves an empty rectangle and a null
					// entry in points, keeping indexes aligned with values and drawables.
					if ( Double.isNaN(val)) {
						continue;
					}
					// A bar's height is its share of the absolute total times scaleY; with values
					// 10 and 30 and scaleY 2, the heights are 0.5 and 1.5.
					float barHeight = (float)(((val /sum) * scaleY));
					bars[i].left = bounds.width()/3;
					bars[i].right = bounds.width()*2/3;
					points[i] = new PointF();
					points[i].x = bars[i].left + bars[i].width()/2;
					// Positive pieces stack upward from 0 through previousY and negative ones
					// downward through negValue; each point marks the far end of the stack so far.
					if(barHeight>0){
						bars[i].top 	= previousY + barHeight;
						bars[i].bottom 	= previousY;
						previousY += barHeight;
						points[i].y		= previousY;
					}else{
						bars[i].bottom 	= negValue;
						bars[i].top		= negValue + barHeight;
						negValue += barHeight;
						points[i].y		= negValue;
					}
					
				}			
			}
			else if (chartType == 4){
				
				bars = new RectF[numBars];
				
				float previousY = 0;
				float negValue = 0;

				for(int i=0 ; i<numBars; i+=1){
					// layout the bars one after another on the Y axis.
					bars[i] = new RectF();
					float val = ((CellValue)values.get(i)).value;
					if ( Double.isNaN(val)) {
						continue;
					}
					// Unlike type 3, the height here is the raw value times scaleY rather than a
					// share.
					float barHeight = (float)(val * scaleY);
					bars[i].left = bounds.width()/3;
					bars[i].right = bounds.width()*2/3;
					points[i] = new PointF();
					points[i].x = bars[i].left + bars[i].width()/2;
					if(barHeight>0){
						bars[i].top 	= previousY + barHeight;
						bars[i].bottom 	= previousY;
						previousY += barHeight;
						points[i].y		= previousY;
					}else{
						bars[i].bottom 	= negValue;
						bars[i].top		= negValue + barHeight;
						negValue += barHeight;
						points[i].y		= negValue;
					}
					points[i].y = barHeight>0 ? previousY : negValue;
					
				}
			}
			else{	
				bars = new RectF[numBars];
				// The series width holds barGap + numBars - (numBars-1)*barSpacing bar widths;
				// with a width of 300, barGap 1, 3 bars and barSpacing 0.5, each bar is 100 wide,
				// the first starts at 50 and each next one starts 50 further on, ending at 250.
				float width = bounds.width()/(barGap + numBars-(numBars-1)*barSpacing);
				// 获取X方向的偏移量
				float previousX = width*barGap/2;
				
				for(int i=0 ; i<numBars; i+=1){						
						CellValue value = (CellValue)values.get(i);
					
						// layout the bars one after another on the X axis.
						bars[i] = new RectF();
						if ( Double.isNaN(value.value)) {
							continue;
						}
							
						
						float barHeight = (float)((value.value - anchorValue) * scaleY);
						bars[i].left = previousX;
						bars[i].top = 0;
						bars[i].right = previousX + width;
						bars[i].bottom = barHeight;
						points[i] = new PointF();
						points[i].x = bars[i].left + width/2;
						
											
						points[i].y = barHeight;
						
		                // render the number
		                 addLabel(bars[i], points[i].y, value, ColumnSet.KIND_0);
						previousX = previousX + width - barSpacing*width;
				}
			}
		}
		else{
			// horizontal bar split by each value's share of the total
			bars = new RectF[numBars];
			
			double sum = 0;

			for(int i=0 ; i<numBars; i+=1){
				float val = ((CellValue)values.get(i)).value;
				if ( Double.isNaN(val)) {
					// skip empty values
				} else {
					sum += Math.abs(val);
				}
			}
			
			// All bars in this layout share one vertical band, from barBottom/2 to barBottom,
			// where barBottom is half the bounds height plus the label line height of the first
			// value.
			float barBottom = bounds.height()/2 + measureLabelHeight((CellValue)values.get(0));
			float previousX = 0;
			
			for(int i=0 ; i<numBars; i+=1){
				CellValue value = (CellValue)values.get(i);
				bars[i] = new RectF();
				float val = ((CellValue)values.get(i)).value;
				if ( Double.isNaN(val)) {
					continue;
				}
				// Each width is the value's share of the absolute total across the full series
				// width, placed left to right; values 10 and 30 in a width of 400 give bars 100
				// and 300 wide.
				double ratio = val / sum;
				float barHeight = (float)(ratio * scaleY);
				float barWidth = (float)(ratio * bounds.width());
				bars[i].left = previousX;
				bars[i].right = previousX + barWidth;
				points[i] = new PointF();
				points[i].x = bars[i].left;
				bars[i].top = barBottom/2;
				bars[i].bottom = barBottom;
				points[i].y = barBottom/2;
				addLabel(bars[i], points[i].y/2, value, ColumnSet.KIND_1);
				previousX += barWidth;
			}
		}
	}
	/**
	 * Queues a label when the value label is shown, using labelText when it is non-empty and
	 * otherwise labelValue formatted with numberFormat; the text is size 20 and black unless
	 * labelStyle sets both.
	 */
	void addLabel(RectF rect, float y, CellValue cv, int type) {
		if ( !Float.isNaN(cv.labelValue) && cv.showValue ) {
			TextPaint paint = new TextPaint();
			paint.setAntiAlias(true);
			paint.setTextSize(20);
			paint.setColor(Color.BLACK);
			if ( cv.labelStyle != null ) {
				paint.setColor(cv.labelStyle.color);
				paint.setTextSize(cv.labelStyle.textSize);
			}
			String text = "";
	    	if(TextUtils.isEmpty(cv.labelText)){
				text = NumberFormatter.format(cv.labelValue, 1, numberFormat);
			}else{
				text = cv.labelText;
			}
	    	LabelItem label = new LabelItem(this);
			float textWidth 	= paint.measureText(text);
			// The layout width is the measured width truncated to int plus 1, so it is never
			// narrower than the text, which keeps the text on one line.
			StaticLayout layout	= new StaticLayout(text, paint, (int)textWidth+ 1, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
			label.layout = layout;
			
			// x and y give the text's top-left corner, with y measured upward from the baseline;
			// the share layout under legend KIND_0, and legend KIND_1, center the text in the bar,
			// other listed kinds place it against the bar height, and the remaining kinds use cv.x
			// and cv.y as fractions of the series size.
			if (type == ColumnSet.KIND_1 && model.getLegend().kind == ColumnSet.KIND_0) {
				label.x = rect.left + (rect.width()-layout.getWidth())/2f;
        		label.y = rect.bottom - (rect.height()-layout.getHeight())/2f;
			} else {
				if(model.getLegend().kind == ColumnSet.KIND_1){
					label.x = rect.left + (rect.width()-layout.getWidth())/2f;
	        		label.y = rect.bottom - (rect.height()-layout.getHeight())/2f;
				} else if(model.getLegend().kind == ColumnSet.KIND_3){
					label.x = rect.left + (rect.width()-layout.getWidth())/2f;
	        		label.y = rect.height() + layout.getHeight();
				} else if(model.getLegend().kind == ColumnSet.KIND_5){
					label.x = rect.left +(rect.width()-layout.getWidth())/2f;
					label.y = rect.height();
				} else if(model.getLegend().kind == ColumnSet.KIND_6||model.getLegend().kind == ColumnSet.KIND_7){
					label.x = rect.left + (rect.width()-layout.getWidth())/2f;
	        		label.y = layout.getHeight();
				} else if(model.getLegend().kind == ColumnSet.KIND_2){
					label.x = rect.left + (rect.width()-layout.getWidth())/2f;
					label.y = rect.height() - layout.getHeight();
				} else{
					label.x = rect.left + cv.x * bounds.width();
	        		label.y = y - cv.y * bounds.height();
				}
        	}
			if ( labels == null ) {
				labels = new ArrayList();
			}
			labels.add(label);
			
		}
	}

	/**
	 * Needs bars from layoutBars2, a canvas that is a FilterCanvas and at least as many drawables
	 * as bars; null drawables are skipped.
	 */
	public void draw(Canvas c){
		

		c.save();
		c.translate(0, baseline);
		// Mirroring at the baseline makes positive bar heights grow upward on screen.
		c.scale(1, -1);
		
		Paint p = new Paint();
		p.setAntiAlias(true);
		
		for(int i=0 ; i<bars.length; i+=1){
			c.save();
			RectF bar = bars[i];
			c.translate(bar.left, bar.top);
			FilterCanvas fc = (FilterCanvas) c;
			Effect d = (Effect) drawables.get(i);
			
			if ( d != null ) {
				if ( d instanceof ImageRenderer ) {
					ImageRenderer r = (ImageRenderer)d;
					// Images are marked flipVertical because they are drawn into the mirrored
					// canvas.
					r.flipVertical = true;
					
					 if(r.cropRect!= null){
						 r.cropRect.left = 0;
						 r.cropRect.right = 0;
						 r.cropRect.bottom = 0;
						 // The crop top is 1 minus the bar's fraction of the series height; a bar
						 // 50 high in bounds 200 high gives 0.75.
						 r.cropRect.top = 1f - bar.height()/bounds.height();
					 }
					 
				}
				((Effect) drawables.get(i)).draw(fc, new RectF(0,0,bar.width(),bar.height()));
			}
		
			c.restore();
		}
		c.restore();
		
		// draw the labels for the bars
		
		drawLabels(c);
	}
	
	/**
	 * Applies the same baseline mirror as draw, then mirrors again at each label so the text reads
	 * upright and hangs down from its (x, y) corner.
	 */
	void drawLabels(Canvas canvas) {
		if ( labels == null )
			return;
		
		canvas.save();
		canvas.translate(0, baseline);
		canvas.scale(1, -1);
		int numLabels = labels.size();
		for(int i=0; i<numLabels; i+=1){
			LabelItem l = (LabelItem)labels.get(i);
			canvas.save();
			canvas.translate(l.x, l.y);
			canvas.scale(1, -1);
			l.layout.draw(canvas);
			canvas.restore();
		}
		canvas.restore();	
	}

	/**
	 * gap sets barGap and spacing sets barSpacing; a positive spacing also affects which layout
	 * layoutBars2 picks.
	 */
	public void setSpacing(float gap, float spacing){
		this.barSpacing = spacing;
		this.barGap = gap;
	}
}
