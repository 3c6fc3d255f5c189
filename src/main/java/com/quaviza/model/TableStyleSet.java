/*
 * Holds the table background and cell styles for the default case, banded rows and columns, first
 * and last rows and columns, and corners.
 */
package com.quaviza.model;

import com.quaviza.shape.Effect;

public class TableStyleSet {
    public Effect background = null;

    public CellStyle defaultStyle = null;

    /**
     * Odd styles go to the first body row or column after any header row or first column.
     */
    public CellStyle oddRowStyle = null;

    public CellStyle evenRowStyle = null;

    public CellStyle oddColumnStyle = null;

    public CellStyle evenColumnStyle = null;

    public CellStyle lastColumnStyle = null;

    public CellStyle lastRowStyle = null;

    public CellStyle firstColumnStyle = null;

    public CellStyle firstRowStyle = null;

    public CellStyle topLeftStyle = null;

    public CellStyle topRightStyle = null;

    public CellStyle bottomLeftStyle = null;

    public CellStyle bottomRightStyle = null;
}
