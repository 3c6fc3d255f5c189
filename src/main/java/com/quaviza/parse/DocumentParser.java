/*
 * Receives tag, text and document callbacks through the DocumentHandler interface, turns them into
 * SAX-style startElement, endElement and characters calls, and forwards each one down a chain of
 * ElementParser objects. While no child parser is active, events reach the overridable
 * onElementStart and onText hooks, where a subclass picks a child parser for an element. Once that
 * child reports its element closed, onElementEnd runs and child is cleared. Whatever a subclass
 * stores in element is read afterwards through getElement.
 */
package com.quaviza.parse;

import android.text.TextUtils;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.platform.DocumentException;
import com.quaviza.xml2.MapAttributes;
import com.quaviza.xml.parser.DocumentHandler;

import java.util.Map;

import org.xml.sax.Attributes;

public class DocumentParser implements DocumentHandler {

	/**
	 * Result node; the base class never assigns it, so it stays null unless a subclass sets it,
	 * typically in onElementEnd from the finished child.
	 */
	protected XmlNode element = null;
	protected ElementParser child = null;
	private ElementParser fallbackChild = null;
	protected ParseContext context = null;

	
	public DocumentParser(ParseContext mContext) {
		context = mContext;
	}
	
	
	/**
	 * Creates one plain ElementParser on first use and returns the same instance afterwards. That
	 * parser builds no node, so a parent that delegates an unwanted element to it gets null from
	 * getElement.
	 */
	public ElementParser getFallbackChild() {
		if(fallbackChild == null) {
			fallbackChild = new ElementParser(context);
		}
		return fallbackChild;
	}
	public XmlNode getElement() { return element; }

	public void onElementStart(String uri, String localName, String qName, Attributes attrs) {}
	public void onElementEnd(String uri, String localName, String qName) {}
	public void onText(char[] ch, int start, int length) {}
	public void onDocumentStart() {}
	public void onDocumentEnd() {}

	public void startDocument() {
		onDocumentStart();
	}
	
	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		// Runs before delegation, and each nested ElementParser.startElement calls it again, so it
		// fires once for every parser on the delegation path.
		context.beforeElement();
		if(child != null) {
			try {
				child.startElement(uri, localName, qName, attrs);
			} catch(DocumentException e) {
				throw e;
			}
		} else {
			onElementStart(uri, localName, qName, attrs);
		}
	}

	public void endDocument() {
		onDocumentEnd();		
	}

	public void endElement(String uri, String localName, String qName) {
		// With no active child the end tag is dropped; only a child whose closeElement returns
		// true triggers onElementEnd.
		if(child != null) {
			if(child.closeElement(uri, localName, qName)) {
				onElementEnd(uri, localName, qName);
				child = null;
			}
		} 
	}
	public void characters(char ch[], int start, int length) {
		if(child != null) {
			child.characters(ch, start, length);
		} else {
			onText(ch, start, length);
		}
	}
	
	@Override
	public void startTag(String tag, Map params, String element, int type) {
		try {
			MapAttributes attrs = new MapAttributes(params, element);
			// setIndex stores the type argument, which ElementParser.beginElement reads back
			// through getCurrentIndex as the node's offset.
			attrs.setIndex(type);
			// qName joins prefix and tag with a colon, e.g. element "c" and tag "title" give
			// "c:title"; with an empty prefix it is just the tag. A DocumentException from the
			// start is printed rather than propagated.
			startElement(null, tag, TextUtils.isEmpty(element) ? tag : element + ':' + tag, attrs);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void endTag(String tag, String element) {
		endElement(null, tag, TextUtils.isEmpty(element) ? tag : element + ':' + tag);
	}
	

	@Override
	public void handleDirective(String value) {
	}
	
	@Override
	public void comment(String value) {
	}
	
	@Override
	public void begin() {
		startDocument();
	}


	@Override
	public void close() {
		endDocument();
	}


	@Override
	public void text(String value) {
		// The whole string is passed as a single chunk.
		characters(value.toCharArray(), 0, value.length());
	}

}
