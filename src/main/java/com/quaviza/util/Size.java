/*
 * A mutable integer width and height pair that defaults to zero; equality compares both fields.
 */
package com.quaviza.util;

public class Size {
    public int width, height;

    public Size() {
        width = 0;
        height = 0;
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals( Object o ) {
        boolean b = false;
        // instanceof is false for null, so equals(null) returns false.
        if ( o instanceof Size ) {
            Size other = (Size) o;
            if ( other.height == height && other.width == width ) {
                b = true;
            }
        }
        return b;
    }
}
