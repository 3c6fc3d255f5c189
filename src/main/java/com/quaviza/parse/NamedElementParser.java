/*
 * With a target name, each nested element gets a new NamedElementParser that keeps searching, and
 * the first element whose name matches case-insensitively goes to the shared target parser. The
 * node it builds is adopted by each enclosing searcher in turn as they close. Without a target,
 * every element becomes an XmlNode with copied attributes, concatenated text and children stored
 * by local name.
 */
package com.quaviza.parse;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;

import org.xml.sax.Attributes;

// Walks nested elements until one with the target name is reached, then hands it to the target parser
public class NamedElementParser extends ElementParser {
	private String targetName;
	private ElementParser targetHandler;
	/**
	 * Set on the first match; after it, later start tags at this level are ignored.
	 */
	private boolean matched = false;
	
	public NamedElementParser(ParseContext context) {
		super(context);
	}
	
	public NamedElementParser(ParseContext context, String name, ElementParser parser) {
		super(context);
		targetName = name;
		targetHandler = parser;
	}
	
	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attrs) {
		if(targetName != null) {
			// child is null again once the target has closed, so siblings that follow, and
			// everything inside them, end here.
			if(matched) return;
			if(localName.equalsIgnoreCase(targetName)) {
				matched = true;
				child = targetHandler;
				child.beginElement(uri, localName, qName, attrs);				
			} else {
				child = new NamedElementParser(context, targetName, targetHandler);
				child.beginElement(uri, localName, qName, attrs);
			}
		} else {
			child = new NamedElementParser(context, targetName, targetHandler);
			child.beginElement(uri, localName, qName, attrs);
		}
	}
	
	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attrs) {
		element = new XmlNode();
		copyAttributes(attrs);
	}
	
	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		XmlNode e = child.getElement();
		if(targetName != null) {
			// Matches both the target parser's node and a nested searcher that already adopted it,
			// since both carry the target's local name.
			if(e.name != null && e.name.equalsIgnoreCase(targetName)) {
				matched = true;
				element = e;
			}
		} else if(e != null) {
			element.putChild(localName, e);
		}
	}
	
	@Override
	public void onText(char[] ch, int start, int length) {
		// Once the target is found, element may be the adopted target node; leave it untouched.
		if(targetName != null && matched) return;
		String t = new String(ch, start, length);
		if(element.value != null) {
			element.value = element.value.concat(t);
		} else {
			element.value = t;
		}
	}
}
