/*
 * Represents a page shape that may carry a text paragraph. render draws the shape's background and
 * outline and then the text, rotated by the text style and mirrored when exactly one effective
 * flip applies. The Element selection hooks (translate, moveTo, lineTo, addRectangle, setPath and
 * the selection getters) move points between page coordinates and item-relative ones using flags.x
 * and flags.y, then hand them to the paragraph. mode, set through setLevel, decides whether the
 * item counts as highlighted or grouped and whether render draws its text.
 */
package com.quaviza.model;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.quaviza.canvas.FilterCanvas;
import com.quaviza.layout.TextParagraph;
import com.quaviza.h.text.PageWriter;
import com.quaviza.platform.ContextHelper;
import com.quaviza.shape.ContainerElement;
import com.quaviza.shape.Effect;
import com.quaviza.shape.Renderer;

public class PageItem extends ContainerElement
{
	//superimposed text field
	private TextParagraph content = null;
	/**
	 * When true, findFill takes the host renderer's fill instead of the inherited lookup.
	 */
	private boolean ownsContent = false;
	
	/**
	 * Passed with bounds2 to the paragraph's layoutSelection on every render.
	 */
	public int layer = -1;
	/**
	 * -1 means no level; isHighlighted is true for any other value, isGrouped only for 1, and
	 * render draws text only for -1 or 1.
	 */
	int mode = -1;
	
	private ContextHelper pageSource;
	
	public PageItem(boolean backContent, ContextHelper dataSource)
	{
		ownsContent = backContent;
		pageSource = dataSource;
	}
	
	/**
	 * Keeps the paragraph's selection index in step with the page id when the id changes after
	 * setContent.
	 */
	@Override
	public void setPageId(int i)
	{
		pageId = i;
		
		if (content != null)
			content.setSelectionIndex(pageId);
	}
	
	/**
	 * cont must not be null, since it is dereferenced at once to receive the current page id.
	 */
	public void setContent(TextParagraph cont)
	{
		content = cont;
		
		content.setSelectionIndex(this.getPageID());
	}
	
	@Override
	public Effect findFill(Renderer host)
	{
		Effect e = null;
		
		if (ownsContent)
		{
			if (host != null)
				e = host.getFill();
		}
		else
		{
			e = super.findFill(host);
		}
		
		return e;
	}
	
	@Override
	public void render(FilterCanvas canvas)
	{
		if (hidden)
			return;
		
		// Balanced by the restore below; the two try blocks are separate so a failure while
		// drawing the shape still lets the text draw.
		canvas.save();
		
		// background and outline of the shape
		try
		{
			flags.draw(canvas);
			
			RectF borderRect = new RectF(0.0f, 0.0f, flags.width, flags.height);
			// Without a path list only the outline is stroked around the item's rectangle;
			// otherwise the paths are drawn with the resolved fill and outline.
			if (pathList == null)
			{
				if (outline != null)
					outline.strokeRect(canvas, borderRect);
			}
			else
			{
				Effect filler = findFill(canvas.host);
				pathList.drawPaths(canvas, filler, outline, borderRect);
			}
			
			
		}
		catch (Exception ex)
		{
			Log.w("PageItem", "Failed to draw shape", ex);
		}
		
		try
		{
			if (content != null)
			{
				content.layoutSelection(bounds2, layer);
				
				if (state != null)
					state.draw(canvas);

				if (content.style.rotation != 0.0f)
				{
					canvas.rotate(content.style.rotation, flags.width/2, flags.height/2);
				}
				
				boolean flipH = flags.flipX;
				boolean flipV = flags.flipY;
				
				// With a parent, collectFlags fills the pair that replaces this item's own flip
				// flags.
				if (parent != null)
				{
					boolean [] coords = new boolean [2];
					collectFlags(coords);
					
					flipH = coords[0];
					flipV = coords[1];
				}
				
				if (state != null)
				{
					flipH = flipH ^ state.flipX;
					flipV = flipV ^ state.flipY;
				}
				
				// Example: flipX true and flipY false mirror; both true leave the text unmirrored.
				// Translating by the width and then scaling by -1 sends x to width minus x.
				if (flipH ^ flipV) //exactly one true
				{
					// mirror the canvas horizontally
					canvas.translate(flags.width, 0.0f);
					canvas.scale(-1.0f, 1.0f);
				}
				
				if (mode == -1 || mode == 1)
					content.draw(canvas, bounds2);
				
				if (content != null)
				{
				}
			}
		}
		catch (Exception ex)
		{
			Log.w("PageItem", "Failed to draw text", ex);
		}
		
		canvas.restore();
	}
	
