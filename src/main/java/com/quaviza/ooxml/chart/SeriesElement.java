package com.quaviza.ooxml.chart;

import com.quaviza.chart.model.DataPoint;
import com.quaviza.chart.model.DataSeries;
import com.quaviza.chart.model.LabelInfo;
import com.quaviza.chart.model.Palette;
import com.quaviza.chart.model.TrendlineConfig;
import com.quaviza.chart3.ChartValues;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.ShapeProperties;
import com.quaviza.shape.Effect;
import com.quaviza.shape.SolidFill;
import com.quaviza.shape.StrokeStyle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One series (ser): order and smooth attributes; tx, cat, yVal, xVal, bubbleSize, marker, dLbls
 * and spPr by name; data points (dPt) keyed by their idx; trendlines in childList.
 */
public class SeriesElement extends XmlNode {

	/**
	 * Converts the series. Category texts go to map A, values (val or yVal) to map B, x values to
	 * map C and bubble sizes to map D, each keyed by the point's idx. Each point gets the fill and
	 * line of its dPt, else of the series; a series without spPr takes a palette colour, one per
	 * point when varyColors is 1.
	 */
	public DataSeries toSeries(ChartContext ctx, int varyColors) {
		DataSeries series = new DataSeries();
		int order = parseInt(getAttribute("order"), 0);
		series.setOrder(order);
		String smooth = getAttribute("smooth");
		series.setColorIndex("1".equals(smooth) || "true".equalsIgnoreCase(smooth) ? 1 : 0);

		XmlNode tx = getChild("tx");
		if (tx != null) {
			String title = ((Text) tx).getStringRefValue();
			series.setTitle(title != null ? title : ((Text) tx).getText());
		}

		XmlNode cat = getChild("cat");
		if (cat != null) {
			XmlNode cache = cat.getChild("strRef") != null ? cat.getChild("strRef").getChild("strCache")
					: getCache(cat);
			series.setMapA(readPoints(cache));
			series.name = readFormat(cache);
		}
		XmlNode values = getCache(getChild("yVal"));
		series.setMapB(readPoints(values));
		series.label = readFormat(values);
		series.setMapC(readPoints(getCache(getChild("xVal"))));
		series.setMapD(readPoints(getCache(getChild("bubbleSize"))));

		XmlNode dLbls = getChild("dLbls");
		if (dLbls != null) {
			series.setLegend(((DataLabels) dLbls).toDataLabels());
		}

		ShapeProperties props = (ShapeProperties) getChild("spPr");
		Effect fill = props != null ? resolveFill(ctx, props) : null;
		StrokeStyle line = props != null ? resolveLine(ctx, props) : null;

		XmlNode marker = getChild("marker");
		if (marker != null) {
			String symbol = marker.getAttribute("symbol");
			if (symbol != null) {
				series.setExplicitType(ChartValues.parseMarkerSymbol(symbol));
			}
			LabelInfo info = new LabelInfo();
			info.symbol = symbol;
			ShapeProperties mp = (ShapeProperties) marker.getChild("spPr");
			if (mp != null) {
				info.fill = resolveFill(ctx, mp);
				info.stroke = resolveLine(ctx, mp);
			}
			series.setBounds(info);
		}

		int count = Math.max(1, parseInt(values != null ? values.getAttribute("ptCount") : null, 0));
		if (series.getMapB() != null) {
			for (Object key : series.getMapB().keySet()) {
				count = Math.max(count, parseInt((String) key, 0) + 1);
			}
		}
		DataPoint[] points = new DataPoint[count];
		for (int i = 0; i < count; i++) {
			points[i] = new DataPoint(series);
			points[i].value = fill;
			points[i].extra = line;
			if (fill == null && line == null) {
				points[i].value = new SolidFill(Palette.colorAt((varyColors == 1 ? i : order) % Palette.getColorCount()));
			}
			XmlNode dPt = getChild(String.valueOf(i));
			if (dPt != null && dPt.getChild("spPr") != null) {
				ShapeProperties pp = (ShapeProperties) dPt.getChild("spPr");
				Effect f = resolveFill(ctx, pp);
				StrokeStyle s = resolveLine(ctx, pp);
				if (f != null) {
					points[i].value = f;
				}
				if (s != null) {
					points[i].extra = s;
				}
			}
		}
		series.setPoints(points);

		ArrayList trendlines = null;
		for (int i = 0; childList != null && i < childList.size(); i++) {
			XmlNode node = (XmlNode) childList.get(i);
			String type = node.getAttribute("trendlineType");
			if (type == null) {
				continue;
			}
			TrendlineConfig config = new TrendlineConfig();
			config.type = TrendlineConfig.parseType(type);
			config.degree = parseInt(node.getAttribute("order"), 2);
			// The fit takes seriesIndex + 1 coefficients: one more than the polynomial's order.
			config.seriesIndex = config.degree;
			config.order = order;
			ShapeProperties tp = (ShapeProperties) node.getChild("spPr");
			if (tp != null) {
				config.fillSource = resolveFill(ctx, tp);
				config.paintSource = resolveLine(ctx, tp);
			}
			if (config.fillSource == null && config.paintSource == null) {
				config.fillSource = fill != null ? fill : points[0].value;
			}
			if (trendlines == null) {
				trendlines = new ArrayList();
			}
			trendlines.add(config);
		}
		series.setExtras(trendlines);
		return series;
	}

	private static XmlNode getCache(XmlNode source) {
		XmlNode ref = source != null ? source.getChild("numRef") : null;
		return ref != null ? ref.getChild("numCache") : null;
	}

	/**
	 * The cache's points as idx to value text; empty when there is no cache.
	 */
	private static HashMap readPoints(XmlNode cache) {
		HashMap map = new HashMap();
		for (int i = 0; cache != null && cache.childList != null && i < cache.childList.size(); i++) {
			XmlNode pt = (XmlNode) cache.childList.get(i);
			String idx = pt.getAttribute("idx");
			String v = ((StringValue2) pt).getStringValue();
			if (idx != null && v != null) {
				map.put(idx, v);
			}
		}
		return map;
	}

	private static String readFormat(XmlNode cache) {
		XmlNode code = cache != null ? cache.getChild("formatCode") : null;
		return code != null ? code.getValue() : null;
	}

	private static Effect resolveFill(ChartContext ctx, ShapeProperties props) {
		return props.getFill() != null ? ctx.resolveFill(props.getFill(), ctx.getActiveColorMap(), null, ctx.getTheme()) : null;
	}

	private static StrokeStyle resolveLine(ChartContext ctx, ShapeProperties props) {
		return props.getLine() != null ? ctx.resolveLineStyle(props.getLine(), ctx.getActiveColorMap(), null, ctx.getTheme()) : null;
	}

	private static int parseInt(String s, int def) {
		try {
			return s != null ? Integer.parseInt(s) : def;
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
