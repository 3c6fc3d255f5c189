/*
 * Builds a trendline label node. spPr, tx and layout children are parsed by their own handlers and
 * attached under their tag names, numFmt contributes its formatCode as an attribute, and anything
 * else is discarded.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.shape.ShapePropertiesHandler;

import org.xml.sax.Attributes;

public class TrendlineLabelParser extends ElementParser {
	public TrendlineLabelParser(ParseContext context) {
		super(context);
	}
	
	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attrs) {
		if(localName.equalsIgnoreCase("spPr")) {
			child = new ShapePropertiesHandler(context);
			child.beginElement(uri, localName, qName, attrs);
		} else if(localName.equalsIgnoreCase("tx")) {
			child = new TextParser(context);
			child.beginElement(uri, localName, qName, attrs);
		} else if(localName.equalsIgnoreCase("layout")) {
			child = new LayoutParser(context);
			child.beginElement(uri, localName, qName, attrs);
		} else if(localName.equalsIgnoreCase("numFmt")) {
			// formatCode is stored under the key numFmt, e.g. "0.00" becomes numFmt=0.00.
			String value = attrs.getValue("formatCode");
			if(value != null) {
				element.putAttribute("numFmt", value);
			}
		} else {
			child = getFallbackChild();
			child.beginElement(uri, localName, qName, attrs);
		}
	}
	
	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attrs) {
		element = new XmlNode();
		// Replaced by the tag's local name once beginElement continues.
		element.name = "trendlineLbl";
	}
	
	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		XmlNode e = child.getElement();
		if(e != null) {
			element.putChild(localName, e);
		}
	}
	
	@Override
	public void onText(char[] ch, int start, int length) {
	}
}
