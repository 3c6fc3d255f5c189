/*
 * Entry point for a chart part: the chartSpace root element is handed to OleObjectNode, and when
 * it closes, the StyleContext node that parser built becomes this parser's result. Other elements
 * do not set a child here.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.DocumentParser;

import org.xml.sax.Attributes;

public class GroupShapeNode extends DocumentParser {

    public GroupShapeNode( ParseContext context ) {

        super( context );
    }

    @Override
    public void onElementStart( String uri, String localName, String qName, Attributes attrs ) {

        if( localName.equalsIgnoreCase( "chartSpace" ) ) {

            child = new OleObjectNode( context );
            child.beginElement( uri, localName, qName, attrs );
        }
    }

    @Override
    public void onElementEnd( String uri, String localName, String qName ) {

        XmlNode childElement = child.getElement();

        if( childElement != null ) {

            element = childElement;
        }
    }
}
