/*
 * Parses the chartSpace root into a StyleContext node, with the chart element handled by
 * EmptyHandler and shape properties by ShapePropertiesHandler. Each child's result is attached
 * under its element name, so the chart lands under "chart" and shape properties under "spPr".
 * GroupShapeNode takes this node as the final result of the whole part.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.StyleContext;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.shape.ShapePropertiesHandler;

import org.xml.sax.Attributes;

/*
 * 在下的是chartSpace結構
 *  1. chart: emptyHandler
 *  2. spPr: shapePropertiesHandler
 */
public class OleObjectNode extends ElementParser {

    public OleObjectNode( ParseContext context ) {

        super( context );
    }

    @Override
    public void onElementStart( String uri, String localName, String qName, Attributes attrs ) {

        if( localName.equalsIgnoreCase( "chart" ) ) {

            child = new EmptyHandler( context );
            child.beginElement( uri, localName, qName, attrs );
        } else if( localName.equalsIgnoreCase( "spPr" ) ) {

            child = new ShapePropertiesHandler( context );
            child.beginElement( uri, localName, qName, attrs );
        } else {

            child = getFallbackChild();
            child.beginElement( uri, localName, qName, attrs );
        }
    }

    @Override
    public void onElementCreate( String uri, String localName, String qName, Attributes attrs ) {

        element = new StyleContext();
    }

    @Override
    public void onText( char[] c, int offset, int length ) {

    }

    @Override
    public void onElementEnd( String uri, String localName, String qName ) {

        // The closing localName is the key; an element whose parser returns null, including one
        // the fallback parser gives no node for, adds nothing.
        XmlNode childElement = child.getElement();

        if( childElement != null ) {

            element.putChild( localName, childElement );
        }
    }
}
