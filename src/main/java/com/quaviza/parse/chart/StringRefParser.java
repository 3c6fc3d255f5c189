/*
 * Builds a StringRef node: a strCache child goes to StringCacheParser and an f child to
 * FormulaParser, and each finished node is attached under its tag's local name. Other children
 * reach the fallback parser and are dropped.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.model.chart.StringRef;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class StringRefParser extends ElementParser {
	public StringRefParser(ParseContext context) {
		super(context);
	}
	
	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attrs) {
		if(localName.equalsIgnoreCase("strCache")) {
			child = new StringCacheParser(context);
			child.beginElement(uri, localName, qName, attrs);
		} else if(localName.equalsIgnoreCase("f")) {
			child = new FormulaParser(context);
			child.beginElement(uri, localName, qName, attrs);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, localName, qName, attrs);
		}
	}
	
	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attrs) {
		element = new StringRef();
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
