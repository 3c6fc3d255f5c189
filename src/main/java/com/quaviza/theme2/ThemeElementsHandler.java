/*
 * Builds a ColorFormatScheme from the theme elements. clrScheme goes to ColorSchemeHandler and
 * fmtScheme goes to FormatSchemeHandler, which in turn reach the colour, fill and line handlers.
 * Each finished node is stored under its tag name.
 */
package com.quaviza.theme2;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.theme.ColorFormatScheme;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

//	<themeElements>
public class ThemeElementsHandler extends ElementParser
{
	public ThemeElementsHandler(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String nsURI, String tagName, String fullName, Attributes attributes)
	{
		// The two handled tags are matched ignoring case; any other child, such as a font scheme,
		// is handled by the fallback.
		if (tagName.equalsIgnoreCase("clrScheme"))
		{
			child = new ColorSchemeHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("fmtScheme"))
		{
			child = new FormatSchemeHandler(context);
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
		element = new ColorFormatScheme();
	}

	@Override
	public void onElementEnd(String nsURI, String tagName, String fullName)
	{
		// Stores the scheme node under its tag name, so the colour scheme and format scheme sit
		// under the keys clrScheme and fmtScheme. A null node adds nothing.
		XmlNode node = child.getElement();
		if (node != null)
		{
			element.putChild(tagName, node);
		}
	}
}