	@Override
	public String getLabel()
	{
		if (content != null)
			return content.getSelectedText();
		else
			return "";
	}
	
	/**
	 * When the paragraph reports a selection start it writes it into pos, which is then shifted
	 * into page coordinates; otherwise pos is left as given.
	 */
	@Override
	public void moveTo(PointF pos)
	{
		if (content != null)
		{
			if (content.getSelectionStart(pos))
				pos.offset(flags.x, flags.y);
		}
	}
	
	@Override
	public void lineTo(PointF pos)
	{
		if (content != null)
		{
			if (content.getSelectionEnd(pos))
				pos.offset(flags.x, flags.y);
		}
	}
	
	/**
	 * Returns flags.y plus the paragraph's selection top, or -1 without content;
	 * ShapeGroup.getSelectedBottom reads it.
	 */
	@Override
	public float getMinX()
	{
		float deflateLeft = -1.0f;
		
		if (content != null)
			deflateLeft = flags.y + content.getSelectionTop();
		
		return deflateLeft;
	}
	
	@Override
	public float getMinY()
	{
		float deflateBottom = -1.0f;
		
		if (content != null)
			deflateBottom = flags.y + content.getSelectionBottom();
		
		return deflateBottom;
	}
	
	/**
	 * Returns flags.y plus the paragraph's trailing y, or 0 without content;
	 * ShapeGroup.getSelectedTop reads it.
	 */
	@Override
	public float getRotationAngle()
	{
		float deflateTop = 0.0f;
		
		if (content != null)
			deflateTop = flags.y + content.getTrailingY();
		
		return deflateTop;
	}
	
	/**
	 * Both corners become item-relative before the paragraph builds its selection path. The
	 * translation back, plus the rotation about (width/2, height/2), applies to the whole path,
	 * including anything it already held.
	 */
	@Override
	public void addRectangle(Path boundingPath, float x, float y, float extentx, float extenty)
	{
		if (content != null)
		{
			content.buildSelectionPath(boundingPath, x-flags.x, y-flags.y, extentx-flags.x, extenty-flags.y);
			
			if (!boundingPath.isEmpty())
			{
				// shift the item-relative path into page coordinates
				Matrix adjustment = new Matrix();
				adjustment.postTranslate(flags.x, flags.y);
				
				if (flags.rotation != 0.0f)
					adjustment.postRotate(flags.rotation,flags.width/2, flags.height/2);
				
				boundingPath.transform(adjustment);
			}
		}
	}
	
	@Override
	public void translate(float x, float y)
	{
		if (content != null)
		{
			// translate to "relative" coordinates
			float xPoint = x - flags.x;
			float yPoint = y - flags.y;
			
			content.selectAt(xPoint, yPoint);
		}
	}
	
	@Override
	public void setPath(Path boundingPath)
	{
		if (content != null)
		{
			content.buildPath(boundingPath);
			
			if (!boundingPath.isEmpty())
			{
				// shift the item-relative path into page coordinates
				Matrix adjustment = new Matrix();
				adjustment.postTranslate(flags.x, flags.y);
				
				if (flags.rotation != 0.0f)
					adjustment.postRotate(flags.rotation,flags.width/2, flags.height/2);
				
				boundingPath.transform(adjustment);
			}
		}
	}
	
	@Override
	public void setText(String text, boolean selected)
	{
		if (content != null)
			content.extendSelection(text, selected);
	}
	
	@Override
	public void deselect()
	{
		if (content != null)
			content.clearSelection();
	}
	
	/**
	 * Clears only the item's selected flag; the paragraph's own selection is cleared by deselect.
	 */
	@Override
	public void invalidate()
	{
		selected = false;
	}
	
	@Override
	public boolean isLocked()
	{
		return (content != null ? content.isAllHidden() : false);
	}
	
	@Override
	public boolean isModified()
	{
		return (content != null ? content.needsRelayout() : false);
	}
	
