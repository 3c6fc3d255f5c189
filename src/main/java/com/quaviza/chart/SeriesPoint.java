package com.quaviza.chart;

public class SeriesPoint extends android.graphics.PointF {
}
