/*
 * Base class for chart renderers. It holds the data, plot areas, axis and label views set from
 * outside, records the layout rectangle, and offers draw hooks that subclasses override. Each hook
 * returns false unless overridden. fillCell copies a series' legend column settings into a cell.
 */
package com.quaviza.chart2;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.quaviza.chart.AxisStyle;
import com.quaviza.chart.AxisView;
import com.quaviza.chart.CellValue;
import com.quaviza.chart.model.Bounds;
import com.quaviza.chart.model.ColumnSet;
import com.quaviza.chart.model.DrawingAreaData;
import com.quaviza.chart.model.GridData;

public abstract class ChartRenderer 
{
	protected AxisView labels;
	protected AxisStyle axis;
	protected DrawingAreaData data;
	
	protected GridData plotArea;
	protected GridData secondaryArea;
	
	private Rect bounds = new Rect();
	
	public void setData(DrawingAreaData data) { this.data = data; }
	public void setPlotArea(GridData a) { this.plotArea = a; }
	public void setSecondaryArea(GridData a) { this.secondaryArea = a; }
	public void setLabels(AxisView a) { this.labels = a; }
	public void setAxis(AxisStyle a) { this.axis = a; }
	
	/**
	 * Both are 0 until onLayout has stored a rectangle.
	 */
	public int getWidth() { return bounds.width(); }
	public int getHeight() { return bounds.height(); }
	
	public abstract void prepare();
	
	public void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		bounds.left = l;
		bounds.top = t;
		bounds.right = r;
		bounds.bottom = b;
	}
	
	public void onDraw(Canvas c) 
	{
		
	}
	
	public boolean drawBackground(Canvas c) { return false; }
	public boolean drawOverlay(Canvas c) { return false; }
	public boolean drawRows(Canvas c) { return false; }
	public boolean drawChart(Canvas c) { return false; }
	public boolean drawLabels(Canvas c) { return false; }
	public boolean drawPlots(Canvas c) { return false; }
	public boolean drawGrid(Canvas c) { return false; }
	
	/**
	 * x is the series index and y the legend column; without a legend the cell is left unchanged.
	 */
	public void fillCell(CellValue cell, int x, int y) 
	{
		ColumnSet l2 = data.getSeries(x).getLegend();
		if(l2 != null)
		{	
			cell.labelStyle = l2.style;
			cell.showValue = l2.showValue;
			
			int cid = l2.getColumnId(y);
		    int c=y;
		    
		    // When column y has no id, the columns are searched for one whose id is y: with ids
		    // {5, 2, 7} and y 2, c ends at 1. If nothing matches, or the first id is neither -1
		    // nor y, nothing is copied.
		    if(cid == -1)
		    {
		       // look the id up among all columns
		       for(c=0; c<l2.getColumnCount(); c++)
		       {
		           cid = l2.getColumnId(c);
		           if(cid == y) break;
		       }
		    }
		    if(cid == y)
		    {
			    // An enabled column hides the value; otherwise position, style, name and index
			    // come from the column, and its visibility is OR-ed into showValue.
			    if(l2.isColumnEnabled(c))
			    {	
			    	cell.showValue = false;
			    }else{
				    Bounds line = l2.getRenderer(c);
				    if(line != null)
				    {	
				    	cell.x = line.x;
				    	cell.y = line.y;
				    }
				    cell.showValue |= l2.isColumnVisible(c);
				    if(l2.getColumnStyle(c) != null)
				    	cell.labelStyle = l2.getColumnStyle(c);
				    cell.labelText = l2.getColumnName(c);
				    cell.index = l2.columns[c].id;
			    }
		    }
		}
	}
}
