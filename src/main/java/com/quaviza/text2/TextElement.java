package com.quaviza.text2;

import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;

public abstract class TextElement implements Element {
	
	// The X,Y coordinates to draw at
	protected int x;
	protected int y;
	
	// Draw layer
	protected int layer = 1;
	
	// The bounds determines maximum drawable area
	protected Rect bounds;
	
	// The text to draw
	protected String text;
	
	// The decoded styles bitmask
	protected int styleFlags;
	
	// Whether this text is drawn with a background
	protected boolean hasBackground;
	
	// Whether this text is clipped at the bounds
	protected boolean clipped;
	
	// Position information for each glyph
	protected int [] advances;
	protected int [] offsets;
	
	// True if the glyphs carry vertical offsets as well as advances
	protected boolean vertical = false;
	
	protected void decodeFlags() {
		vertical = (styleFlags & 0x2000) > 0;
		hasBackground = (styleFlags & 0x02) > 0;
		clipped = (styleFlags & 0x04) > 0;
	}
	
	private void prepare(RenderContext context) {
		
		// These passes currently change nothing
		if(bounds != null) {
		}
		
		context.getStyle().getFontId();
		
		if(advances != null) {
			for(int g = 0;g < advances.length;g++) {
			}
		}
		if(offsets != null) {
			for(int g = 0;g < offsets.length;g++) {
			}
		}
		
		context.getFlags();
		
	}
	
	private void applyPaint(RenderContext context, Paint paint) {
		
		paint.setColor(context.getTextColor());
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(context.getStyle().getLineHeight());
		
		if(context.getStyle().getTypeface() != null) {
			paint.setTypeface(context.getStyle().getTypeface());
		}
		
		// Style
		if(context.getStyle().isItalic()) {
			paint.setTextSkewX(-0.15f);
		} else {
			paint.setTextSkewX(0);
		}
		// Strike-through
		if(context.getStyle().isStrikeOut()) {
			paint.setStrikeThruText(true);
		} else {
			paint.setStrikeThruText(false);
		}
		// Underline
		if(context.getStyle().isUnderline()) {
			paint.setUnderlineText(true);
		} else {
			paint.setUnderlineText(false);
		}
	}
	
