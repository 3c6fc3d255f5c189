package com.quaviza.chart2;

/**
 * The renderer of a chart type that has none: it draws nothing.
 */
public class DefaultItem extends ChartRenderer {
	@Override
	public void prepare() {
	}
}
