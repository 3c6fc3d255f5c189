/*
 * Parses a paragraph into a Paragraph node: runs go to GraphicFrameNvProps, paragraph properties
 * to PlaceholderNode and fields to FieldHandler, each chosen by local name in onElementStart. In
 * onElementEnd the results of these three are appended with addChild, which takes no name key, so
 * run, field and property nodes sit side by side in the order they close. Anything the fallback
 * parser produces for other elements is dropped.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.Paragraph;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.shape.FieldHandler;

import org.xml.sax.Attributes;

/*
 * 在下的是P元素結構
 *  3. pPr: placeholder
 *    4. defRPr: placeholder
 *  5. r: graphicFrameNvProps
 *  6. fld: fieldHandler
 */
public class GraphicNode extends ElementParser {

    public GraphicNode( ParseContext context ) {

        super( context );
    }

    @Override
    public void onElementStart( String uri, String localName, String qName, Attributes attrs ) {

        if( localName.equalsIgnoreCase( "r" ) ) {

            child = new GraphicFrameNvProps( context );
            child.beginElement( uri, localName, qName, attrs );
        } else if( localName.equalsIgnoreCase( "pPr" ) ) {

            // PlaceholderNode returns the defRPr node itself, so what lands in the paragraph for
            // pPr is the run-property node rather than a wrapper around it.
            child = new PlaceholderNode( context );
            child.beginElement( uri, localName, qName, attrs );
        } else if( localName.equalsIgnoreCase( "fld" ) ) {

            child = new FieldHandler( context );
            child.beginElement( uri, localName, qName, attrs );
        } else {

            child = getFallbackChild();
            child.beginElement( uri, localName, qName, attrs );
        }
    }

    @Override
    public void onElementCreate( String uri, String localName, String qName, Attributes attrs ) {

        element = new Paragraph();
    }

    @Override
    public void onText( char[] c, int offset, int length ) {

    }

    @Override
    public void onElementEnd( String uri, String localName, String qName ) {

        XmlNode childElement = child.getElement();

        if( childElement != null ) {

            // Only these three names are kept; any other child reaches this point, matches no
            // branch and is not added, even when its parser returned a node.
            if( localName.equalsIgnoreCase( "r" ) ) {

                element.addChild( childElement );
            } else if( localName.equalsIgnoreCase( "pPr" ) ) {

                element.addChild( childElement );
            } else if( localName.equalsIgnoreCase( "fld" ) ) {

                element.addChild( childElement );
            }
        }
    }
}
