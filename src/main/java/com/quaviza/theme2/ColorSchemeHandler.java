/*
 * Parses a colour scheme. Each of the fourteen named colour slots, dk1, lt1, dk2, lt2, accent1 to
 * accent6, hlink, folHlink, tx1 and bg1, is parsed by its own new ColorHandler. Any other child
 * tag goes to the fallback handler. When a child ends, its node is stored twice in a
 * FillStyleListModel: it is appended in document order and also registered under the slot's tag
 * name, so a colour can be reached by position or by name.
 */
package com.quaviza.theme2;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.theme.FillStyleListModel;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.fill.ColorHandler;

import org.xml.sax.Attributes;

//	<clrScheme>
public class ColorSchemeHandler extends ElementParser
{
	public ColorSchemeHandler(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String nsURI, String tagName, String fullName, Attributes attributes)
	{
		// Every named slot takes the same path. Only the tag name passed to beginElement, and
		// later the key in onElementEnd, tells the slots apart.
		if (tagName.equalsIgnoreCase("dk1"))
		{
			child = new ColorHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("lt1"))
		{
			child = new ColorHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("dk2"))
		{
			child = new ColorHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("lt2"))
		{
			child = new ColorHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("accent1"))
		{
			child = new ColorHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("accent2"))
		{
			child = new ColorHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("accent3"))
		{
			child = new ColorHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("accent4"))
		{
			child = new ColorHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("accent5"))
		{
			child = new ColorHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("accent6"))
		{
			child = new ColorHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("hlink"))
		{
			child = new ColorHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("folHlink"))
		{
			child = new ColorHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("tx1"))
		{
			child = new ColorHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("bg1"))
		{
			child = new ColorHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else
		{
			// Tags outside the fourteen names still get a child assigned, so onElementEnd always
			// has a handler to read.
			child = getFallbackChild();
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
	}

	@Override
	public void onElementCreate(String nsURI, String tagName, String fullName, Attributes attributes)
	{
		// The scheme reuses the fill-style list model type, which gives both the ordered addChild
		// and the keyed putChild used below.
		element = new FillStyleListModel();
	}

	@Override
	public void onElementEnd(String nsURI, String tagName, String fullName)
	{
		// Example: when accent1 ends, its colour node is appended after any earlier slots and also
		// stored under the key accent1. A null node is left out of both.
		XmlNode node = child.getElement();
		if (node != null)
		{
			element.addChild(node);

			element.putChild(tagName, node);
		}
	}

	/**
	 * Text content of the scheme element is ignored.
	 */
	@Override
	public void onText(char[] ch, int start, int length)
	{
	}
}
