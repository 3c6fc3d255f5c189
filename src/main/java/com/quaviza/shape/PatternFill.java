/*
 * Fills a rect or path with a pattern paint that PaintFactory makes from the pattern type,
 * background colour, pattern id and the density from the ContextHelper. A new paint is built on
 * every draw, the canvas colour filter is applied when set, and exceptions are dropped, so a
 * failed fill draws nothing.
 */
package com.quaviza.shape;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.quaviza.canvas.FilterCanvas;
import com.quaviza.canvas.PaintFactory;
import com.quaviza.platform.ContextHelper;

public class PatternFill extends Effect {
	
	private ContextHelper patternSource;
		
	public int bgColor = 0;
	public int patternId = 0;
	public int type = -1;

	public PatternFill(ContextHelper source) {
		patternSource = source;
	}
	
	@Override
	public void draw(FilterCanvas g, RectF bounds) {
		
		try {
			//create pattern paint
			Paint paint = PaintFactory.createPatternPaint(type, bgColor, patternId, patternSource.getDensity());
			if (paint != null && g.colorFilter != null) {
				paint.setColorFilter(g.colorFilter);
			}
			g.drawRect(bounds, paint);
		} catch (Exception ex) { }
	}
	
	@Override
	public void draw(FilterCanvas g, RectF bounds, Path clipPath) {
		
		try {
			//create pattern paint
			Paint paint = PaintFactory.createPatternPaint(type, bgColor, patternId, patternSource.getDensity());
			if (paint != null && g.colorFilter != null) {
				paint.setColorFilter(g.colorFilter);
			}
			g.drawPath(clipPath, paint);

		} catch (Exception ex) { }
	}
	
	@Override
	public void draw(FilterCanvas g, RectF bounds, Path clipPath, int opacity) {
		
		try {
			//create pattern paint
			Paint paint = PaintFactory.createPatternPaint(type, bgColor, patternId, patternSource.getDensity());
			// This opacity variant passes the canvas filter through createColorFilter instead of
			// applying it directly.
			ColorFilter filter = createColorFilter(opacity, g.colorFilter);
			if (filter != null) {
				paint.setColorFilter(filter);
			}
			g.drawPath(clipPath, paint);

		} catch (Exception ex) { }
	}
}
