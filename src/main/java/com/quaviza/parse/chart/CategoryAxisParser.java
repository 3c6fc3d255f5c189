/*
 * Builds a CategoryAxis node from a category axis element. Single-value children such as axId,
 * crossAx or axPos are stored as attributes named after their tag. title, txPr and majorGridlines
 * get dedicated child parsers whose nodes are attached by tag name when they close, and everything
 * else goes to the shared fallback parser, which keeps nothing.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.CategoryAxis;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class CategoryAxisParser extends ElementParser {
	public CategoryAxisParser(ParseContext context) {
		super(context);
	}
	
	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attrs) {
		if(localName.equalsIgnoreCase("title")) {
			child = new TitleParser(context);
			child.beginElement(uri, localName, qName, attrs);
		} else if(localName.equalsIgnoreCase("axId")) {
			// Attribute-only tags start no child, so their end tag only lowers depth; e.g. <axId
			// val="42"/> stores axId=42.
			String value = attrs.getValue("val");
			if(value != null) {
				element.putAttribute("axId", value);
			}
		} else if(localName.equalsIgnoreCase("crossAx")) {
			String value = attrs.getValue("val");
			if(value != null) {
				element.putAttribute("crossAx", value);
			}
		} else if(localName.equalsIgnoreCase("axPos")) {
			String value = attrs.getValue("val");
			if(value != null) {
				element.putAttribute("axPos", value);
			}
		} else if(localName.equalsIgnoreCase("tickLblSkip")) {
			String value = attrs.getValue("val");
			if(value != null) {
				element.putAttribute("tickLblSkip", value);
			}
		} else if(localName.equalsIgnoreCase("numFmt")) {
			// The key is the tag name but the value comes from formatCode, e.g. formatCode "0%" is
			// stored as numFmt=0%.
			String value = attrs.getValue("formatCode");
			if(value != null) {
				element.putAttribute("numFmt", value);
			}
		} else if(localName.equalsIgnoreCase("delete")) {
			if(attrs != null) {
				String value = attrs.getValue("val");
				if(value != null) {
					element.putAttribute("delete", value);
				}
			}
		} else if(localName.equalsIgnoreCase("txPr")) {
			child = new TextPropertiesParser(context);
			child.beginElement(uri, localName, qName, attrs);
		} else if(localName.equalsIgnoreCase("majorGridlines")) {
			child = new GridlinesParser(context);
			child.beginElement(uri, localName, qName, attrs);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, localName, qName, attrs);
		}
	}
	
	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attrs) {
		element = new CategoryAxis();
		// beginElement replaces this with the tag's local name.
		element.name = "catAx";
	}
	
	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		// child is still set here, because closeElement clears it only after this call.
		XmlNode e = child.getElement();
		if(e != null) {
			element.putChild(localName, e);
		}
	}
	
	@Override
	public void onText(char[] ch, int start, int length) {
	}
}
