/*
 * Builds a FormatScheme from its style lists. fillStyleLst and bgFillStyleLst are both parsed by
 * FillStyleHandler, lnStyleLst by LineStyleListHandler, and anything else by the fallback. Each
 * finished list is stored under its own tag name.
 */
package com.quaviza.theme2;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.theme.FormatScheme;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

//	<fmtScheme>
public class FormatSchemeHandler extends ElementParser
{
	public FormatSchemeHandler(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String nsURI, String tagName, String fullName, Attributes attributes)
	{
		if (tagName.equalsIgnoreCase("fillStyleLst"))
		{
			child = new FillStyleHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("bgFillStyleLst"))
		{
			// The background list uses the same handler as the main fill list. The two end up
			// apart only because onElementEnd keys them by tag name.
			child = new FillStyleHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("lnStyleLst"))
		{
			child = new LineStyleListHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else
		{
			child = getFallbackChild();
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
	}

	@Override
	public void onElementCreate(String nsURI, String tagName, String fullName, Attributes attributes)
	{
		element = new FormatScheme();
	}

	@Override
	public void onElementEnd(String nsURI, String tagName, String fullName)
	{
		// The tag-name key is what separates the two fill lists built by the same handler type. A
		// null node adds nothing.
		XmlNode node = child.getElement();
		if (node != null)
		{
			element.putChild(tagName, node);
		}
	}

	/**
	 * Text inside the format scheme is ignored.
	 */
	@Override
	public void onText(char[] ch, int start, int length)
	{
	}

}
