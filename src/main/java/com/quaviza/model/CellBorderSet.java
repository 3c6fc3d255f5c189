/*
 * Holds a cell style's background effect and stroke styles for each edge, both diagonals and the
 * outer and inner borders; any of them may be null.
 */
package com.quaviza.model;

import com.quaviza.shape.Effect;
import com.quaviza.shape.StrokeStyle;

public class CellBorderSet {
    public Effect background = null;

    public StrokeStyle diagonalDownBorder = null;

    public StrokeStyle outerBorder = null;

    public StrokeStyle innerEdgeBorder = null;

    public StrokeStyle topBorder = null;

    public StrokeStyle bottomBorder = null;

    public StrokeStyle leftBorder = null;

    public StrokeStyle rightBorder = null;

    public StrokeStyle diagonalUpBorder = null;
}
