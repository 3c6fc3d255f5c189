/*
 * Lays out and draws an area-style chart with one PointLabelSeries per series. onLayout rebuilds
 * that list on each layout pass and fills each series with one cell per row. drawPlots then draws
 * each series' shapes followed by its labels.
 */
package com.quaviza.chart2;

import android.graphics.Canvas;

import com.quaviza.chart.CellValue;
import com.quaviza.chart.PointLabelSeries;
import com.quaviza.chart.model.DataSeries;

import java.util.ArrayList;

public class AreaRenderer extends GridChart 
{
	@Override
	public void prepare() 
	{
		
	}
	
	private ArrayList areaRows = new ArrayList();
	
	@Override 
	public void onLayout(boolean changed, int left, int top, int right, int bottom) 
	{
		super.onLayout(changed,left,top,right,bottom);
		this.areaRows.clear();
		
		if(data != null)
		{
			int rows = data.getRowCount();
			if(rows < 1) 
			{
				// With no rows the category count is used instead; if that is also zero, no series
				// are built.
				rows = data.getCategoryCount();
				if(rows < 1) return;
			}
			
			int cols = data.getItemCount();
			
			for(int i=0; i<cols; i++)
			{
				PointLabelSeries tag = new PointLabelSeries(this.plotArea,this.secondaryArea);
				DataSeries s = data.getSeries(i);
				
				tag.bounds.left = 0;
				tag.bounds.bottom = this.getHeight();
				tag.bounds.top = 0;
				tag.bounds.right = this.getWidth();
				
				tag.setDataSet(s);
				tag.setModel(data);
				
				for(int r=0; r<rows; r++)
				{
					CellValue cell = new CellValue();
					fillCell(cell,i,r);
					cell.value = data.getValue(i,r);
					cell.labelValue = data.getDisplayValue(i,r);
					
					tag.labels.add(cell);
				}
				
				ArrayList extra = s.getExtras();
				if(extra != null)
				{
					tag.seriesList = extra;
				}
				// Runs after all cells and extras are set, since it works from them.
				tag.layoutPoints();
				
				this.areaRows.add(tag);
			}
		}
	}

	@Override
	public boolean drawPlots(Canvas c)
	{
		super.onDraw(c);
		
		c.save();
		for(int i=0; i<areaRows.size(); i++)
		{
			((PointLabelSeries)areaRows.get(i)).drawShapes(c); //drawings
			((PointLabelSeries)areaRows.get(i)).drawLabels(c); //labels
		}
		c.restore();
		
		return true;
	}
}
