/*
 * Holds display settings for one chart axis, read mostly by AxisView: format, interval, color,
 * text precision and whether the axis is enabled. Min and max start as NaN until set.
 */
package com.quaviza.chart.model;

import android.graphics.Color;
import com.quaviza.shape.StrokeStyle;

public class AxisOptions {
    private String title = null;
    private float min = Float.NaN;
    private float max = Float.NaN;
    private String format;
    private String id = null;
    /**
     * AxisView treats 1 as automatic and widens the stride when labels would be closer than its
     * minimum spacing; other values are used as the stride directly.
     */
    private int interval = 1;
    public int color = Color.BLACK;
    public String precision = null;
    public boolean enabled = false;
    public StrokeStyle gridlines = null;
    public float scaleType = Float.NaN;
    public int scaleBase = 0;
    public TextStyle style = null;

    public void setID(String id) {
        this.id = id;
    }

    public String getID() {
        return this.id;
    }

    public String getFormat() {
        return this.format;
    }

    public boolean isHidden() {
        return this.enabled;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public float getMinValue() {
        return this.min;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getMaxValue() {
        return this.max;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getInterval() {
        return this.interval;
    }
}
