package com.quaviza.layout;

public class TextConfig {
    public String text = null;

    public boolean visible = true;

    public boolean editable = true;

    public boolean bold = false;

    public boolean italic = false;

    public int textSize = 24;

    public int maxLines = 0;

    public FontSpec fontSpec = new FontSpec();

    public ImageSource image = null;

    /**
     * Returns false for null or empty text; whitespace-only text still counts.
     */
    public boolean hasText() {
        if (this.text != null)
            if (this.text.length() > 0)
                return true;
        return false;
    }
}
