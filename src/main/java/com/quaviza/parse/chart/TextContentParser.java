/*
 * Collects the text of one element into a StringValue node.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.model.chart.StringValue;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class TextContentParser extends ElementParser {
	public TextContentParser(ParseContext context) {
		super(context);
	}
		
	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attrs) {
	}
	
	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attrs) {
		element = new StringValue();
	}
	
	@Override
	public void onElementEnd(String uri, String localName, String qName) {
	}
	
	@Override
	public void onText(char[] ch, int start, int length) {
		// Characters may arrive in several chunks, each appended; e.g. "Sal" then "es" gives
		// "Sales".
		String t = new String(ch, start, length);
		if(element.value == null) {
			element.value = t;
		} else {
			element.value = element.value.concat(t);
		}
	}
}
