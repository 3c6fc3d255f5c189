/*
 * Stores per-column display settings in a fixed array, plus data-label flags and a kind code for
 * the set. allocate must be called before setColumn, which fills one slot with a new entry owned
 * by this set; the getters bounds-check the index and return false, -1 or null when the array is
 * missing or the index is outside it.
 */
package com.quaviza.chart.model;

public class ColumnSet {
    /**
     * Kind codes stored in kind; KIND_0 is the default.
     */
    public static int KIND_0 = 0;
    public static int KIND_1 = 1;
    public static int KIND_2 = 2;
    public static int KIND_3 = 3;
    public static int KIND_4 = 4;
    public static int KIND_5 = 5;
    public static int KIND_6 = 6;
    public static int KIND_7 = 7;
    public static int KIND_8 = 8;
    public static int KIND_9 = 9;
    public boolean showLegendKey = false;
    public boolean showValue = false;
    public boolean showCategoryName = false;
    public boolean showSeriesName = false;
    public boolean showPercent = false;
    public boolean showBubbleSize = false;
    public int kind = KIND_0;

    public ColumnEntry[] columns = null;
    public TextStyle style = null;

    /**
     * Replaces any earlier array; each slot is null until setColumn fills it.
     */
    public void allocate(int count) {
        columns = new ColumnEntry[count];
    }

    /**
     * The index must be below the count given to allocate, or the array access throws.
     */
    public void setColumn(int index, int id, String name, boolean visible, Bounds renderer, boolean enabled, TextStyle style) {
        columns[index] = new ColumnEntry(this);
        columns[index].id = id;
        columns[index].name = name;
        columns[index].visible = visible;
        columns[index].renderer = renderer;
        columns[index].enabled = enabled;
        columns[index].style = style;
    }

    public boolean isColumnEnabled(int index) {
        if (columns == null || index < 0 || index >= columns.length) {
            return false;
        }
        return columns[index].enabled;
    }

    public int getColumnId(int index) {
        if (columns == null || index < 0 || index >= columns.length) {
            return -1;
        }
        return columns[index].id;
    }

    public Bounds getRenderer(int index) {
        if (columns == null || index < 0 || index >= columns.length) {
            return null;
        }
        return columns[index].renderer;
    }

    public boolean isColumnVisible(int index) {
        if (columns == null || index < 0 || index >= columns.length) {
            return false;
        }
        return columns[index].visible;
    }

    public TextStyle getColumnStyle(int index) {
        if (columns == null || index < 0 || index >= columns.length) {
            return null;
        }
        return columns[index].style;
    }

    public String getColumnName(int index) {
        if (columns == null || index < 0 || index >= columns.length) {
            return null;
        }
        return columns[index].name;
    }

    /**
     * Zero before allocate; otherwise the allocated length, whether or not the slots are set.
     */
    public int getColumnCount() {
        if (columns != null) {
            return columns.length;
        }
        return 0;
    }
}
