/*
 * Parses a rich text block into a RichText node whose paragraphs are each parsed by GraphicNode
 * and attached under the key "p"; other children are attached under their own element names if the
 * fallback parser yields a node. Character data directly inside is ignored, since text only
 * arrives through the runs of each paragraph.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.RichText;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/*
 * 在下的是RichText結構
 *  1. p: GraphicNode
 */
public class RichTextParser extends ElementParser {

    public RichTextParser( ParseContext context ) {

        super( context );
    }

    @Override
    public void onElementStart( String uri, String localName, String qName, Attributes attrs ) {

        if( localName.equalsIgnoreCase( "p" ) ) {

            child = new GraphicNode( context );
            child.beginElement( uri, localName, qName, attrs );
        } else {

            child = getFallbackChild();
            child.beginElement( uri, localName, qName, attrs );
        }
    }

    @Override
    public void onElementCreate( String uri, String localName, String qName, Attributes attrs ) {

        element = new RichText();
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
