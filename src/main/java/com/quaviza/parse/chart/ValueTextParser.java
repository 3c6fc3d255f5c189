/*
 * Collects the text of a v element into a ValueText node.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.model.chart.ValueText;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class ValueTextParser extends ElementParser {
	public ValueTextParser(ParseContext context) {
		super(context);
	}
	
	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attrs) {
		element = new ValueText();
	}
	
	@Override
	public void onElementEnd(String uri, String localName, String qName) {
	}
	
	@Override
	public void onText(char[] ch, int start, int length) {
		// Chunks are concatenated in arrival order. Nested tags start no child parser, so their
		// text is merged here as well.
		String t = new String(ch, start, length);
		if(element.value == null) {
			element.value = t;
		} else {
			element.value = element.value.concat(t);
		}
	}
}
