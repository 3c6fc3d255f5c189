/*
 * Builds one XmlNode per parsed element, created in onElementCreate, and fills it from child
 * parsers: onElementStart picks a parser for each child element and starts it, and onElementEnd
 * files that parser's result under the element name.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/**
 * Parses non-visual group shape drawing properties (cNvGrpSpPr). grpSpLocks gets the lock parser,
 * and every other child goes to the fallback parser.
 */
public class PlaceholderParser2 extends ElementParser
{
	public PlaceholderParser2(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String uri, String element,
			String qualifiedName, Attributes attributes)
	{
		// The match ignores case, so "GRPSPLOCKS" also reaches the lock handler.
		if (element.equalsIgnoreCase("grpSpLocks"))
		{
			this.child = new ShapeLocksHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else
		{
			this.child = getFallbackChild();
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
	}

	@Override
	public void onElementCreate(String uri, String element,
			String qualifiedName, Attributes attributes)
	{
		this.element = new XmlNode();
	}

	@Override
	public void onElementEnd(String uri, String element, String qualifiedName)
	{
		XmlNode xml = child.getElement();
		// A child parser that produced no node adds nothing, so no null entry is stored.
		if (xml != null)
			this.element.putChild(element, xml);
	}

	/**
	 * Character data is dropped; the node holds only child elements.
	 */
	@Override
	public void onText(char[] ch, int start, int length)
	{
	}
}
