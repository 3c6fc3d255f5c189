/*
 * Lays out and draws bars with one RowView per series. onLayout gives each row its values as
 * xValues and the base each bar starts from as yValues, then lays it out. drawRows draws the rows
 * in reverse.
 */
package com.quaviza.chart2;

import android.graphics.Canvas;

import com.quaviza.chart.CellValue;
import com.quaviza.chart.RowView;

import java.util.ArrayList;

public class BarRenderer extends GridChart 
{
	@Override
	public void prepare() 
	{
		
	}

	private ArrayList rows = new ArrayList();
	
	@Override 
	public void onLayout(boolean changed, int left, int top, int right, int bottom) 
	{
		super.onLayout(changed,left,top,right,bottom);
		this.rows.clear();
		
		if(data != null)
		{
			int rows = data.getRowCount();
			if(rows < 1) return; 
			
			int cols = data.getItemCount();
			for(int i=0; i<cols; i++)
			{
				RowView row = new RowView(this.plotArea);
				// The first point's Effect is used for the whole row.
				row.effect = data.getSeries(i).getPointValue(0);
				row.bounds.left = 0;
				row.bounds.bottom = this.getHeight();
				row.bounds.top = 0;
				row.bounds.right = this.getWidth();
				
				for(int r=0; r<rows; r++)
				{
					CellValue cell = new CellValue();
					cell.value = data.getValue(i,r);
					cell.labelValue = data.getDisplayValue(i,r);
					fillCell(cell,i,r);
					
					row.xValues.add(r,cell);
					
					if(i == 0)
					{
					   CellValue cv = new CellValue();
					   cv.value = 0;
					   cv.labelValue = 0;
					   row.yValues.add(r,cv);
					}else{
					   // For styles 3 and 4 a bar starts at the previous series' value in the same
					   // row: series 0 at 4 and series 1 at 2 gives series 1 a base of 4. Only the
					   // immediately preceding series counts.
					   if(data.getStyle() == 4 || data.getStyle() == 3) 
					   {
						   CellValue cv = new CellValue();
						   cv.value = data.getValue(i-1,r);
						   cv.labelValue = data.getDisplayValue(i-1,r);
						   row.yValues.add(r,cv);
					   }else{
						   CellValue cv = new CellValue();
						   cv.value = 0;
						   cv.labelValue = 0;
						   row.yValues.add(r,cv);
					   }
					}
				}
				
				row.layout();
				this.rows.add(row);
			}
		}
	}
	
	@Override
	public boolean drawRows(Canvas c)
	{
		super.onDraw(c);
		c.save();
		// Reverse order draws series 0 last, on top of the others.
		for(int i = rows.size()-1; i>=0; i--)
		  ((RowView)this.rows.get(i)).draw(c);
		c.restore();
		
		return true;
	}
}
