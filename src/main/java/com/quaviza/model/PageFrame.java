/*
 * Holds a text paragraph inside a rectangular frame on the page: it lays out the frame and its
 * inset content area, draws a fill, four edges, two diagonals and then the text, and hit-tests
 * clicks for selection. setBounds places the frame and computes frameRect and contentRect from the
 * current padding, so padding should be assigned before setBounds, and setBounds must run before
 * draw or selectAt read those rectangles. Style values come first from padding and then, slot by
 * slot, from defaultPadding. Text layout and drawing go through the TextParagraph set by
 * setContent, which receives paintState on every draw and zoom update.
 */
package com.quaviza.model;

import android.graphics.Path;
import android.graphics.RectF;

import com.quaviza.canvas.FilterCanvas;
import com.quaviza.layout.TextParagraph;
import com.quaviza.shape.Effect;
import com.quaviza.shape.Slot;
import com.quaviza.shape.StrokeStyle;
import com.quaviza.shape.Transform;

public class PageFrame
{
	//accessible
	//--------------------------------------------------
	public Transform bounds = new Transform();
	/**
	 * Passed unchanged to the paragraph both when drawing and when laying out runs for a new zoom.
	 */
	public Slot paintState = null;
	
	public int horizontalScale = 1;
	public int verticalScale = 1;
	
	public boolean enabled = false;
	public boolean visible = false;
	//--------------------------------------------------
	
	//--------------------------------------------------
	private TextParagraph content = null;
	
	/**
	 * frameRect inset by the padding; the paragraph is drawn into it, and selectAt uses it as the
	 * hit area.
	 */
	public RectF contentRect = new RectF();
	/**
	 * In the frame's own coordinates: it starts at 0,0 and has the size of bounds.
	 */
	public RectF frameRect = new RectF();
	
	/**
	 * Supplies padding insets, fill, borders and the clip flag, and wins over defaultPadding.
	 */
	public CellLayoutStyle padding = null;
	/**
	 * Fills only the fill and border slots that padding leaves null; it never affects the insets
	 * or clipping.
	 */
	public CellBorderSet defaultPadding = null;
	
	
	/**
	 * Both are set by selectAt; selectedText keeps the last selected text even after a miss clears
	 * selected.
	 */
	boolean selected = false;
	String selectedText = "";
	//--------------------------------------------------
	
	public void setContent(TextParagraph c) {content = c;}
	
	/**
	 * Padding is read at call time, so later padding changes need another setBounds. Example with
	 * no padding and bounds 200x100: contentRect becomes left 9.6, right 190.4, top 4.8, bottom
	 * 95.2.
	 */
	private void layoutRects()
	{
		float topPadding = 4.8f;
		float rightPadding = 9.6f;
		float bottomPadding = 4.8f;
		float leftPadding = 9.6f;
		
		if (padding != null)
		{
			topPadding = padding.paddingTop;
			rightPadding = padding.paddingRight;
			bottomPadding = padding.paddingBottom;
			leftPadding = padding.paddingLeft;
		}
		
		frameRect.left = 0.0f;
		frameRect.right = bounds.width;
		frameRect.bottom = bounds.height;
		frameRect.top = 0.0f;
		
		contentRect.left = frameRect.left + leftPadding;
		contentRect.right = frameRect.right - rightPadding;
		contentRect.top = frameRect.top + topPadding;
		contentRect.bottom = frameRect.bottom - bottomPadding;
	}
	
	/**
	 * Position goes into both x/y and translateX/translateY of bounds; selectAt later subtracts
	 * x/y to make page points frame-relative.
	 */
	public void setBounds(RectF r)
	{
		bounds.x = r.left;
		bounds.translateX = r.left;
		bounds.y = r.top;
		bounds.translateY = r.top;
		bounds.width = r.width();
		bounds.height = r.height();
		
		layoutRects();
	}
	
	
	/**
	 * With content, the result is the paragraph's height for the width left after the horizontal
	 * padding, and no vertical padding is added. Example: width 100 with the default padding gives
	 * a usable width of 80.8. Without content it is only the vertical padding, 9.6 by default.
	 */
	public float measureContent(float width)
	{
		float topPadding = 4.8f;
		float rightPadding = 9.6f;
		float bottomPadding = 4.8f;
		float leftPadding = 9.6f;
		
		if (padding != null)
		{
			topPadding = padding.paddingTop;
			rightPadding = padding.paddingRight;
			bottomPadding = padding.paddingBottom;
			leftPadding = padding.paddingLeft;
		}
		
		float usable = width - leftPadding - rightPadding;
		
		// without content only the vertical padding is needed
		float requiredHeight = bottomPadding + topPadding;
		
		if (content != null)
			requiredHeight = content.measureHeight(usable);
		
		return requiredHeight;
	}
	
