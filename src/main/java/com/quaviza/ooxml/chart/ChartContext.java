package com.quaviza.ooxml.chart;

import com.quaviza.detect.XmlNode;
import com.quaviza.shape.Effect;
import com.quaviza.shape.StrokeStyle;
import com.quaviza.theme.LineModel;
import com.quaviza.theme.Theme;

/**
 * What the chart converters need from the slide that holds the chart: theme, colour map and the
 * slide's colour, fill and line conversions.
 */
public interface ChartContext {
	String resolveColor(XmlNode color, XmlNode masterClrMap, XmlNode layoutClrMap, Theme theme);

	Effect resolveFill(XmlNode fill, XmlNode clrMap, XmlNode shape, Theme theme);

	StrokeStyle resolveLineStyle(LineModel line, XmlNode master, XmlNode layout, Theme theme);

	XmlNode getActiveColorMap();

	Theme getTheme();
}
