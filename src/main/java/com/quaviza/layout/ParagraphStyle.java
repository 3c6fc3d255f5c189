/*
 * Holds per-paragraph layout settings that TextParagraph reads when measuring, aligning and laying
 * out its runs.
 */
package com.quaviza.layout;

public class ParagraphStyle {
    /**
     * TextParagraph treats any align value other than top or bottom as middle.
     */
    public static int ALIGN_TOP = 1;

    public static int ALIGN_BOTTOM = 2;

    public static int ALIGN_MIDDLE = 3;

    public float indent = 0.0f;

    public int lineNumber = 0;

    public float paddingLeft = 0.0f;

    public float paddingRight = 0.0f;

    public float paddingTop = 0.0f;

    public float paddingBottom = 0.0f;

    public int align = ParagraphStyle.ALIGN_TOP;

    public float fontScale = 1.0f;

    public boolean underlined = false;

    public float letterSpacing = 0.0f;

    public float rotation = 0.0f;
}
