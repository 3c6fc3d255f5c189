/*
 * Holds one column's settings for a ColumnSet; a new entry has id -1 and an empty name, is hidden
 * and disabled, and has no renderer or style.
 */
package com.quaviza.chart.model;

public class ColumnEntry {
    public int id;
    public String name;
    public Bounds renderer;
    public boolean visible;
    public TextStyle style;
    boolean enabled;
    final ColumnSet owner;

    public ColumnEntry(ColumnSet owner) {
        this.owner = owner;
        id = -1;
        name = "";
        renderer = null;
        enabled = false;
        visible = false;
        style = null;
    }
}
