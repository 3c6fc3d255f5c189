/*
 * Builds a TextProperties node from a text properties element. bodyPr, lstStyle and p children are
 * delegated to shape and style handlers, and their nodes are attached as they close. Body and list
 * styles are keyed by tag name, while paragraphs are appended in document order.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.model.chart.TextProperties;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.shape.BodyPropertiesHandler;
import com.quaviza.style.parser.TextListStyleHandler;
import com.quaviza.i.shape.ParagraphHandler;

import org.xml.sax.Attributes;

public class TextPropertiesParser extends ElementParser {
	public TextPropertiesParser(ParseContext context) {
		super(context);
	}
	
	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attrs) {
		if(localName.equalsIgnoreCase("bodyPr")) {
			child = new BodyPropertiesHandler(context);
			child.beginElement(uri, localName, qName, attrs);
		} else if(localName.equalsIgnoreCase("lstStyle")) {
			child = new TextListStyleHandler(context);
			child.beginElement(uri, localName, qName, attrs);
		} else if(localName.equalsIgnoreCase("p")) {
			child = new ParagraphHandler(context);
			child.beginElement(uri, localName, qName, attrs);
		} else {
			// Unrecognised children go to the shared fallback parser, whose null node is skipped
			// in onElementEnd.
			child = getFallbackChild();
			child.beginElement(uri, localName, qName, attrs);
		}
	}
	
	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attrs) {
		element = new TextProperties();
	}
	
	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		XmlNode e = child.getElement();
		if(e != null) {
			// Paragraphs are collected in order rather than stored by name
			if(localName.equalsIgnoreCase("p")) {
				element.addChild(e);
			} else {
				element.putChild(localName, e);
			}
		}
	}
	
	@Override
	public void onText(char[] ch, int start, int length) {
	}
}
