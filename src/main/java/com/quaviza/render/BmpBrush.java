/*
 * Holds a fill brush as a style code, a color and a hatch index. For style 2 it renders a 16x16
 * transparent ARGB tile with the hatch lines drawn in the brush color, so a caller can repeat it
 * as a shader. Equality and hashing use only the three ints, never the bitmap, so two brushes
 * built from the same values are equal and hash alike.
 */
package com.quaviza.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.quaviza.text2.Brush;

public class BmpBrush implements Brush {

    private int style;

    private int color;

    /**
     * Stays null unless the style is 2.
     */
    private Bitmap bitmap;

    private int hatch;

    public BmpBrush(int style, int color, int hatch) {
        this.style = style;
        this.color = color;
        this.hatch = hatch;

        // hatched brushes are drawn from a 16x16 tile
        if (style == 2) {
            bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            // Clearing to fully transparent leaves the gaps between hatch lines unpainted, so only
            // the lines cover what is beneath when the tile repeats.
            bitmap.eraseColor(0x00000000);
            Canvas c = new Canvas(bitmap);
            Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
            // getColor reads the field assigned above, so the color must be stored before this
            // point.
            pen.setColor(getColor());
            // Hatch values outside 0 to 5 draw nothing and leave a fully transparent tile.
            switch (hatch) {
                case 0:
                    // Lines run from -1 to 16 so they overrun both edges, and 7.5 centres a
                    // one-pixel line in the 16-pixel tile; repeated tiles then join into unbroken
                    // lines.
                    c.drawLine(-1, 7.5f, 16, 7.5f, pen);
                    break;
                case 1:
                    c.drawLine(7.5f, -1, 7.5f, 16, pen);
                    break;
                case 2:
                    // The diagonal passes beyond both corners, so it continues into the
                    // neighbouring tile when repeated.
                    c.drawLine(-1, -1, 16, 16, pen);
                    break;
                case 3:
                    c.drawLine(-1, 16, 16, -1, pen);
                    break;
                case 4:
                    c.drawLine(-1, 7.5f, 16, 7.5f, pen);
                    c.drawLine(7.5f, -1, 7.5f, 16, pen);
                    break;
                case 5:
                    c.drawLine(-1, -1, 16, 16, pen);
                    c.drawLine(-1, 16, 16, -1, pen);
                    break;
            }

        }
    }

    public int getStyle() {
        return style;
    }

    public int getColor() {
        return color;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + color;
        result = prime * result + hatch;
        result = prime * result + style;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        BmpBrush other = (BmpBrush) obj;
        if (color != other.color)
            return false;
        if (hatch != other.hatch)
            return false;
        if (style != other.style)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "BmpBrush style :" + style + " color:" + color + " hatch:" + hatch;
    }

}
