/*
 * Flags choosing which TableStyleSet cell styles apply, plus a background and the style set.
 */
package com.quaviza.model;

import com.quaviza.shape.Effect;

public class TableStyle {
    /**
     * render draws the style set's background, not this one.
     */
    public Effect background = null;

    public boolean hasHeaderRow = false;

    public boolean hasFirstColumn = false;

    public boolean hasLastRow = false;

    public boolean hasLastColumn = false;

    public boolean hasBandedRows = false;

    public boolean hasBandedColumns = false;

    public boolean hasBorders = false;

    public TableStyleSet styleSet = null;
}
