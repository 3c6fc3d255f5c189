package com.quaviza.chart;

public class ChartPoint {
}