	@Override
	public void setData(Object with)
	{
		if (content != null)
			content.applyStyle((PageWriter)with);
	}
	
	/**
	 * When the existing path's bounds cover this item's rectangle the path is reset first; either
	 * way the item's rectangle, rotated if needed, is added and selected ends true.
	 */
	@Override
	public void addPath(Path boundingPath)
	{
		if (!boundingPath.isEmpty())
		{
			RectF frame = new RectF();
			boundingPath.computeBounds(frame, true);
			
			if (!frame.contains(flags.x, flags.y, flags.x+flags.width, flags.y+flags.height))
			{
				selected = false;
			}
			else
			{
				boundingPath.reset();
			}
		}
		
		boundingPath.addRect(flags.x, flags.y, flags.x+flags.width, flags.y+flags.height, Path.Direction.CW);
		boundingPath.close();
		
		if (flags.rotation != 0.0f)
		{
			Matrix rotation = new Matrix();
			rotation.postRotate(flags.rotation,flags.width/2, flags.height/2);
			boundingPath.transform(rotation);
		}
		selected = true;
	}
	
	/**
	 * Example: an item at 100,50 with a click at 130,70 is tested as 30,20 against bounds2. On a
	 * hit, if an existing path does not cover the item's rectangle, the method returns false with
	 * selected cleared. Otherwise the path is replaced by the item's rotated rectangle and the
	 * method returns true. A miss clears selected and returns false.
	 */
	@Override
	public boolean containsPoint(Path boundingPath, float x, float y)
	{
		boolean inner = false;
		
		if (content != null)
		{
			// test the point relative to this item's position
			float xPoint = x - flags.x;
			float yPoint = y - flags.y;
			
			if (bounds2.contains(xPoint, yPoint))
			{
				if (!boundingPath.isEmpty())
				{
					RectF frame = new RectF();
					boundingPath.computeBounds(frame, true);
					
					if (!frame.contains(flags.x, flags.y, flags.x+flags.width, flags.y+flags.height))
					{
						selected = false;
						return inner;
					}
					else
					{
						boundingPath.reset();
					}
				}
				
				boundingPath.addRect(flags.x, flags.y, flags.x+flags.width, flags.y+flags.height, Path.Direction.CW);
				boundingPath.close();
				
				if (flags.rotation != 0.0f)
				{
					Matrix rotation = new Matrix();
					rotation.postRotate(flags.rotation,flags.width/2, flags.height/2);
					boundingPath.transform(rotation);
				}
				
				selected = true;
				inner = true;
			}
			else
			{
				selected = false;
			}
		}
		
		return inner;
	}
	
	@Override
	public boolean isEditable()
	{
		return (content != null? content.hasSelection() : false);
	}
	
	/**
	 * Always true, so ShapeGroup.isSelectedEditable is true whenever a selected child is a
	 * PageItem.
	 */
	@Override
	public boolean isClipped()
	{
		return true;
	}
	
	@Override
	public void setLevel(int level)
	{
		mode = level;
	}
	
	@Override
	public boolean isHighlighted()
	{
		return (mode != -1);
	}
	
	@Override
	public boolean isGrouped()
	{
		return (mode == 1);
	}
	
	/**
	 * Draws only the text with its transforms and no outline or path fill. ShapeGroup.drawVisible
	 * calls it for highlighted items.
	 */
	@Override
	public void drawShape(Canvas c)
	{
		if (hidden)
			return;
		
		c.save();
		try
		{
			// draw the shape
			if (content != null)
			{
				flags.draw(c);
				
				if (state != null)
					state.draw(c);
				
				if (content.style.rotation != 0.0f)
					c.rotate(content.style.rotation, flags.width/2, flags.height/2);
				
				if (flags != null)
				{
					// Mirrors when flipX alone is set and state does not flip x as well, or when
					// flipY alone is set; both flags set gives no mirror.
					if ((!flags.flipY && flags.flipX && (state == null || !state.flipX)) ||
							(!flags.flipX && flags.flipY))
					{
						// mirror the canvas horizontally
						c.translate(flags.width, 0.0f);
						c.scale(-1.0f, 1.0f);
					}
				}
				
				content.draw(c, bounds2);
			}
		}
		catch (Exception ex)
		{
			Log.w("PageItem", "Failed to draw highlighted item", ex);
		}
		
		c.restore();
	}
}
