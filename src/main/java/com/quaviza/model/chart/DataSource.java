package com.quaviza.model.chart;

import com.quaviza.detect.XmlNode;

/**
 * A data source (val, yVal, xVal or bubbleSize) holding its numRef.
 */
public class DataSource extends XmlNode {
}
