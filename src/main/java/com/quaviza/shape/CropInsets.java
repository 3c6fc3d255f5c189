/*
 * Four inset fractions, all zero by default, that ImageRenderer multiplies by the destination
 * size.
 */
package com.quaviza.shape;

public class CropInsets {
    public float insetLeft = 0f;
    public float insetRight = 0f;
    public float insetTop = 0f;
    public float insetBottom = 0f;
    
    public CropInsets() {
    }
}
