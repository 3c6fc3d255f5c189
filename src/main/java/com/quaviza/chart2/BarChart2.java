/*
 * Builds one bar column per data category at layout time and draws them as an overlay, with
 * optional per-series trendlines on top. onLayout relies on the superclass layout to set the
 * column width, then fills the columns list. Each Column gets a horizontal slice of the chart, the
 * values of every series for its category, and one effect per series. drawOverlay draws each
 * column in its own shifted coordinates. drawSeries then joins the columns' value points per
 * series and passes them to the trendline renderer, so onLayout must run before any drawing.
 */
package com.quaviza.chart2;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.quaviza.chart.model.TrendlineConfig;
import com.quaviza.chart.Column;
import com.quaviza.chart.TrendLineRenderer;
import com.quaviza.shape.Effect;

import java.util.ArrayList;

public class BarChart2 extends GridChart {

	private ArrayList columns = new ArrayList();

	@Override
	public void prepare() {
	}

	@Override
	public void onLayout(boolean changed, int arg1, int arg2, int arg3, int arg4) {
		// Must run first, because the superclass layout recomputes getColumnWidth() and the
		// columns below are positioned with it.
		super.onLayout(changed, arg1, arg2, arg3, arg4);
		columns.clear();
		if (data != null) {
			int columnCount = data.getCategoryCount();
			// Returning here leaves columns empty, so drawOverlay draws no columns and drawSeries
			// skips every trendline.
			if (columnCount < 1)
				return;
			int seriesCount = data.getItemCount();
			data.getPrimaryMin();
			data.getPrimaryMax();

			for (int c = 0; c < columnCount; c++) {
				Column column = new Column(plotArea);
				column.style = data.getStyle();
				// Column c spans [width*c, width*(c+1)); for example, a width of 300 with 3
				// categories gives 100, so c = 1 covers 100 to 200.
				column.bounds.left = (float) getColumnWidth() * c;
				column.bounds.top = 0f;
				column.bounds.bottom = (float) getHeight();
				column.bounds.right = (float) (getColumnWidth() * (c + 1));

				// Indexed by series, so values[s] and effects.get(s) describe the same series
				// within this category.
				float[] value = new float[seriesCount];
				for (int s = 0; s < seriesCount; s++) {
					value[s] = data.getValue(s, c);
					data.getSeries(s).getOrder();
					Effect effect = data.getSeries(s).getPointValue(c);
					column.effects.add(effect);
				}
				column.values = value;
				column.setScale(1f, 1f);
				column.build();
				columns.add(column);
			}

		}
	}

	@Override
	public boolean drawOverlay(Canvas canvas) {
		super.onDraw(canvas);
		for (int c = 0; c < columns.size(); c++) {
			canvas.save();
			// Each column draws relative to its own left edge; save/restore keeps the translations
			// from piling up across iterations.
			canvas.translate(((Column) columns.get(c)).bounds.left, 0);
			((Column) columns.get(c)).draw(canvas);
			canvas.restore();
		}
		drawSeries(canvas);

		return true;
	}

	private void drawSeries(Canvas canvas) {
		for (int s = 0; s < data.getItemCount(); s++) {
			ArrayList trendlines = data.getSeries(s).getExtras();
			// Series with no trendline configs are skipped, as is every series when there are no
			// columns to take points from.
			if (trendlines != null && !columns.isEmpty()) {
				ArrayList<PointF> pArray = new ArrayList<PointF>();
				for (Column c : (ArrayList<Column>) columns) {
					PointF p = new PointF();
					// valuePoints are local to their column, so bounds.left is added to turn x
					// into chart coordinates; y is kept as is.
					p.x = c.valuePoints[s].x + c.bounds.left;
					p.y = c.valuePoints[s].y;
					pArray.add(p);
				}
				PointF[] finks = pArray.toArray(new PointF[pArray.size()]);
				canvas.save();
				// Moves the origin to the first column's baseline and flips y, and this one
				// baseline is used for all columns' points.
				canvas.translate(0, ((Column) columns.get(0)).baseY);
				canvas.scale(1, -1);
				// draw trends

				for (int t = 0; t < trendlines.size(); t++) {
					TrendLineRenderer trend = new TrendLineRenderer(
							(TrendlineConfig) trendlines.get(t));
					// Only the two fit types below are drawn; a config of any other type yields no
					// line.
					if (((TrendlineConfig) trendlines.get(t)).type == TrendlineConfig.FIT_LINEAR) {
						trend.drawLinearTrend(canvas, finks);
					}
					if (((TrendlineConfig) trendlines.get(t)).type == TrendlineConfig.FIT_POLY) {
						trend.drawCurveTrend(canvas, finks);
					}
				}
				canvas.restore();
			}
		}
	}

}
