/*
 * Passes an spTree child to an SpTreeHandler and any other child to the fallback child, then
 * adopts the child's non-null node as this parser's result. onElementCreate builds nothing, so the
 * result stays unset until a child ends with a node. A later child replaces an earlier one.
 */
package com.quaviza.parse.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class LinearGradientParser extends ElementParser {

    public LinearGradientParser(ParseContext context) {
        super(context);
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase("spTree")) {
            child = new SpTreeHandler(context);
            child.beginElement(uri, localName, qName, attributes);
        } else {
            child = getFallbackChild();
            child.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void onText(char[] ch, int start, int length) {
        // drop
    }

    @Override
    public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {
        XmlNode node = child.getElement();
        if (node != null) {
            element = (XmlNode) node;
        }
    }
}
