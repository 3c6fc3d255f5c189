/*
 * Holds a label's text and display options, with hasLabel reporting whether there is any text to
 * show.
 */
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
     * 0 means the label takes the text colour of the paragraph.
     */
    public int labelColor = 0;

    /**
     * Null and empty text both give false; any string of length one or more gives true.
     */
    public boolean hasLabel() {
        if (this.text != null)
            if (this.text.length() > 0)
                return true;
        return false;
    }
}
