/*
 * Holds a font name and the start and end indices it applies to.
 */
package com.quaviza.layout;

public class FontSpec {
    public int startIndex;

    public int endIndex;

    public String fontName;
}
