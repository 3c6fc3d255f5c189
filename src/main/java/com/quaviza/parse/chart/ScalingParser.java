/*
 * Reads axis scaling into a Scaling node, copying the val attribute of the max and min children
 * into max and min attributes on the node. These two are read straight from their start tags
 * without a child parser, and onElementEnd does nothing, so only attributes ever reach the node
 * and any fallback child's result is dropped.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.ooxml.chart.Scaling;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/*
 * 在下的是scaling處理
 */
public class ScalingParser extends ElementParser {

    public ScalingParser( ParseContext context ) {

        super( context );
    }

    @Override
    public void onElementStart( String uri, String localName, String qName, Attributes attrs ) {

        if( localName.equalsIgnoreCase( "max" ) ) {

            // element is written here, so onElementCreate must already have built the Scaling node
            // before any child start arrives; a max without val is skipped and leaves no max
            // attribute.
            String value = attrs.getValue( "val" );

            if( value != null ) {

                element.putAttribute( "max", value );
            }
        }

        else if( localName.equalsIgnoreCase( "min" ) ) {

            String value = attrs.getValue( "val" );

            if( value != null ) {

                element.putAttribute( "min", value );
            }
        } else {

            child = getFallbackChild();
            child.beginElement( uri, localName, qName, attrs );
        }
    }

    @Override
    public void onElementCreate( String uri, String localName, String qName, Attributes attrs ) {

        element = new Scaling();
    }

    @Override
    public void onText( char[] c, int offset, int length ) {

    }

    @Override
    public void onElementEnd( String uri, String localName, String qName ) {}
}
