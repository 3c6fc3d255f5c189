/*
 * Parses one chart series into a SeriesElement node. onElementStart either hands a child to a
 * parser picked by local name or, for order and smooth, copies the val attribute straight onto the
 * node. onElementEnd files each parsed child: value lists under fixed keys, data points under
 * their index, trendlines appended, and everything else under its element name. The same
 * DataSourceParser reads val, yVal, xVal and bubbleSize, so only the key chosen at the end tells
 * these lists apart.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.SeriesElement;
import com.quaviza.parse.ElementParser;
import com.quaviza.parse.NamedElementParser;
import com.quaviza.i.shape.ShapePropertiesHandler;

import org.xml.sax.Attributes;

// Series processing
public class ShapeNode extends ElementParser {

    public ShapeNode( ParseContext context ) {

        super( context );
    }

    @Override
    public void onElementStart( String uri, String localName, String qName, Attributes attrs ) {

        // val and yVal share a parser here and also share the key "yVal" in onElementEnd, so a
        // series written with val and one written with yVal expose their values the same way.
        if( localName.equalsIgnoreCase( "yVal" ) ||
            localName.equalsIgnoreCase( "val" ) ) {

            child = new DataSourceParser( context );
            child.beginElement( uri, localName, qName, attrs );
        } else if( localName.equalsIgnoreCase( "xVal" ) ) {

            child = new DataSourceParser( context );
            child.beginElement( uri, localName, qName, attrs );
        } else if( localName.equalsIgnoreCase( "bubbleSize" ) ) {

            child = new DataSourceParser( context );
            child.beginElement( uri, localName, qName, attrs );
        } else if( localName.equalsIgnoreCase( "cat" ) ) {

            child = new BlipFillHandler( context );
            child.beginElement( uri, localName, qName, attrs );
        } else if( localName.equalsIgnoreCase( "marker" ) ) {

            child = new FieldNode( context );
            child.beginElement( uri, localName, qName, attrs );
        } else if( localName.equalsIgnoreCase( "tx" ) ) {

            child = new TextParser( context );
            child.beginElement( uri, localName, qName, attrs );
        } else if( localName.equalsIgnoreCase( "dLbls" ) ) {

            child = new BodyPropertiesHandler( context );
            child.beginElement( uri, localName, qName, attrs );
        } else if( localName.equalsIgnoreCase( "spPr" ) ) {

            child = new ShapePropertiesHandler( context );
            child.beginElement( uri, localName, qName, attrs );
        } else if( localName.equalsIgnoreCase( "order" ) ) {

            // order and smooth carry a single val attribute and are stored as attributes on the
            // series without a child parser; a missing val leaves the attribute unset.
            String value = attrs.getValue( "val" );

            if( value != null ) {

                element.putAttribute( "order", value );
            }
        } else if( localName.equalsIgnoreCase( "smooth" ) ) {

            String value = attrs.getValue( "val" );

            if( value != null ) {

                element.putAttribute( "smooth", value );
            }
        } else if( localName.equalsIgnoreCase( "pictureOptions" ) ) {

            child = new NamedElementParser( context );
            child.beginElement( uri, localName, qName, attrs );
        } else if( localName.equalsIgnoreCase( "dPt" ) ) {

            child = new StyleRefHandler( context );
            child.beginElement( uri, localName, qName, attrs );
        } else if( localName.equalsIgnoreCase( "trendline" ) ) {

            child = new TrendlineParser( context );
            child.beginElement( uri, localName, qName, attrs );
        } else {

            child = getFallbackChild();
            child.beginElement( uri, localName, qName, attrs );
        }
    }

    @Override
    public void onElementCreate( String uri, String localName, String qName, Attributes attrs ) {

        element = new SeriesElement();
    }

    @Override
    public void onText( char[] c, int offset, int length ) {

    }

    @Override
    public void onElementEnd( String uri, String localName, String qName ) {

        XmlNode childElement = child.getElement();

        if( childElement != null ) {

            if( localName.equalsIgnoreCase( "yVal" ) ||
                localName.equalsIgnoreCase( "val" ) ) {

                // Example: a series containing a val element ends up with that data under "yVal",
                // the same key a yVal element gets.
                element.putChild( "yVal", childElement );
            } else if( localName.equalsIgnoreCase( "xVal" ) ) {

                element.putChild( "xVal", childElement );
            } else if( localName.equalsIgnoreCase( "bubbleSize" ) ) {

                element.putChild( "bubbleSize", childElement );
            } else if( localName.equalsIgnoreCase( "dPt" ) ) {

                // dPt children are keyed by the idx attribute read from the StyleRefHandler node;
                // for example, a point with idx 3 is stored under "3", and a node without idx is
                // dropped.
                String key = childElement.getAttribute( "idx" );

                if( key != null ) {

                    element.putChild( key, childElement );
                }
            } else if( localName.equalsIgnoreCase( "trendline" ) ) {

                // Trendlines are appended without a key, in the order they close.
                element.addChild( childElement );
            } else {

                // Covers tx, cat, marker, dLbls, spPr and pictureOptions, plus any fallback
                // result, each stored under its own element name.
                element.putChild( localName, childElement );
            }
        }
    }
}
