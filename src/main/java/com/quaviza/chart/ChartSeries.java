/*
 * Turns one data series into canvas points and draws them as dots, straight segments or a spline,
 * with markers, trend lines and value labels. Callers set the model, the public bounds and labels,
 * then call prepare. prepare copies the model's key-to-value maps, sorts and groups the keys, and
 * scales each key's values into a SeriesPoint using the axis spans. draw and drawLabels walk those
 * groups on a canvas moved to offsetX and the baseline and flipped vertically, so larger values go
 * up; drawLabels also needs setFilter.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.quaviza.canvas.FilterCanvas;
import com.quaviza.chart.model.ColumnSet;
import com.quaviza.chart.model.DataSeries;
import com.quaviza.chart.model.DrawingAreaData;
import com.quaviza.chart.model.GridData;
import com.quaviza.chart.model.MarkerShape;
import com.quaviza.chart.model.TrendlineConfig;
import com.quaviza.chart3.ChartValues;
import com.quaviza.shape.Effect;
import com.quaviza.shape.ImageRenderer;
import com.quaviza.shape.SolidFill;
import com.quaviza.shape.StrokeStyle;
import com.quaviza.format.NumberFormatter;
import com.quaviza.util.CubicCurve;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChartSeries {
	public RectF bounds;
	private DataSeries model;
	private DrawingAreaData filter;
	private Paint paint;
	private float scaleX, scaleY, baseline;
	public float offsetX, offsetY;
	private int pointCount;
	private HashMap xValues;
	private HashMap yValues;
	private ArrayList pointGroups;
	public ArrayList labels;
	public ArrayList guides;
	private ArrayList groupedKeys;
	private ArrayList groupedValues;
	private GridData primaryAxis;
	private GridData secondaryAxis;
	public Effect decoration;
	public StrokeStyle overlay;
	public int markerStyle;
	public float strokeWidth;
	public String format;
	public int lineStyle;

	public ChartSeries(GridData pri, GridData sec) {
		this.bounds = new RectF();
		this.baseline = 0.0F;
		this.pointCount = 0;
		this.xValues = new HashMap();
		this.yValues = new HashMap();
		this.labels = new ArrayList();
		this.pointGroups = new ArrayList();
		this.guides = null;
		this.decoration = null;
		this.overlay = null;
		this.markerStyle = -2;
		this.strokeWidth = 5.0F;
		this.offsetX = 0.0F;
		this.offsetY = 0.0F;
		this.format = null;
		this.lineStyle = -1;
		this.primaryAxis = pri;
		this.secondaryAxis = sec;
	}

	public void setModel(DataSeries model) {
		this.model = model;
	}

	public void setFilter(DrawingAreaData filter) {
		this.filter = filter;
	}

	/**
	 * Keys are parsed as integers and values kept as strings; an entry whose key does not parse is
	 * printed and skipped, earlier entries stay, and a repeated key overwrites the earlier value.
	 */
	public void setXValues(HashMap map) {
		Iterator it = map.entrySet().iterator();

		while (true) {
			while (it.hasNext()) {
				Map.Entry e = (Map.Entry) it.next();
				Object key = e.getKey();
				Object value = e.getValue();

				try {
					String keyStr = String.valueOf(key);
					this.xValues.put(Integer.parseInt(keyStr), String.valueOf(value));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			return;
		}
	}

	public void setYValues(HashMap map) {
		Iterator it = map.entrySet().iterator();

		while (true) {
			while (it.hasNext()) {
				Map.Entry e = (Map.Entry) it.next();
				Object key = e.getKey();
				Object value = e.getValue();

				try {
					String keyStr = String.valueOf(key);
					this.yValues.put(Integer.parseInt(keyStr), String.valueOf(value));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			return;
		}
	}

	/**
	 * pointCount is the number of x keys; each group of x keys becomes one polyline in prepare,
	 * and the y keys are grouped the same way into groupedValues.
	 */
	private void buildGroups() {
		List xl = new ArrayList(this.xValues.entrySet());
		this.pointCount = xl.size();
		Collections.sort(xl, new KeyComparator(this));
		ArrayList xk = new ArrayList();

		int i;

		for (i = 0; i < xl.size(); ++i) {
			try {
				xk.add(((Integer) ((Map.Entry) xl.get(i)).getKey()).intValue());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		this.groupedKeys = CubicCurve.groupConsecutive(xk);
		List yl = new ArrayList(this.yValues.entrySet());
		Collections.sort(yl, new KeyComparator(this));
		ArrayList yk = new ArrayList();

		for (i = 0; i < yl.size(); ++i) {
			try {
				yk.add(((Integer) ((Map.Entry) yl.get(i)).getKey()).intValue());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		this.groupedValues = CubicCurve.groupConsecutive(yk);
	}

	/**
	 * bounds must be set and labels filled before this call, because the scales come from the
	 * bounds size and each point looks up its CellValue as it is built; with no x keys no points
	 * are built.
	 */
	public void prepare() {
		this.decoration = this.model.getPointValue(0);
		this.overlay = this.model.getPointExtra(0);
		this.lineStyle = this.model.getColorIndex();
		this.setXValues(this.model.getMapB());
		this.setYValues(this.model.getMapC());
		this.buildGroups();
		if (this.pointCount >= 1) {
			// The span is getMin minus getMax; a secondary axis, when present, sets the horizontal
			// scale, otherwise the primary span serves both. Example: bounds height 400 and a
			// primary span of 200 give scaleY 2.
			float dataSizeP = this.primaryAxis.getMin() - this.primaryAxis.getMax();
			float dataSizeS;
			if (this.secondaryAxis != null)
				dataSizeS = this.secondaryAxis.getMin() - this.secondaryAxis.getMax();
			else
				dataSizeS = dataSizeP;

			// pixels per data unit
			this.scaleX = this.bounds.width() / dataSizeS;
			this.scaleY = this.bounds.height() / dataSizeP;
			this.baseline = this.scaleY * this.primaryAxis.getMin();
			if (this.secondaryAxis != null) {
				this.offsetX = 0.0F - this.scaleX * this.secondaryAxis.getMax();
			}

			for(int n = 0; n < this.groupedKeys.size(); ++n) {
				SeriesPoint[] gp = new SeriesPoint[((ArrayList)this.groupedKeys.get(n)).size()];

				for(int k = 0; k < ((ArrayList)this.groupedKeys.get(n)).size(); ++k) {
					gp[k] = new SeriesPoint(this);
					int key = ((Integer)((ArrayList)this.groupedKeys.get(n)).get(k)).intValue();
					String xS = (String)this.xValues.get(key);
					String yS = (String)this.yValues.get(key);
					float y = 0.0F;
					float x = 0.0F;

					// The xValues string scaled by scaleY becomes y and the yValues string scaled
					// by scaleX becomes x. If the first fails to parse, both stay 0; if only the
					// second fails (including a key absent from yValues), x alone stays 0.
					try {
						y = Float.valueOf(xS).floatValue() * this.scaleY;
						x = Float.valueOf(yS).floatValue() * this.scaleX;
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					gp[k].y = y;
					gp[k].x = x;
					gp[k].index = key;
					gp[k].label = xS;
					gp[k].cell = this.findLabel(key);
				}

				this.pointGroups.add(gp);
			}
		}

	}

	/**
	 * Linear search for the first CellValue whose index equals the key; null when none matches,
	 * which makes drawLabels fall back to the point's own label.
	 */
	public CellValue findLabel(int key) {
		Iterator it = this.labels.iterator();

		CellValue cv;
		do {
			if (!it.hasNext()) {
				return null;
			}

			cv = (CellValue)it.next();
		} while(key != cv.index);

		return cv;
	}

	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(this.offsetX, this.baseline + this.offsetY);
		canvas.scale(1.0F, -1.0F);

		if (this.decoration != null) {
			this.decoration.draw((FilterCanvas)canvas, this.bounds, null);
		}

		// An overlay paint wins; otherwise a default paint takes the SolidFill colour or a fixed
		// colour, strokeWidth (5 by default) and round caps.
		if (this.overlay != null && this.overlay.createPaint() != null) {
			this.paint = this.overlay.createPaint();
		} else {
			this.paint = new Paint();
			if (this.decoration instanceof SolidFill) {
				this.paint.setColor(((SolidFill)this.decoration).getColor());
			} else {
				this.paint.setColor(-65281);
			}

			this.paint.setStrokeWidth(this.strokeWidth);
			this.paint.setAntiAlias(true);
			this.paint.setStrokeCap(Paint.Cap.ROUND);
		}

		for(int g = 0; g < this.pointGroups.size(); ++g) {
			PointF[] gp = (PointF[])this.pointGroups.get(g);
			// && binds tighter than ||, so a one-point group is always drawn as a dot, and any
			// group is when the overlay's stroke fill is visible.
			if (this.overlay != null && this.overlay.strokeFill != null && this.overlay.strokeFill.visible || gp.length == 1) {
				for(int i = 0; i < gp.length; ++i) {
					canvas.drawPoint(gp[i].x, gp[i].y, this.paint);
				}
			} else if (this.lineStyle != 0 && gp.length != 2) {
				// smooth curve through the points
				List xs = new LinkedList();
				List ys = new LinkedList();

				for(int i = 0; i < gp.length; ++i) {
					xs.add(gp[i].x);
					ys.add(gp[i].y);
				}

				// x and y are splined separately, and each segment is sampled at 20 steps of t up
				// to 1 after the move to its start, so a 5-point group becomes 80 line pieces.
				List sx = this.computeSplineSegments(xs);
				List sy = this.computeSplineSegments(ys);
				Path p = new Path();
				p.moveTo(((CubicCurve)sx.get(0)).evaluate(0.0F), ((CubicCurve)sy.get(0)).evaluate(0.0F));

				for(int j = 0; j < sx.size(); ++j) {
					for(int i = 1; i <= 20; ++i) {
						float t = (float)i / 20.0F;
						p.lineTo(((CubicCurve)sx.get(j)).evaluate(t), ((CubicCurve)sy.get(j)).evaluate(t));
					}
				}

				canvas.drawPath(p, this.paint);
			} else {
				for(int i = 1; i < gp.length; ++i) {
					PointF point1 = gp[i - 1];
					PointF point2 = gp[i];
					if (!Float.isNaN(point1.x) && !Float.isNaN(point1.y) && !Float.isNaN(point2.x) && !Float.isNaN(point2.y)) {
						canvas.drawLine(point1.x, point1.y, point2.x, point2.y, this.paint);
					}
				}
			}

			for(int i = 0; i < gp.length; ++i) {
				PointF point = gp[i];
				if (!Float.isNaN(point.x) && !Float.isNaN(point.y)) {
					// Markers come from the model's bounds when they have both fill and stroke: a
					// SolidFill gives a MarkerShape of size 12, an ImageRenderer an image in a 20
					// by 20 box around the point. Otherwise markerStyle is used unless it is -1,
					// so the default -2 still draws.
					if (this.model.getBounds() != null && this.model.getBounds().fill != null && this.model.getBounds().stroke != null) {
						if (this.model.getBounds().fill instanceof SolidFill) {
							MarkerShape ms = new MarkerShape(point.x, point.y, ChartValues.parseMarkerSymbol(this.model.getBounds().symbol), this.model.getBounds().fill, this.model.getBounds().stroke, 12.0F);
							ms.draw(canvas);
						} else if (this.model.getBounds().fill instanceof ImageRenderer) {
							RectF bounds = new RectF((int)(gp[i].x - 10.0F), (int)(gp[i].y - 10.0F), (int)(gp[i].x + 10.0F), (int)(gp[i].y + 10.0F));
							((ImageRenderer)this.model.getBounds().fill).draw((FilterCanvas)canvas, bounds);
						}
					} else if (this.markerStyle != -1) {
						MarkerShape ms = new MarkerShape(point.x, point.y, this.markerStyle, this.decoration, this.overlay, 12.0F);
						ms.draw(canvas);
					}
				}
			}
		}

		this.drawGuides(canvas);
		canvas.restore();
	}

	/**
	 * Points from all groups go into one list sorted by PointComparator, so each trend line fits
	 * the whole series; only linear and polynomial types draw, and other types draw nothing.
	 */
	public void drawGuides(Canvas canvas) {
		if (this.guides != null) {
			ArrayList px = new ArrayList();
			Iterator it = this.pointGroups.iterator();

			while(it.hasNext()) {
				SeriesPoint[] data = (SeriesPoint[])it.next();

				for(int k = 0; k < data.length; ++k) {
					SeriesPoint p = data[k];
					float x = p.x;
					float y = p.y;
					px.add(new PointF(x, y));
				}
			}

			Collections.sort(px, new PointComparator(this));
			PointF[] sorted = (PointF[])px.toArray(new PointF[px.size()]);

			for(int t = 0; t < this.guides.size(); ++t) {
				TrendLineRenderer tr = new TrendLineRenderer((TrendlineConfig)this.guides.get(t));
				if (((TrendlineConfig)this.guides.get(t)).type == TrendlineConfig.FIT_LINEAR) {
					tr.drawLinearTrend(canvas, sorted);
				}

				if (((TrendlineConfig)this.guides.get(t)).type == TrendlineConfig.FIT_POLY) {
					tr.drawCurveTrend(canvas, sorted);
				}
			}
		}

	}

	/**
	 * The highlight test reads the field set by setFilter, while the filter argument only chooses
	 * placement through its legend kind.
	 */
	public void drawLabels(Canvas canvas, DrawingAreaData filter) {
		canvas.save();
		canvas.translate(this.offsetX, this.baseline + this.offsetY);
		canvas.scale(1.0F, -1.0F);

		for(int g = 0; g < this.pointGroups.size(); ++g) {
			SeriesPoint[] gp = (SeriesPoint[])this.pointGroups.get(g);

			for(int i = 0; i < gp.length; ++i) {
				if (this.isHighlighted(this.filter, gp[i], i)) {
					TextPaint textPaint = new TextPaint();
					textPaint.setAntiAlias(true);
					textPaint.setTextSize(20.0F);
					textPaint.setColor(-16777216);
					String text;
					// Text is the CellValue's label text or, when that is empty, its value
					// formatted with format; with no CellValue it is the xValues string kept in
					// prepare.
					if (gp[i].cell != null) {
						if (TextUtils.isEmpty(gp[i].cell.labelText)) {
							text = NumberFormatter.format(gp[i].cell.value, 1, this.format);
						} else {
							text = gp[i].cell.labelText;
						}

						if (gp[i].cell.labelStyle != null) {
							textPaint.setColor(gp[i].cell.labelStyle.color);
							textPaint.setTextSize(gp[i].cell.labelStyle.textSize);
						}
					} else {
						text = gp[i].label;
					}

					float textWidth = textPaint.measureText(text);
					// The cast truncates the measured width, and the extra pixel keeps the layout
					// at least as wide as the text so it stays on one line.
					StaticLayout labelLayout = new StaticLayout(text, textPaint, (int)textWidth + 1, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
					int w = labelLayout.getWidth();
					int h = labelLayout.getHeight();
					canvas.save();
					float x;
					float y;
					if (gp[i].cell != null) {
						x = gp[i].cell.x * this.bounds.width();
						y = gp[i].cell.y * this.bounds.height();
					}

					// Labels are centred horizontally on the point. After the flip back, text runs
					// downward from the translated top. With h 24, KIND_1 puts the top 12 above
					// the point (centred), KIND_6 puts it 12 below (under the point), and other
					// kinds put it 24 above (just over it).
					if (filter.getLegend() != null && filter.getLegend().kind == ColumnSet.KIND_1) {
						canvas.translate(gp[i].x - (float)(w / 2), gp[i].y + (float)(h / 2));
					} else if (filter.getLegend() != null && filter.getLegend().kind == ColumnSet.KIND_6) {
						canvas.translate(gp[i].x - (float)(w / 2), gp[i].y - (float)(h / 2));
					} else {
						canvas.translate(gp[i].x - (float)(w / 2), gp[i].y + (float)h);
					}

					canvas.scale(1.0F, -1.0F);
					labelLayout.draw(canvas);
					canvas.restore();
				}
			}
		}

		canvas.restore();
	}

	private boolean isHighlighted(DrawingAreaData filter, SeriesPoint pt, int index) {
		boolean flagged = filter.getLegend() != null && (filter.getLegend()).showValue;
		boolean flag = this.model.getLegend() != null && (this.model.getLegend()).showValue;
		boolean flagC = pt.cell != null && pt.cell.showValue;
		return flagged || flag || flagC;
	}

	// cubic segments of a spline through the given values
	private List computeSplineSegments(List points) {
		// Solves a tridiagonal system for the slope D at each value by forward elimination (gamma,
		// delta) and back substitution, with 2 on the end diagonals and 4 inside, as for a natural
		// cubic spline. Values 0, 3, 0 give slopes 4.5, 0, -4.5. At least two values are needed,
		// since points.get(1) is always read.
		int n = points.size() - 1;
		float[] gamma = new float[n + 1];
		float[] delta = new float[n + 1];
		float[] D = new float[n + 1];
		int i = 1;
		gamma[0] = 1.0F / 2.0F;

		for(i = 1; i < n; ++i) {
			gamma[i] = 1.0F / (4.0F - gamma[i - 1]);
		}

		gamma[n] = 1.0F / (2.0F - gamma[n - 1]);
		delta[0] = 3.0F * (((Float)points.get(1)).floatValue() - ((Float)points.get(0)).floatValue()) * gamma[0];

		for(i = 1; i < n; ++i) {
			delta[i] = (3.0F * (((Float)points.get(i + 1)).floatValue() - ((Float)points.get(i - 1)).floatValue()) - delta[i - 1]) * gamma[i];
		}

		delta[n] = (3.0F * (((Float)points.get(n)).floatValue() - ((Float)points.get(n - 1)).floatValue()) - delta[n - 1]) * gamma[n];
		D[n] = delta[n];

		for(i = n - 1; i >= 0; --i) {
			D[i] = delta[i] - gamma[i] * D[i + 1];
		}

		LinkedList cubics = new LinkedList();

		// Coefficients are start value, start slope and two terms chosen so the four sum to
		// points[i + 1], meaning a cubic a + bt + ct² + dt³ reaches the next value at t = 1.
		for(i = 0; i < n; ++i) {
			cubics.add(new CubicCurve(((Float)points.get(i)).floatValue(), D[i], 3.0F * (((Float)points.get(i + 1)).floatValue() - ((Float)points.get(i)).floatValue()) - 2.0F * D[i] - D[i + 1], 2.0F * (((Float)points.get(i)).floatValue() - ((Float)points.get(i + 1)).floatValue()) + D[i] + D[i + 1]));
		}

		return cubics;
	}

}
