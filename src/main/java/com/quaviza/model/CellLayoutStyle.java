/*
 * Holds a cell's background, edge, diagonal and inner border strokes, padding on each side, a
 * vertical alignment code, and merged and visible flags.
 */
package com.quaviza.model;

import com.quaviza.shape.Effect;
import com.quaviza.shape.StrokeStyle;

public class CellLayoutStyle {
    public Effect background = null;

    public StrokeStyle topBorder = null;

    public StrokeStyle bottomBorder = null;

    public StrokeStyle leftBorder = null;

    public StrokeStyle rightBorder = null;

    public StrokeStyle diagonalBorder = null;

    public StrokeStyle innerBorder = null;

    public float paddingTop = 0.0f;

    public float paddingRight = 0.0f;

    public float paddingBottom = 0.0f;

    public float paddingLeft = 0.0f;

    public int verticalAlign = 0;

    public boolean merged = false;

    public boolean visible = true;
}
