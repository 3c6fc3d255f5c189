package com.quaviza.ooxml.chart;

import com.quaviza.chart.model.AxisOptions;
import com.quaviza.chart.model.ChartDataSource;
import com.quaviza.chart3.ChartValues;
import com.quaviza.detect.NamespaceConstants;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.ShapeProperties;

/**
 * A chart (keyed plotArea, title and legend) or its plot area (chart groups, axes and layout in
 * childList, spPr by name).
 */
public class PlotArea extends XmlNode {

	/**
	 * Converts the plot area: each chart group becomes a data set keyed by its axes, and axes go
	 * to their sides: category axis first (bottom), value axis second (left), a horizontal value
	 * axis first when that is free, further ones third (top) and fourth (right).
	 */
	public ChartDataSource toDataSource(ChartContext ctx) {
		ChartDataSource source = new ChartDataSource();
		for (int i = 0; childList != null && i < childList.size(); i++) {
			XmlNode node = (XmlNode) childList.get(i);
			if (node.type == NamespaceConstants.TYPE_CHART) {
				source.addSeries(((ChartGroup) node).toChart(ctx));
			} else if (node.type == NamespaceConstants.TYPE_CATEGORY_AXIS) {
				AxisOptions axis = ((CategoryAxis) node).toAxis(ctx);
				if (source.getFirst() == null) {
					source.setFirst(axis);
				} else {
					source.setThird(axis);
				}
			} else if (node.type == NamespaceConstants.TYPE_VALUE_AXIS) {
				AxisOptions axis = ((ValueAxis) node).toAxis(ctx);
				String pos = ((ValueAxis) node).getAxisPosition();
				if (source.getFirst() == null && ("b".equals(pos) || "t".equals(pos))) {
					source.setFirst(axis);
				} else if (source.getSecond() == null) {
					source.setSecond(axis);
				} else {
					source.setFourth(axis);
				}
			} else if (node.type == NamespaceConstants.TYPE_LAYOUT) {
				source.bounds = ChartValues.parseRect((XmlAttributes) node.getChild("manualLayout"));
			}
		}
		XmlNode sp = getChild("spPr");
		if (sp != null) {
			ShapeProperties props = (ShapeProperties) sp;
			source.value = ctx.resolveFill(props.getFill(), ctx.getActiveColorMap(), null, ctx.getTheme());
			source.extra = ctx.resolveLineStyle(props.getLine(), ctx.getActiveColorMap(), null, ctx.getTheme());
		}
		return source;
	}
}