	public void draw(RenderContext context, Paint paint) {
		
		if(context == null)
			return;
		
		// Prepare for drawing with the current styles
		prepare(context);
		
		// Fetch rendering drawing flags
		int flags = context.getFlags();

		// TA_UPDATECP 1 - Move current position after drawing
		// TA_NOUPDATECP 0
		boolean updateCp 		= 	(flags & 0x01) > 0;
		// Sets the horizontal alignment for positioning the character.
		// TA_LEFT is default
		boolean alignHCenter 	= 	(flags & 0x06) == 0x06;
		boolean alignHRight 	= 	!alignHCenter && (flags & 0x02) == 0x02;
		boolean alignHLeft 		= 	!alignHCenter && !alignHRight;
		// Sets the vertical alignment for positioning the character
		boolean alignVBase 		= 	(flags & 0x18) == 0x18;
		boolean alignVBottom 	= 	!alignVBase && (flags & 0x08) == 0x08;
		// TA_TOP is default
		boolean alignVTop 		= 	!alignVBase && !alignVBottom;
		
		// Current origin
		float originX;
		float originY;
		
		// Compute the target origin
		if(updateCp) {
			originX = context.getOriginX();
			originY = context.getOriginY();
		} else {
			Point2 pt = context.toCanvasPoint(x, y);
			originX = pt.x;
			originY = pt.y;
		}
		
		int escapement = context.getStyle().getEscapement();

		boolean pushed = false;
		
		Point2 pd0 = null;
		Point2 pd1 = null;
		
		if(bounds != null) {
			pd0 = context.toCanvasPoint(bounds.left, bounds.top);
			pd1 = context.toCanvasPoint(bounds.right, bounds.bottom);
			
			// Clip drawing to the StringBounds
			RectF clipRect = new RectF(pd0.x, pd0.y, pd1.x, pd1.y);
			
			// If clipping is set then apply it
			if(clipped) {
				pushed = true;
			
				context.getCanvas().save();
				context.getCanvas().clipRect(clipRect);
			}
			
			// If background is set then apply it
			if(hasBackground) {
				paint.setColor(context.getBackgroundColor());
				paint.setStyle(Style.FILL);
				context.getCanvas().drawRect(clipRect, paint);
			}
		}
		
		// Apply the current painting
		applyPaint(context, paint);

		// Get the paint (font) metrics
		FontMetrics metrics = new FontMetrics();
		paint.getFontMetrics(metrics);
		
		// Compute the final total offset height
		float offsetHeight = 0;
		
		if(vertical && offsets != null) {
			for(int g = 0;g < offsets.length;g++) {
				
				Point2 pt = context.toDocumentPoint(0, offsets[g]);
				offsetHeight += pt.y;
			}
		}
		
		float textHeight = Math.abs(metrics.ascent) + Math.abs(metrics.descent);
		
		if(vertical && offsets != null) {
			for(int g = 0;g < offsets.length - 1;g++) {
				
				Point2 pt = context.toDocumentPoint(0, offsets[g]);
				textHeight += pt.y;
			}
		}
		
		// Compute the draw width of this string
		float textWidth = 0;
		
		// Width up to the measured end of the last glyph
		float measuredWidth = 0;
		
		// Compute the width by accumulating the advances
		if(advances != null && advances.length == text.length()) {
			for(int g = 0;g < advances.length;g++) {

				// For the last glyph measure the text precisely
				if(g == advances.length - 1) {
					
					String measure = text.substring(text.length() - 1);
					measuredWidth = textWidth + paint.measureText(measure);
					
				}
				
				Point2 pt = context.toDocumentPoint(advances[g], 0);
				textWidth = textWidth + pt.x;
			}
		} else {
			textWidth = paint.measureText(text);
			measuredWidth = textWidth;
		}

		// Save original canvas transformation
		context.getCanvas().save();
		
		try {
			
			float x1;
			float x2;
			float y1;
			float y2;

			// Compute the target (x,y) effective coordinates to
			// draw at based on the start/end of the string
			
			if(escapement == 0) {
				
				y1 = originY;
				y2 = originY - offsetHeight;
			
				// Horizontal alignment
				
				// TA_LEFT
				if(alignHLeft) {
					x1 = originX;
					x2 = originX + textWidth;
				// TA_RIGHT
				} else if(alignHRight) {
					x1 = originX - textWidth;
					x2 = x1;
				// TA_CENTER
				} else if(alignHCenter) {
					x1 = originX - textWidth / 2;
					x2 = originX;
				} else {
					x1 = originX;
					x2 = 0;
				}

			} else {
								
				// Horizontal alignment
				
				// TA_LEFT
				if(alignHLeft) {
					x1 = originX;
					x2 = originX + textWidth;
					
					y1 = originY;
					y2 = originY - offsetHeight;
				// TA_RIGHT
				} else if(alignHRight) {
					x1 = originX - textWidth;
					x2 = x1;
					
					y1 = originY + offsetHeight;
					y2 = y1;
				// TA_CENTER
				} else if(alignHCenter) {
					x1 = originX - textWidth / 2;
					x2 = originX;
					
					y1 = originY + offsetHeight / 2;
					y2 = originY;
				} else {
					x1 = originX;
					x2 = 0;
					y1 = originY;
					y2 = 0;
				}
				
			}
		
			// Rotate the canvas around the origin
			if(escapement != 0) {
				context.getCanvas().rotate(-escapement, originX, originY);
			}

			// Vertical alignment (TA_BASELINE needs no adjustment)
			
			// TA_BOTTOM
			if(alignVBottom) {
				y1 = y1 - metrics.descent;
			// TA_TOP
			} else if(alignVTop) {
				y1 = y1 + Math.abs(metrics.ascent);
			}
			
			// Compute the x,y coordinates of the start/end
			// f this string
			float startX = x1;
			float startY = y1;

			float endX = x2;
			float endY = y2;
			
			// Fill the text background unless the background mode is transparent
			if(context.getBgMode() != 0x01) {
				RectF boundsRect = new RectF(startX,
						startY + metrics.descent, 
						startX + measuredWidth, 
						startY + metrics.descent - textHeight);
				paint.setColor(context.getBackgroundColor());
				paint.setStyle(Style.FILL);
				context.getCanvas().drawRect(boundsRect, paint);
			}
			
			paint.setColor(context.getTextColor());
			paint.setStyle(Style.FILL);
			
			// Draw each character glyph seperately with adjusted
			// advance and position from start
			if(advances != null && advances.length == text.length()) {
				boolean hasOffsets = offsets != null && offsets.length == text.length();
				char [] c = text.toCharArray();
				for(int g = 0;g < text.length();g++) {
					
					context.getCanvas().drawText(c, g, 1, startX, startY, paint);
					
					if(hasOffsets) {
						Point2 pt = context.toDocumentPoint(advances[g], offsets[g]);
						startX = startX + pt.x;
						startY = startY - pt.y;
					} else {
						Point2 pt = context.toDocumentPoint(advances[g], 0);
						startX = startX + pt.x;
					}
				}
			} else {
				context.getCanvas().drawText(text, startX, startY, paint);
			}
	        // If TA_UPDATECP then update for relative drawing
	        if(updateCp) {
	        	Point2 npt = new Point2(endX, endY);
	        	if(escapement != 0) {
	        		npt = rotatePoint(npt, new Point2(originX, originY), -escapement);
	        	}
	        	context.moveOrigin(npt.x, npt.y, null);
	        }
		} catch(Exception ex) {
			
		}
		
		// Reset to saved state
		context.getCanvas().restore();
		
		// If requires clip reset
		if(pushed) {
			context.getCanvas().restore();
		}
	}
	
	private Point2 rotatePoint(Point2 point, Point2 origin, int rotation) {
		double angle = Math.toRadians(rotation);

		float x = (point.x - origin.x) * (float) Math.cos(angle) - (point.y - origin.y) * (float) Math.sin(angle) + origin.x;
        float y = (point.x - origin.x) * (float) Math.sin(angle) + (float) Math.cos(angle) * (point.y - origin.y) + origin.y;

		return new Point2(x,y);
	}
}
