/*
 * Fills a rectangle or a path with one color, using a paint from getPaint that adds a color filter
 * when createColorFilter returns one for the darken level and the canvas filter. Exceptions thrown
 * while drawing are caught and ignored.
 */
package com.quaviza.shape;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.quaviza.canvas.FilterCanvas;

public class SolidFill extends Effect {
	private int color;
	private Paint fillPaint;
	private Paint filterPaint;
	
	public SolidFill() {
		color = 0;
		fillPaint = null;
		filterPaint = null;
	}

	/**
	 * Keeps one paint for filtered fills and one for plain fills, and resets the chosen paint on
	 * each call. A paint returned earlier is therefore changed by the next call and should not be
	 * held.
	 */
	private Paint getPaint(int darken, ColorMatrixColorFilter filter){
		ColorFilter f = createColorFilter(darken, filter);
		if(f!=null) {
			if(filterPaint==null)
	        	filterPaint = new Paint();
	        else
	        	filterPaint.reset();
	
	        filterPaint.setStyle(Paint.Style.FILL);
	        filterPaint.setAntiAlias(true);
	        
	        filterPaint.setColor(color);
	        
	        filterPaint.setColorFilter(f);
	        
	        return filterPaint;
			
		}else{
			 if(fillPaint==null)
		        	fillPaint = new Paint();
		        else
		        	fillPaint.reset();
		
		        fillPaint.setStyle(Paint.Style.FILL);
		        fillPaint.setAntiAlias(true);
		        
		        fillPaint.setColor(color);
		        return fillPaint;
		}		
	}
	/**
	 * Leaves both paints null; getPaint creates them on first use.
	 */
	public SolidFill(int c) {
		color = c;
	}
	
	@Override
	public void draw(FilterCanvas canvas, RectF bounds) {
		try {
			canvas.drawRect(bounds, getPaint(0, canvas.colorFilter));
		}catch(Exception e) {
			
		}
	}

	@Override
	public void draw(FilterCanvas canvas, RectF bounds, Path clip) {

		draw(canvas, bounds, clip, 0);
	}

	@Override
	public void draw(FilterCanvas canvas, RectF bounds, Path clip, int darken) {
		try {
			canvas.drawPath(clip, getPaint(darken, canvas.colorFilter));
		}catch(Exception e) {
			
		}
	}
		
	public int getColor() {
		return color;
	}
}
