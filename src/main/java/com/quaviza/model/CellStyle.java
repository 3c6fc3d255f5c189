/*
 * Pairs a border set with a Slot fill, and mergeFrom layers another style beneath this one.
 */
package com.quaviza.model;

import com.quaviza.shape.Slot;

public class CellStyle {
    public CellBorderSet borders = null;

    public Slot fill = null;

    // Fills only the values still unset here from the other style.
    public void mergeFrom(CellStyle other) {
        // A null style leaves this one unchanged.
        if (other == null)
            return;
        // With no borders here, the other style's border object is shared by reference, so a later
        // merge into this style also changes that shared set.
        if (this.borders == null) {
            this.borders = other.borders;
        } else if (other.borders != null) {
            // Each border is taken only where this one is null, e.g. a set top border stays and a
            // null bottom border takes the other's; diagonal borders are never merged.
            if (this.borders.background == null)
                this.borders.background = other.borders.background;
            if (this.borders.topBorder == null)
                this.borders.topBorder = other.borders.topBorder;
            if (this.borders.bottomBorder == null)
                this.borders.bottomBorder = other.borders.bottomBorder;
            if (this.borders.leftBorder == null)
                this.borders.leftBorder = other.borders.leftBorder;
            if (this.borders.rightBorder == null)
                this.borders.rightBorder = other.borders.rightBorder;
            if (this.borders.outerBorder == null)
                this.borders.outerBorder = other.borders.outerBorder;
            if (this.borders.innerEdgeBorder == null)
                this.borders.innerEdgeBorder = other.borders.innerEdgeBorder;
        }
        if (this.fill == null) {
            this.fill = other.fill;
        } else if (other.fill != null) {
            // A colour of 0, or a row or column equal to Slot.allocatedCount, counts as unset and
            // is filled from the other fill.
            if (this.fill.color == 0)
                this.fill.color = other.fill.color;
            if (this.fill.row == Slot.allocatedCount)
                this.fill.row = other.fill.row;
            if (this.fill.column == Slot.allocatedCount)
                this.fill.column = other.fill.column;
        }
    }
}
