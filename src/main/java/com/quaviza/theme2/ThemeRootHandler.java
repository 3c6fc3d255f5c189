/*
 * Top of this theme handler chain. It creates a Theme and hands themeElements to
 * ThemeElementsHandler, so the colour and format schemes end up nested under the key
 * themeElements. Every other child tag goes to the fallback handler.
 */
package com.quaviza.theme2;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.theme.Theme;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class ThemeRootHandler extends ElementParser
{
	public ThemeRootHandler(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String nsURI, String tagName, String fullName, Attributes attributes)
	{
		if (tagName.equalsIgnoreCase("themeElements"))
		{
			child = new ThemeElementsHandler(context);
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
		element = new Theme();
	}

	@Override
	public void onElementEnd(String nsURI, String tagName, String fullName)
	{
		// Whatever the last child handler produced is stored under the ending tag name, and a null
		// result is dropped.
		XmlNode node = child.getElement();
		if (node != null)
		{
			element.putChild(tagName, node);
		}
	}
}
