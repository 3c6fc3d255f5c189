/*
 * Builds one ChartSeries per usable data series whenever layout runs, and draws each series
 * followed by its labels when rows are drawn. onLayout fills the items list that drawRows reads,
 * so layout must come first. Series whose two maps are empty or differ in size are skipped, so an
 * entry's position in items need not match its series index.
 */
package com.quaviza.chart2;

import android.graphics.Canvas;

import com.quaviza.chart.CellValue;
import com.quaviza.chart.ChartSeries;
import com.quaviza.chart.model.DataSeries;

import java.util.ArrayList;

public class LineChart extends GridChart 
{
	private ArrayList items = new ArrayList();
	
	@Override
	public void prepare() { }

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Cleared before the null check, so a layout without data also drops the previous series.
		this.items.clear();
		
		int numVisibleRows;
		ChartSeries series;

		if(data != null) {
			// Add the series items
			
			// Get the number of visible category rows
			numVisibleRows = data.getRowCount();
			
			if(numVisibleRows < 1) {
				numVisibleRows = data.getCategoryCount();
				if (numVisibleRows < 1) return;
			}
			

			for (int i = 0; i < data.getItemCount(); i++)
			{
				series = new ChartSeries(plotArea, secondaryArea);
			
				DataSeries observe = data.getSeries(i);
				
				// Both maps need at least one entry and equal sizes; for example, sizes 3 and 2
				// drop the series.
				if( observe.getMapB().size() < 1 || observe.getMapC().size() < 1 ||
					(observe.getMapB().size() != observe.getMapC().size())) 
						continue;

				// Adjust the position and size for the series
				series.bounds.left = (float) 0;
				series.bounds.bottom = this.getHeight();
				series.bounds.top = (float) 0;
				series.bounds.right = this.getWidth();
				
				series.markerStyle = data.getMarkerType(i);
				series.lineStyle = observe.getColorIndex();

				// The model and filter are set before the label cells are added, and prepare is
				// called only after every label for the series is in place.
				series.setModel(observe);				
								
				series.setFilter(data);

				
				for(int j = 0; j < numVisibleRows; j++)	{
					CellValue cv = new CellValue();	
					
					fillCell(cv, i, j);
					
					Float fnum;
					
					fnum = (Float)data.getDisplayValue(i, j);	
					cv.labelValue = fnum;
					
					fnum = (Float)data.getValue(i, j);
					cv.value = fnum;					
					
					series.labels.add(cv);
				}

				ArrayList axes = observe.getExtras();
				if(axes != null)
					series.guides = axes;
								
				if(data.getSeries(i) != null)
					series.format = data.getSeries(i).label;
				
				series.prepare();	
								
				this.items.add(series);
			} // for i
		}
		
	} // onLayout


	@Override
	public boolean drawRows(Canvas canvas)
	{
		super.onDraw(canvas);
		
		canvas.save();
		
		for(int i = 0; i < this.items.size(); i++) {

			((ChartSeries)this.items.get(i)).draw(canvas);
			((ChartSeries)this.items.get(i)).drawLabels(canvas, this.data);
		}
		
		canvas.restore();
		
		return true;
		
	} // drawRows
} // class LineChart
