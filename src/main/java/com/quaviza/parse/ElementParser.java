/*
 * Handles one XML element and its subtree. beginElement starts it, then startElement, characters
 * and closeElement receive everything nested inside, and the subclass hooks decide which nested
 * element gets its own child parser. A depth counter tracks open elements so closeElement can
 * report when the element this parser began has ended; the parent then calls its own onElementEnd
 * and drops the child.
 */
package com.quaviza.parse;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.xml2.MapAttributes;

import org.xml.sax.Attributes;

public class ElementParser {
	protected XmlNode element = null;
	protected ElementParser child = null;
	private ElementParser fallbackChild = null;
	protected ParseContext context = null;
	/**
	 * Open elements in this parser's subtree, its own included; for a parser begun on <a> with one
	 * nested <b>: 1 after begin, 2 after <b> starts, 1 after </b>, 0 after </a>.
	 */
	public int depth;
	
	public ElementParser(ParseContext mContext) {
		context = mContext;
	}
	
	public ElementParser getFallbackChild() {
		if(fallbackChild==null) {
			fallbackChild = new ElementParser(context);
		}
		return fallbackChild;
	}
	public XmlNode getElement() { return element; }
	
	public void onElementStart(String uri, String localName, String qName, Attributes attrs) {}
	public void onElementCreate(String uri, String localName, String qName, Attributes attrs) {}
	public void onElementEnd(String uri, String localName, String qName) {}
	public void onText(char[] ch, int start, int length) {}
	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		context.beforeElement();
		// Nested elements go to the active child parser, if any
		if(child != null) {
			child.startElement(uri, localName, qName, attrs);
		} else {
			onElementStart(uri, localName, qName, attrs);
		}
		// Counted even when the start was forwarded to child, because closeElement decrements on
		// every end it receives.
		depth++;
	}
	/**
	 * Resets depth, child and element so one instance, such as the fallback child, can be reused.
	 * onElementCreate may set element, and when the attributes are MapAttributes the node takes
	 * their index as its offset.
	 */
	public void beginElement(String uri, String localName, String qName, Attributes attrs) {
		depth = 1;
		child = null;
		element = null;
		onElementCreate(uri, localName, qName, attrs);
		if(element != null) {
			if(attrs instanceof MapAttributes) {
				int index = ((MapAttributes) attrs).getCurrentIndex();
				element.setOffset( index );
			}

			// Replaces any name a subclass set in onElementCreate with the tag's local name.
			element.name = localName;
		}
	}
	// Returns true once the element this parser began has been closed
	public boolean closeElement(String uri, String localName, String qName) {
		depth--;
		if(child != null) {
			// The child handles the end first, and onElementEnd runs with the child's own closing
			// tag, so localName names the element that just finished.
			if(child.closeElement(uri, localName, qName)) {
				onElementEnd(uri, localName, qName);
				child = null;
			}
		}
		return (depth==0);
	}
	public void characters(char ch[], int start, int length) {
		if(child != null) {
			child.characters(ch, start, length);
		} else {
			onText(ch, start, length);
		}
	}
	
	/**
	 * Copies by local name; does nothing when no node was created or attrs is null.
	 */
	protected void copyAttributes(Attributes attrs) {
		if(element == null || attrs == null) return;
		int len = attrs.getLength();
		for(int i=0; i<len; i++) {
			String name = attrs.getLocalName(i);
			String value = attrs.getValue(i);
			element.putAttribute(name, value);
		}
	}
	
}
