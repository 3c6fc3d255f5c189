/*
 * Builds a Run node for one text run element: onElementCreate makes the node and names it "r",
 * onElementStart hands each nested element to a parser chosen by its local name, and onElementEnd
 * attaches whatever that parser produced under the same name. Text comes in through the nested t
 * element and TextContentParser, so character data arriving directly here is ignored.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.Run;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.shape.RunPropsHandler;

import org.xml.sax.Attributes;

/*
 * 在下的是R元素結構
 *  7. t: textContentParser
 *  8. rPr: runPropsHandler
 */
public class GraphicFrameNvProps extends ElementParser {

    public GraphicFrameNvProps( ParseContext context ) {

        super( context );
    }

    @Override
    public void onElementStart( String uri, String localName, String qName, Attributes attrs ) {

        if( localName.equalsIgnoreCase( "t" ) ) {

            child = new TextContentParser( context );
            child.beginElement( uri, localName, qName, attrs );
        } else if( localName.equalsIgnoreCase( "rPr" ) ) {

            child = new RunPropsHandler( context );
            child.beginElement( uri, localName, qName, attrs );
        } else {

            child = getFallbackChild();
            child.beginElement( uri, localName, qName, attrs );
        }
    }

    @Override
    public void onElementCreate( String uri, String localName, String qName, Attributes attrs ) {

        element = new Run();
        element.name = "r";
    }

    @Override
    public void onText( char[] c, int offset, int length ) {

    }

    @Override
    public void onElementEnd( String uri, String localName, String qName ) {

        // child is the parser picked in onElementStart for the element now closing; a null result
        // attaches nothing, so an unrecognised element leaves no trace unless the fallback parser
        // returns a node.
        XmlNode childElement = child.getElement();

        if( childElement != null ) {

            element.putChild( localName, childElement );
        }
    }
}
