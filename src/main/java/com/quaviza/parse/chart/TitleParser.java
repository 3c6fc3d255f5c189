/*
 * Builds a Title node. tx, layout, spPr and txPr children are delegated to their parsers and
 * attached by tag name when they close. The overlay flag is stored as an attribute from its val,
 * and other children are discarded.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.Title;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.shape.ShapePropertiesHandler;

import org.xml.sax.Attributes;

public class TitleParser extends ElementParser {
	public TitleParser(ParseContext context) {
		super(context);
	}
	
	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attrs) {
		if(localName.equalsIgnoreCase("tx")) {
			child = new TextParser(context);
			child.beginElement(uri, localName, qName, attrs);
		} else if(localName.equalsIgnoreCase("overlay")) {
			// Only the attribute is read; overlay starts no child parser, so its end tag only
			// lowers depth.
			String value = attrs.getValue("val");
			if(value != null) {
				element.putAttribute("overlay", value);
			}
		} else if(localName.equalsIgnoreCase("layout")) {
			child = new LayoutParser(context);
			child.beginElement(uri, localName, qName, attrs);
		} else if(localName.equalsIgnoreCase("spPr")) {
			child = new ShapePropertiesHandler(context);
			child.beginElement(uri, localName, qName, attrs);
		} else if(localName.equalsIgnoreCase("txPr")) {
			child = new TextPropertiesParser(context);
			child.beginElement(uri, localName, qName, attrs);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, localName, qName, attrs);
		}
	}
	
	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attrs) {
		element = new Title();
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