	public void draw(FilterCanvas canvas)
	{
		// Balanced by the restore at the end; an Exception inside the try is swallowed, so the
		// restore still runs and the canvas state is put back.
		canvas.save();
		
		try
		{
			// draw the backing for this thing
			bounds.draw(canvas);
			
			Effect fill = null;
			StrokeStyle upperLeftLine = null;
			StrokeStyle lowerLeftLine = null;
			StrokeStyle upperRightLine = null;
			StrokeStyle lowerRightLine = null;
			StrokeStyle upperDiagonal = null;
			StrokeStyle lowerDiagonal = null;
			boolean clip = false;
			
			// The local names do not match the edges drawn: upperLeftLine strokes the left edge,
			// upperRightLine the top, lowerLeftLine the right and lowerRightLine the bottom.
			if (padding != null)
			{
				fill = padding.background;
				upperLeftLine = padding.leftBorder;
				lowerLeftLine = padding.rightBorder;
				upperRightLine = padding.topBorder;
				lowerRightLine = padding.bottomBorder;
				upperDiagonal = padding.diagonalBorder;
				lowerDiagonal = padding.innerBorder;
				clip = padding.visible;
			}
			
			// Each slot is filled separately, so a padding that sets only some borders keeps the
			// rest from defaultPadding; clip comes from padding alone.
			if (defaultPadding != null)
			{
				if (fill == null)
					fill = defaultPadding.background;
				
				if (upperLeftLine == null)
					upperLeftLine = defaultPadding.leftBorder;
				
				if (lowerLeftLine == null)
					lowerLeftLine = defaultPadding.rightBorder;
				
				if (upperRightLine == null)
					upperRightLine = defaultPadding.topBorder;
				
				if (lowerRightLine == null)
					lowerRightLine = defaultPadding.bottomBorder;
				
				if (upperDiagonal == null)
					upperDiagonal = defaultPadding.diagonalDownBorder;
				
				if (lowerDiagonal == null)
					lowerDiagonal = defaultPadding.diagonalUpBorder;
			}
			
			// The fill covers the whole frame, padding included, and comes before the lines so
			// that they show on top of it.
			if (fill != null)
				fill.draw(canvas, frameRect);
			
			// border and diagonal lines of the frame: left, top, right and bottom edges, then the
			// top-left to bottom-right and the bottom-left to top-right diagonals
			if (upperLeftLine != null)
			{
				Path line = new Path();
				line.moveTo(frameRect.left, frameRect.bottom);
				line.lineTo(frameRect.left, frameRect.top);
				upperLeftLine.strokePath(canvas,line);
			}
			
			if (upperRightLine != null)
			{
				Path line = new Path();
				line.moveTo(frameRect.left, frameRect.top);
				line.lineTo(frameRect.right, frameRect.top);
				upperRightLine.strokePath(canvas, line);
			}
			
			if (lowerLeftLine != null)
			{
				Path line = new Path();
				line.moveTo(frameRect.right, frameRect.top);
				line.lineTo(frameRect.right, frameRect.bottom);
				lowerLeftLine.strokePath(canvas, line);
			}
			
			if (lowerRightLine != null)
			{
				Path line = new Path();
				line.moveTo(frameRect.left, frameRect.bottom);
				line.lineTo(frameRect.right, frameRect.bottom);
				lowerRightLine.strokePath(canvas, line);
			}
			
			if (upperDiagonal != null)
			{
				Path line = new Path();
				line.moveTo(frameRect.left, frameRect.top);
				line.lineTo(frameRect.right, frameRect.bottom);
				upperDiagonal.strokePath(canvas, line);
			}
			
			if (lowerDiagonal != null)
			{
				Path line = new Path();
				line.moveTo(frameRect.left, frameRect.bottom);
				line.lineTo(frameRect.right, frameRect.top);
				lowerDiagonal.strokePath(canvas, line);
			}
			
			if (content != null)
			{
				// Clipping uses frameRect, not contentRect, so text may run into the padding but
				// not past the frame; the clip lasts until the restore.
				if (clip)
					canvas.clipRect(frameRect);
				
				content.drawWithFill(canvas, contentRect, paintState);
			}
		}
		catch (Exception ex)
		{
		}
		
		canvas.restore();
	}
	
	/**
	 * A failing relayout is swallowed, leaving the paragraph's previous run layout in place.
	 */
	public void updateZoom(float zoom)
	{
		try
		{
			if (content != null)
				content.layoutRuns(zoom, paintState);
		}
		catch (Exception ex)
		{
			
		}
	}
	
	public void refresh()
	{
		if (content != null)
			content.invalidateRuns();
	}
	
	/**
	 * x and y are page coordinates; only a point inside contentRect counts, so a click in the
	 * padding is a miss. Example: bounds at 50,20 with default padding and a click at 55,30 give
	 * 5,10, which lies left of 9.6 and clears selected. On a hit the whole frame is added to
	 * highlighted in page coordinates. Without content, nothing changes.
	 */
	public void selectAt(Path highlighted, float x, float y)
	{
		if (content != null)
		{
			float translatedX = x - bounds.x;
			float translatedY = y - bounds.y;
			
			if (contentRect.contains(translatedX, translatedY))
			{
				highlighted.addRect(bounds.x, bounds.y, bounds.x + bounds.width, bounds.y + bounds.height, Path.Direction.CW);
				highlighted.close();
				selected = true;
				selectedText = content.getAllText();
			}
			else
			{
				selected = false;
			}
		}
	}
	
	public boolean isSelected()
	{
		return selected;
	}
	
	public String getSelectedText()
	{
		return selectedText;
	}
}
