/*
 * Reuses the ParagraphPropsHandler parsing but overrides initParagraphProps so that the node it
 * fills is a plain ParagraphProperties.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.g.drawing.ParagraphProperties;
import com.quaviza.style.parser.ParagraphPropsHandler;

public class PlaceholderHandler extends ParagraphPropsHandler
{
    public PlaceholderHandler(ParseContext context) {
        super(context);
    }

    @Override
    public void initParagraphProps() {
        element = new ParagraphProperties();
    }
}
