package com.quaviza.ooxml.chart;

import com.quaviza.chart.model.ChartBinding;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.ShapeProperties;

/**
 * The root of a chart part (chartSpace): its chart and spPr children by name.
 */
public class StyleContext extends XmlNode {

	/**
	 * Converts the chart's title, legend and plot area and loads the data they show.
	 */
	public ChartBinding buildChart(ChartContext ctx) {
		ChartBinding binding = new ChartBinding();
		XmlNode chart = getChild("chart");
		if (chart != null) {
			XmlNode title = chart.getChild("title");
			if (title != null) {
				binding.setOverlay(((Title) title).toModel(ctx));
			}
			XmlNode legend = chart.getChild("legend");
			if (legend != null) {
				binding.setModel(((Legend) legend).toLegend(ctx));
			}
			XmlNode plot = chart.getChild("plotArea");
			if (plot != null) {
				binding.setPlot(((PlotArea) plot).toDataSource(ctx));
			}
		}
		binding.refresh();
		return binding;
	}

	public ShapeProperties getShapeProperties() {
		return (ShapeProperties) getChild("spPr");
	}
}
