/*
 * Turns the chart data into one SeriesRenderer per series on every layout pass and draws them in
 * order on each row-drawing call. onLayout must run before drawRows, because the tiles list it
 * fills is the only state drawRows reads. A null or empty model leaves the list empty, so only the
 * base class draws.
 */
package com.quaviza.chart2;

import android.graphics.Canvas;

import com.quaviza.chart.CellValue;
import com.quaviza.chart.SeriesRenderer;
import com.quaviza.chart.model.DataSeries;

import java.util.ArrayList;

public class BarChart extends GridChart 
{

	private ArrayList tiles = new ArrayList();
	
	@Override
	public void prepare() { }

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		int numVisibleRows;
		SeriesRenderer series;

		// Cleared first so that a repeated layout rebuilds the renderers instead of stacking
		// duplicates.
		this.tiles.clear();

		if(data != null) {
			
			// Add the series items

			// Get the number of visible category rows
			numVisibleRows = data.getRowCount();
			
			// With no row count the category count is used; if both are below 1 the method returns
			// with the list still empty.
			if(numVisibleRows < 1) {
				numVisibleRows = data.getCategoryCount();
				if (numVisibleRows < 1) return;
			}

			for (int i = 0; i < data.getItemCount(); i++)
			{
				series = new SeriesRenderer(plotArea, data);

				DataSeries observe = data.getSeries(i);
								
				// The series' first point supplies the fill and stroke used for the whole series.
				series.shape = observe.getPointValue(0);
				series.paintSource = observe.getPointExtra(0);

				// Adjust the position and size for the series
				series.bounds.left = (float) 0;
				series.bounds.bottom = this.getHeight();
				series.bounds.top = (float) 0;
				series.bounds.right = this.getWidth();
				series.markerType = data.getMarkerType(i);
								
				for(int j = 0; j < numVisibleRows; j++) {
					CellValue cv = new CellValue();
					fillCell(cv, i, j);
					
					Float fnum;
					
					fnum = data.getDisplayValue(i, j);
					cv.labelValue = fnum;
					
					fnum = data.getValue(i, j);
					cv.value = fnum;
					
					series.dataPoints.add(cv);
				}

				ArrayList axes = observe.getExtras();
				if(axes != null)
					series.annotations = axes;
								
				if(data.getSeries(i) != null)
					series.format = data.getSeries(i).label;
				
				series.computePoints();
								
				this.tiles.add(series);
			} // for i
		}
		
	} // onLayout

	@Override	
	public boolean drawRows(Canvas g)
	{
		super.onDraw(g);
		
		
		g.save();
		
		for(int i = 0; i < this.tiles.size(); i++){

			((SeriesRenderer)this.tiles.get(i)).draw(g);
		}
		
		g.restore();
		
		return true;
		
	} // drawRows
	
} // class BarChart
