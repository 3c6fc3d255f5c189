/*
 * Holds a page's elements and a backdrop fill, and renders them in list order onto a canvas
 * cleared to white, or into a new bitmap scaled from the page frame to pixel size. Most methods
 * take points in view units, divide by the ratio of pageWidth or pageHeight to the frame size to
 * get page units, and forward the call to each child whose isSelected is true. Queries over the
 * selection return the value of the last selected child in list order. hitTestChildren starts a
 * selection by invalidating every child and then testing from the topmost child down.
 */
package com.quaviza.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.quaviza.canvas.FilterCanvas;
import com.quaviza.h.text.PageWriter;
import com.quaviza.shape.Effect;
import com.quaviza.shape.Element;
import com.quaviza.shape.Renderer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShapeGroup extends Renderer 
{
	/**
	 * Order matters: draw and render go front to back, so later children are painted over earlier
	 * ones.
	 */
	private List children = new ArrayList();
	public Effect backdrop = null;
	/**
	 * Handed to every child in addChild.
	 */
	private int pageId = 0;
	public String name = "";
	
	public ShapeGroup(int pageId)
	{
		super();
		this.pageId = pageId;
	}
	
	/**
	 * Every child is invalidated first; the loop then runs from last to first and stops at the
	 * first hit, so this call newly selects at most one child. Example: pageWidth 1200 over a
	 * frame width of 600 gives a scale of 2, so x 300 is tested as 150.
	 */
	public void hitTestChildren(Path contour, int pageWidth, int pageHeight, float x, float y)
	{
		float scaleX = (float)pageWidth / frame.width;
		float scaleY = (float)pageHeight / frame.height;
		
		Iterator it = children.iterator();
		while (it.hasNext())
		{
			Element child = (Element)it.next();
			child.invalidate();
		}
		
		for (int i =children.size()-1; i>=0; i--)
		{
			Element child = (Element)children.get(i);
			if (child.containsPoint(contour, x/scaleX, y/scaleY))
				break;
		}
	}
	
	/**
	 * Returns the view-to-page ratio itself, not a converted coordinate. Example: 1200 over 600
	 * gives 2.
	 */
	public float toUnitX(int pageWidth)
	{
		return (float)pageWidth/ frame.width;
	}
	
	public float toUnitY(int pageHeight)
	{
		return (float)pageHeight/frame.height;
	}
	
	/**
	 * x acts as a multiplier and y as an offset on each editable child's top and bottom. Example:
	 * x 2, y 10, top 100 and height 50 give ex 210 and ey 310, which pass for pageWidth 300 and
	 * pageHeight 400.
	 */
	public Element findChildAt(int pageWidth, int pageHeight, float x, float y)
	{
		Element group = null;
		float acceptableX = 0.0f;
		
		for (int i=0; i<children.size(); i++)
		{
			Element obj = (Element)children.get(i);
			if (obj.isEditable())
			{	
				float ex = (obj.flags.y)*x+y;
				float ey = (obj.flags.y+obj.flags.height)*x+y;
				
				// the scaled bottom must pass pageWidth and the scaled top must stay below pageHeight
				if (!(ey>pageWidth) || !(ex<pageHeight))
					continue;
				
				// keep the child with the smallest scaled top
				if (group==null || ex < acceptableX)
				{
					acceptableX = ex;
					group = obj;
				}
			}
		}
		
		return group;
	}
	
	public void transformSelected(Path boundingPath, int pageWidth, int pageHeight, float x, float y, float extentX, float extentY)
	{
		float xScale = (float)pageWidth / frame.width;
		float yScale = (float)pageHeight / frame.height;
		
		// Both corners are converted to page units before any child receives them.
		x = (float)x/xScale;
		y = (float)y/yScale;
		
		extentX = (float)extentX/xScale;
		extentY = (float)extentY/yScale;
		
		for (int i=0,cnt=children.size(); i<cnt; i++)
		{
			Element child = (Element)children.get(i);
			if (child.isSelected())
				child.addRectangle(boundingPath, x, y, extentX, extentY);
		}
	}
	
	/**
	 * 0 when nothing is selected.
	 */
	public float getSelectedTop()
	{
		float top = 0.0f;
		int cnt = children.size();
		
		for (int i=0;i<cnt;i++)
		{
			Element child = (Element)children.get(i);
			
			if (child.isSelected())
				top = child.getRotationAngle();
		}
		
		return top;
	}
	
	public void moveSelected(float x, float y, int pageWidth, int pageHeight)
	{
		float scaleX = (float)pageWidth / frame.width;
		float scaleY = (float)pageHeight / frame.height;
		
		int cnt = children.size();
		
		// translate the changes from the zoomed unit into
		// the base unit
		float newX = (float)x/scaleX;
		float newY = (float)y/scaleY;
		
		for (int i=0;i<cnt;i++)
		{
			Element child = (Element)children.get(i);
			
			if (child.isSelected())
				child.translate(newX, newY);
		}
	}
	
	/**
	 * Every selected child writes into the same changes path.
	 */
	public void appendSelected(Path changes, int pageWidth, int pageHeight)
	{
		int cnt = children.size();
		
		for (int i=0; i<cnt; i++)
		{
			Element child = (Element)children.get(i);
			
			if (child.isSelected())
				child.setPath(changes);
		}
	}
	
	public String getSelectedText()
	{
		String text = "";
		int cnt = children.size();
		
		for (int i=0; i<cnt; i++)
		{
			Element child = (Element)children.get(i);
			
			if (child.isSelected())
				text = child.getLabel();
		}
		
		return text;
	}
	
	/**
	 * Children first write page coordinates into co, then co is scaled to view units; if no child
	 * writes, the incoming value is scaled anyway. Example: scale 2 and a start of 40,15 give
	 * 80,30.
	 */
	public void moveSelectedPoint(PointF co, int pageWidth, int pageHeight)
	{
		float scaleX = (float)pageWidth / frame.width;
		float scaleY = (float)pageHeight / frame.height;
		
		int cnt = children.size();
		for (int i=0;i<cnt; i++)
		{
			Element child = (Element)children.get(i);
			if (child.isSelected())
				child.moveTo(co);
		}
		
		co.x *= scaleX;
		co.y *= scaleY;
	}
	
	public void resizeSelectedPoint(PointF co, int pageWidth, int pageHeight)
	{
		float scaleX = (float)pageWidth / frame.width;
		float scaleY = (float)pageHeight / frame.height;
		
		int cnt = children.size();
		for (int i=0; i<cnt; i++)
		{
			Element child = (Element)children.get(i);
			if (child.isSelected())
				child.lineTo(co);
		}
		
		co.x *= scaleX;
		co.y *= scaleY;
	}
	
	/**
	 * Takes its value from the child's getMinX; -1 when nothing is selected.
	 */
	public float getSelectedBottom()
	{
		float bottom = -1.0f;
		int cnt = children.size();
		
		for (int i=0; i<cnt; i++)
		{
			Element child = (Element)children.get(i);
			if (child.isSelected())
				bottom = child.getMinX();
		}
		
		return bottom;
	}
	
	/**
	 * Takes its value from the child's getMinY; -1 when nothing is selected.
	 */
	public float getSelectedRight()
	{
		float right = -1.0f;
		int cnt = children.size();
		
		for (int i=0; i<cnt; i++)
		{
			Element child = (Element)children.get(i);
			
			if (child.isSelected())
				right = child.getMinY();
		}
		
		return right;
	}
	
	public void setSelectedProperty(String property, boolean selected)
	{
		int cnt = children.size();
		
		for (int i=0; i<cnt; i++)
		{
			Element child = (Element)children.get(i);
			if (child.isSelected())
				child.setText(property, selected);
		}
	}
	
	/**
	 * Clears the paragraph selection of every child, selected or not.
	 */
	public void resetChildren()
	{
		int cnt = children.size();
		
		for (int i=0; i<cnt; i++)
		{
			Element child = (Element)children.get(i);
			child.deselect();
		}
	}
	
	public void setSelectedMode(int mode)
	{
		int cnt = children.size();
		
		for (int i=0; i<cnt; i++)
		{
			Element child = (Element)children.get(i);
			if (child.isSelected())
				child.setLevel(mode);
		}
	}
	
	/**
	 * Only children at mode 1 are reset to -1; other non-default modes stay.
	 */
	public void clearSelectedModes()
	{
		int cnt = children.size();
		
		for (int i=0; i<cnt; i++)
		{
			Element child = (Element)children.get(i);
			if (child.isGrouped())
				child.setLevel(-1);
		}
	}
	
	/**
	 * The first exception ends the loop, so later children are not drawn.
	 */
	public void drawVisible(Canvas canvas)
	{
		try
		{
			int cnt = children.size();
			for (int i=0; i<cnt; i++)
			{
				Element obj = (Element)children.get(i);
				if (!obj.isHighlighted())
					continue;
				
				obj.drawShape(canvas);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		catch (OutOfMemoryError er)
		{
			er.printStackTrace();
			System.gc();
		}
	}
	
	/**
	 * Returns null if creation or drawing fails. The canvas is scaled so children draw in page
	 * units; example: 1200x1600 pixels for a 600x800 frame gives a zoom of 2 on both axes.
	 */
	public Bitmap createBitmap(int width, int height)
	{
		try 
		{
			Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			FilterCanvas c = new FilterCanvas(this);
			c.setBitmap(image);
			
			float zoomWidth = (float)width / frame.width;
			float zoomHeight = (float)height / frame.height;
			
			c.zoomX = zoomWidth;
			c.zoomY = zoomHeight;
			c.scale(zoomWidth, zoomHeight);
			
			draw(c);
			return image;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		catch (OutOfMemoryError ex)
		{
			ex.printStackTrace();
			System.gc();
		}
		
		return null;
	}
	
	public void draw(FilterCanvas c) 
	{
		c.save();
		
		try
		{
			RectF bmpFrame = new RectF(0.0f,0.0f,this.frame.width,this.frame.height);
			Paint erase = new Paint();
			erase.setColor(Color.WHITE);
			erase.setStyle(Paint.Style.FILL);
			erase.setAntiAlias(true);
			erase.setFilterBitmap(true);
			
			// Painting white first keeps a transparent bitmap from showing through where the
			// backdrop and children leave gaps.
			c.drawRect(bmpFrame, erase); //clear the canvas
			
			if (backdrop != null)
				backdrop.draw(c, bmpFrame);
			
			int cnt = children.size();
			
			
			for (int i=0; i<cnt; i++)
			{
				Element obj = (Element)children.get(i);
				obj.render(c);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		
		c.restore();
	}
	
	/**
	 * Null is ignored.
	 */
	public void addChild(Element obj)
	{
		if (obj != null)
		{
			children.add(obj);
			obj.setPageId(pageId);
		}
	}
	
	public boolean isModified()
	{
		int len = children.size();
		boolean modified = false;
		
		for (int i=0; i<len; i++)
		{
			Element nextChild = (Element)children.get(i);
			// The non-short-circuit | makes every child's isModified run; null entries leave the
			// result as it is.
			modified = (nextChild == null ? modified : 
				nextChild.isModified() | modified);
		}
		
		return modified;
	}
	
	/**
	 * The result is the isLocked value of the last selected child, or false if none is selected.
	 */
	public boolean isSelectedModified()
	{
		int len = children.size();
		boolean modified = false;
		
		for (int i=0; i<len; i++)
		{
			Element nextChild = (Element)children.get(i);
			
			modified = (nextChild == null ? modified : (
					nextChild.isSelected() ? nextChild.isLocked() : modified	
			));
		}
		
		return modified;
	}
	
	public void applyData(PageWriter with)
	{
		int len = children.size();
		
		for (int i=0; i<len; i++)
		{
			Element current = (Element)children.get(i);
			current.setData(with);
		}
	}
	
	/**
	 * The result is the isEditable value of the last selected child.
	 */
	public boolean isSelectedLocked()
	{
		int len = children.size();
		boolean editable = false;
		
		for (int i=0; i<len; i++)
		{
			Element child = (Element)children.get(i);
			editable = (child == null? editable : 
				child.isSelected() ? child.isEditable() : editable
			);
		}
		
		return editable;
	}
	
	/**
	 * The result is the isClipped value of the last selected child.
	 */
	public boolean isSelectedEditable()
	{
		int len = children.size();
		boolean clipped = false;
		
		for (int i=0; i<len; i++)
		{
			Element child = (Element)children.get(i);
			clipped = (child == null ? clipped : 
				child.isSelected() ? child.isClipped() : clipped
			);
		}
		
		return clipped;
	}
	
	@Override
	public void render(FilterCanvas g, Element skip) {}
	
	/**
	 * PageItem.findFill returns this backdrop when its ownsContent flag is set.
	 */
	@Override
	public Effect getFill() 
	{
		return backdrop;
	}
	
	public void toFinish()
	{
		// mark the backdrop as finished
		if (backdrop != null)
			backdrop.cancelled = true;
	}
}
