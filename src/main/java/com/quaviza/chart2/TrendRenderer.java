/*
 * Lays out one BarSeries per row, each holding every series' value at that row, and draws them
 * followed by fitted trendlines. onLayout places rows either as stacked horizontal slots or as
 * side-by-side columns. drawOverlay draws each row shifted to its left edge. drawTrendLines then
 * joins each series' points across rows and passes them to TrendLineRenderer when the series has
 * trendline extras.
 */
package com.quaviza.chart2;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.quaviza.chart.BarSeries;
import com.quaviza.chart.CellValue;
import com.quaviza.chart.TrendLineRenderer;
import com.quaviza.chart.model.TrendlineConfig;
import com.quaviza.shape.Effect;

import java.util.ArrayList;

public class TrendRenderer extends GridChart 
{
	@Override
	public void prepare() 
	{
		
	}

	private ArrayList trendRows = new ArrayList();

	@Override 
	public void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		super.onLayout(changed,l,t,r,b);
		this.trendRows.clear();
		
		if(data != null)
		{
			int rows = data.getRowCount();
			if(rows < 1) return;
			
			int cols = data.getItemCount();
			float spaceY = data.getOffsetX();
			float spaceX = data.getOffsetY();
			float lastY = 0;
			
			for(int i=0; i<rows; i++)
			{
				BarSeries row = new BarSeries(plotArea,data);
				// Rows stack top to bottom in slots of getSlotHeight when getFirstIndex is 2 and
				// either offsetY is positive or style is 3. Otherwise row i spans getColumnWidth
				// times i to times i + 1.
				if(data.getFirstIndex() == 2 && (spaceX > 0 || data.getStyle() == 3))
	            {
					row.chartType = data.getStyle();
					row.bounds.left = 0;
					row.bounds.top = lastY;
					row.bounds.bottom = lastY + this.getSlotHeight();
					row.bounds.right = this.getWidth();
					lastY += this.getSlotHeight();
	            }else{
					row.bounds.left = this.getColumnWidth() * i;
					row.bounds.top = 0;
					row.bounds.bottom = this.getHeight();
					row.bounds.right = this.getColumnWidth() * (i + 1);
	            }
				
				for(int y=0; y<cols; y++)
				{	
					data.getSeries(y).getOrder();

					CellValue cell = new CellValue();
					cell.value = data.getValue(y,i);
					cell.labelValue = data.getDisplayValue(y,i);
					fillCell(cell,y,i);
					
					row.values.add(cell);
					Effect f = data.getSeries(y).getPointValue(i);
					row.drawables.add(f);
				}
				
				if(data.getSeries(i) != null)
				{
					row.numberFormat = data.getSeries(i).label;
				}
				
				row.setSpacing(spaceY, spaceX);
				row.layoutBars2();
				this.trendRows.add(row);
			}
		}
	}

	@Override
	public boolean drawOverlay(Canvas c)
	{
		super.onDraw(c);
		
		for(int i=0; i<trendRows.size(); i++)
		{
			c.save();
			// Rows draw in their own coordinates, so each is shifted horizontally by its left
			// edge.
			c.translate(((BarSeries)trendRows.get(i)).bounds.left,0);
			((BarSeries)trendRows.get(i)).draw(c);
			c.restore();
		}
		
		this.drawTrendLines(c);
		
		return true;
	}
	
	private void drawTrendLines(Canvas c)
	{
		if(this.trendRows.isEmpty()) return;
		
		int cols = data.getItemCount();
		
		for(int y=0; y<cols; y++)
		{
			ArrayList extra = data.getSeries(y).getExtras();
			if(extra != null)
			{
				ArrayList points = new ArrayList();
				for(BarSeries row : (ArrayList<BarSeries>)this.trendRows)
				{
					PointF pt = new PointF();
					// points[y] is series y's point inside a row; adding the row's left edge puts
					// it in renderer coordinates, matching the shift used when drawing rows.
					pt.x = row.points[y].x + row.bounds.left;
					pt.y = row.points[y].y;
					
					points.add(pt);
				}
				
				PointF[] pts = (PointF[])points.toArray(new PointF[points.size()]);
			
				c.save();
				// After this translate and flip, a point (x, y) lands at (x, baseline - y):
				// baseline 300 and y 50 draw at 250.
				c.translate(0, ((BarSeries)this.trendRows.get(0)).baseline);
				c.scale(1.0f, -1.0f);
				
				for(int e=0; e<extra.size(); e++)
				{
					TrendLineRenderer t = new TrendLineRenderer((TrendlineConfig)extra.get(e));
					// Only linear and polynomial fits are drawn; other types are skipped.
					if(((TrendlineConfig)extra.get(e)).type == TrendlineConfig.FIT_LINEAR)
					{
						t.drawLinearTrend(c,pts);
					}
					
					if(((TrendlineConfig)extra.get(e)).type == TrendlineConfig.FIT_POLY)
					{
						t.drawCurveTrend(c,pts);
					}	
				}
				c.restore();
			}
		}	
	}
}
