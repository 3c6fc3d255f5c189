/*
 * Parses paragraph properties by keeping only their defRPr child: the RunPropsHandler node for it
 * becomes this parser's own result, so no wrapper node is created and onElementCreate leaves
 * element untouched.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.shape.RunPropsHandler;

import org.xml.sax.Attributes;

/*
 * 在下的是placeholder結構
 *  4. defRPr: runPropsHandler
 */
public class PlaceholderNode extends ElementParser {

    public PlaceholderNode( ParseContext context ) {

        super( context );
    }

    @Override
    public void onElementStart( String uri, String localName, String qName, Attributes attrs ) {

        if( localName.equalsIgnoreCase( "defRPr" ) ) {

            child = new RunPropsHandler( context );
            child.beginElement( uri, localName, qName, attrs );
        } else {

            child = getFallbackChild();
            child.beginElement( uri, localName, qName, attrs );
        }
    }

    @Override
    public void onElementCreate( String uri, String localName, String qName, Attributes attrs ) {

    }

    @Override
    public void onElementEnd( String uri, String localName, String qName ) {

        XmlNode childElement = child.getElement();

        if( childElement != null ) {

            // Because element is simply reassigned, if several defRPr elements appeared, the last
            // one to close with a node would replace the earlier ones; other children are parsed
            // and discarded.
            if( localName.equalsIgnoreCase( "defRPr" ) ) {

                element = childElement;
            }
        }
    }
}
