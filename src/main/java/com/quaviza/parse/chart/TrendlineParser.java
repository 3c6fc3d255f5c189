/*
 * Builds a trendline node. The settings trendlineType, order, dispRSqr and dispEq are copied from
 * their val attributes onto the node under the tag names. spPr and trendlineLbl get child parsers
 * whose nodes are attached by tag name when they close, and other children go to the fallback
 * parser.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.shape.ShapePropertiesHandler;

import org.xml.sax.Attributes;

public class TrendlineParser extends ElementParser {
	public TrendlineParser(ParseContext context) {
		super(context);
	}
	
	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attrs) {
		if(localName.equalsIgnoreCase("spPr")) {
			child = new ShapePropertiesHandler(context);
			child.beginElement(uri, localName, qName, attrs);
		} else if(localName.equalsIgnoreCase("trendlineType")) {
			// e.g. <trendlineType val="linear"/> stores trendlineType=linear; a missing val stores
			// nothing.
			String value = attrs.getValue("val");
			if(value != null) {
				element.putAttribute("trendlineType", value);
			}
		} else if(localName.equalsIgnoreCase("order")) {
			String value = attrs.getValue("val");
			if(value != null) {
				element.putAttribute("order", value);
			}
		} else if(localName.equalsIgnoreCase("dispRSqr")) {
			String value = attrs.getValue("val");
			if(value != null) {
				element.putAttribute("dispRSqr", value);
			}
		} else if(localName.equalsIgnoreCase("dispEq")) {
			String value = attrs.getValue("val");
			if(value != null) {
				element.putAttribute("dispEq", value);
			}
		} else if(localName.equalsIgnoreCase("trendlineLbl")) {
			child = new TrendlineLabelParser(context);
			child.beginElement(uri, localName, qName, attrs);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, localName, qName, attrs);
		}
	}
	
	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attrs) {
		element = new XmlNode();
		element.name = "trendline";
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
