/*
 * Builds one renderer per chart item in a SeriesIndex and draws them as layers. buildItems walks
 * each key's ItemGroup and picks a ChartRenderer subtype from the item's chart type. It hands each
 * renderer the group's ranges, the public style and theme and the item, then calls prepare.
 * setSheet, style and theme must therefore be set before buildItems. onLayout forwards the layout
 * bounds to every renderer, and onDraw paints the view's own fill and border before the renderer
 * layers.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.quaviza.canvas.FilterCanvas;
import com.quaviza.chart.model.DrawingAreaData;
import com.quaviza.chart.model.ItemGroup;
import com.quaviza.chart.model.SeriesIndex;
import com.quaviza.chart2.AreaRenderer;
import com.quaviza.chart2.BarChart;
import com.quaviza.chart2.BarChart2;
import com.quaviza.chart2.BarRenderer;
import com.quaviza.chart2.ChartRenderer;
import com.quaviza.chart2.DefaultItem;
import com.quaviza.chart2.LineChart;
import com.quaviza.chart2.PieChart;
import com.quaviza.chart2.RadarChart;
import com.quaviza.chart2.RadialBarChart;
import com.quaviza.chart2.TrendRenderer;
import com.quaviza.shape.Effect;
import com.quaviza.shape.StrokeStyle;
import com.quaviza.widget.LabelBase;

import java.util.ArrayList;

public class ChartSheetView extends LabelBase {

	private SeriesIndex sheet;
	public Effect decoration;
	public StrokeStyle overlay;
	private ArrayList items;
	public AxisStyle theme;
	public AxisView style;

	public ChartSheetView() {
		sheet = null;
		items = new ArrayList();
		decoration = null;
		overlay = null;
	}

	public void setSheet(SeriesIndex sheet) {
		this.sheet = sheet;
	}

	public void buildItems() {
		if (this.sheet != null) {
			for (int k = 0; k < this.sheet.getKeyCount(); k++) {
				String key = this.sheet.getKey(k);
				ItemGroup group = this.sheet.getGroup(key);

				for (int i = 0; i < group.getItemCount(); i++) {
					DrawingAreaData item = group.getItem(i);

					// renderer chosen by chart type
					ChartRenderer cr;
					switch (item.getChartType()) {
					case 1:
					case 2:
						cr = new BarRenderer();
						break;

					case 3:
					case 4:
						cr = new TrendRenderer();
						break;

					case 5:
						cr = new AreaRenderer();
						break;

					case 6:
						cr = new RadialBarChart();
						break;

					case 7:
					case 8:
						cr = new BarChart();
						break;

					case 9:
					case 10:
						cr = new PieChart();
						break;

					// The radar renderer is the one case given extra state, the sheet's
					// footerStyle as its line style.
					case 11:
						RadarChart radar = new RadarChart();
						cr = radar;
						radar.lineStyle = this.sheet.footerStyle;
						break;

					case 12:
						cr = new LineChart();
						break;

					case 13:
						cr = new BarChart2();
						break;

					// Any chart type outside 1 to 13 falls back to DefaultItem.
					default:
						cr = new DefaultItem();
						break;
					}

					cr.setPlotArea(group.getRange());
					cr.setSecondaryArea(group.getFullRange());
					cr.setLabels(this.style);
					cr.setAxis(this.theme);
					cr.setData(item);
					this.items.add(cr);
					cr.prepare();
				}
			}

		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		for (int i = 0; i < this.items.size(); i++) {
			((ChartRenderer) this.items.get(i)).onLayout(changed, l, t, r, b);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		RectF bounds = new RectF(0.0F, 0.0F, this.getWidth(),
				this.getHeight());
		// The view's decoration fills the whole view and its overlay outlines it before any
		// renderer draws.
		if (this.decoration != null) {
			this.decoration.draw((FilterCanvas) canvas, bounds);
		}

		if (this.overlay != null) {
			this.overlay.strokeRect((FilterCanvas) canvas, bounds);
		}

		// stops at the first renderer that draws the background
		for (int i = 0; i < this.items.size()
				&& !((ChartRenderer) this.items.get(i)).drawBackground(canvas); i++) {
		}

		// Background calls reach every renderer up to the first that returns true. Each later
		// layer runs over all renderers before the next starts, so with several items every chart
		// is drawn before any label and grids land on top.
		for (int i = 0; i < this.items.size(); i++) {
			((ChartRenderer) this.items.get(i)).drawChart(canvas);
		}

		for (int i = 0; i < this.items.size(); i++) {
			((ChartRenderer) this.items.get(i)).drawLabels(canvas);
		}

		for (int i = 0; i < this.items.size(); i++) {
			((ChartRenderer) this.items.get(i)).drawOverlay(canvas);
		}

		for (int i = 0; i < this.items.size(); i++) {
			((ChartRenderer) this.items.get(i)).drawRows(canvas);
		}

		for (int i = 0; i < this.items.size(); i++) {
			((ChartRenderer) this.items.get(i)).drawPlots(canvas);
		}

		for (int i = 0; i < this.items.size(); i++) {
			((ChartRenderer) this.items.get(i)).drawGrid(canvas);
		}

	}

}
