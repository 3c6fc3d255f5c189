/*
 * Parses one pt point of a string cache into a StringValue2 node: its idx attribute is copied when
 * the node is created, and its v child is parsed by ValueTextParser and stored under the key "v".
 * StringCacheParser creates one of these for every pt it meets and appends them in order.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.StringValue2;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/*
 * 在下的是pt結構
 *  2. v: ValueTextParser
 */
public class NonVisualShapeProps extends ElementParser {

    public NonVisualShapeProps( ParseContext context ) {

        super( context );
    }

    @Override
    public void onElementStart( String uri, String localName, String qName, Attributes attrs ) {

        if( localName.equalsIgnoreCase( "v" ) ) {

            child = new ValueTextParser( context );
            child.beginElement( uri, localName, qName, attrs );
        } else {

            child = getFallbackChild();
            child.beginElement( uri, localName, qName, attrs );
        }
    }

    @Override
    public void onElementCreate( String uri, String localName, String qName, Attributes attrs ) {

        element = new StringValue2();
        // idx is optional here; a pt without it produces a node with no idx attribute rather than
        // a failure, so readers of the node must not assume the attribute exists.
        String value = attrs.getValue( "idx" );

        if( value != null ) {

            element.putAttribute( "idx", value );
        }
    }

    @Override
    public void onText( char[] c, int offset, int length ) {

    }

    @Override
    public void onElementEnd( String uri, String localName, String qName ) {

        XmlNode childElement = child.getElement();

        if( childElement != null ) {

            element.putChild( localName, childElement );
        }
    }
}
