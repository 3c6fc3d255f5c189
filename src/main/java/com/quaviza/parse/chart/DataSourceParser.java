/*
 * Builds a DataSource node from a data source element, keeping only a numRef child parsed by
 * NumRefParser. Any other child goes to the fallback parser, which builds no node, and text
 * directly inside is ignored.
 */
package com.quaviza.parse.chart;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.model.chart.DataSource;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class DataSourceParser extends ElementParser {
	public DataSourceParser(ParseContext context) {
		super(context);
	}
	
	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attrs) {
		if(localName.equalsIgnoreCase("numRef")) {
			child = new NumRefParser(context);
			child.beginElement(uri, localName, qName, attrs);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, localName, qName, attrs);
		}
	}
	
	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attrs) {
		element = new DataSource();
	}
	
	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		XmlNode e = child.getElement();
		if(e != null) {
			// Stored under the fixed key numRef; a node from any other tag is not attached.
			if(localName.equalsIgnoreCase("numRef")) {
				element.putChild("numRef", e);
			}
		}
	}
	
	@Override
	public void onText(char[] ch, int start, int length) {
	}
}
