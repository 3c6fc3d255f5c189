/*
 * Parses a string cache into a StringCache node: the point count from ptCount is stored as a
 * ptCount attribute, and each pt is parsed by NonVisualShapeProps and appended in document order.
 * Only pt results are kept in onElementEnd; fallback-parsed children are dropped.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.StringCache;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class StringCacheParser extends ElementParser {

    public StringCacheParser( ParseContext context ) {

        super( context );
    }

    @Override
    public void onElementStart( String uri, String localName, String qName, Attributes attrs ) {

        if( localName.equalsIgnoreCase( "pt" ) ) {

            child = new NonVisualShapeProps( context );
            child.beginElement( uri, localName, qName, attrs );
        } else if( localName.equalsIgnoreCase( "ptCount" ) ) {

            // ptCount is read straight from its start tag and no child parser is set, so when
            // ptCount closes, onElementEnd sees a name other than pt and adds nothing.
            String value = attrs.getValue( "val" );

            if( value != null ) {

                element.putAttribute( "ptCount", value );
            }
        } else {

            child = getFallbackChild();
            child.beginElement( uri, localName, qName, attrs );
        }
    }

    @Override
    public void onElementCreate( String uri, String localName, String qName, Attributes attrs ) {

        element = new StringCache();
    }

    @Override
    public void onText( char[] c, int offset, int length ) {

    }

    @Override
    public void onElementEnd( String uri, String localName, String qName ) {

        XmlNode childElement = child.getElement();

        if( childElement != null ) {

            if( localName.equalsIgnoreCase( "pt" ) ) {

                // Points are appended rather than keyed by idx, so their list order follows the
                // file, while each point keeps its own idx as an attribute on its node.
                element.addChild( childElement );
            }
        }
    }
}
