/*
 * Builds a Text node from a text container, choosing a rich text, literal v value or strRef cell
 * reference parser by tag name and attaching each finished node under that name. Other children
 * are discarded through the fallback parser.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.Text;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class TextParser extends ElementParser {
	public TextParser(ParseContext context) {
		super(context);
	}
	
	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attrs) {
		if(localName.equalsIgnoreCase("rich")) {
			child = new RichTextParser(context);
			child.beginElement(uri, localName, qName, attrs);
		} else if(localName.equalsIgnoreCase("v")) {
			child = new ValueTextParser(context);
			child.beginElement(uri, localName, qName, attrs);
		} else if(localName.equalsIgnoreCase("strRef")) {
			child = new StringRefParser(context);
			child.beginElement(uri, localName, qName, attrs);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, localName, qName, attrs);
		}
	}
	
	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attrs) {
		element = new Text();
	}
	
	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		// localName is the tag of the child just closed, e.g. rich, v or strRef.
		XmlNode e = child.getElement();
		if(e != null) {
			element.putChild(localName, e);
		}
	}
	
	@Override
	public void onText(char[] ch, int start, int length) {
	}
}
