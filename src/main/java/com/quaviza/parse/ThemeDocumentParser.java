/*
 * Builds a theme tree: an element named theme, matched case-insensitively, is parsed by a
 * ThemeRootHandler and its node becomes the result. Any start tag seen while no child is active is
 * checked, so a theme element nested under another root is picked up too; other elements are
 * ignored.
 */
package com.quaviza.parse;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.theme2.ThemeRootHandler;

import org.xml.sax.Attributes;

public class ThemeDocumentParser extends DocumentParser {
	public ThemeDocumentParser(ParseContext context) {
		super(context);
	}
	
	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attrs) {
		if(localName.equalsIgnoreCase("theme")) {
			child = new ThemeRootHandler(context);
			child.beginElement(uri, localName, qName, attrs);
		}
	}
	
	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		XmlNode e = child.getElement();
		if(e != null) {
			element = e;
		}
	}
}
