/*
 * Collects the entries of a fill-style list into a FillStyleList. FormatSchemeHandler uses it for
 * both fillStyleLst and bgFillStyleLst. Each child is sent by tag to a new handler for noFill,
 * solidFill, gradFill, blipFill, pattFill or grpFill, and anything else goes to the fallback. Each
 * resulting node is appended in document order with no key, so entries are told apart only by
 * position.
 */
package com.quaviza.theme2;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.theme.FillStyleList;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.fill.GradientFillHandler;
import com.quaviza.i.fill.GroupFillHandler;
import com.quaviza.i.fill.NoFillHandler;
import com.quaviza.i.fill.PatternFillHandler;
import com.quaviza.i.fill.SolidFillHandler;
import com.quaviza.i.shape.BlipFillHandler;

import org.xml.sax.Attributes;

//	<fillStyleLst>
//	<bgFillStyleLst>
public class FillStyleHandler extends ElementParser
{
	public FillStyleHandler(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String nsURI, String tagName, String fullName, Attributes attributes)
	{
		// Matching ignores case, so the handler is picked by local tag name alone; the list does
		// not limit how many fills of one kind it holds.
		if (tagName.equalsIgnoreCase("noFill"))
		{
			child = new NoFillHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("solidFill"))
		{
			child = new SolidFillHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("gradFill"))
		{
			child = new GradientFillHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("blipFill"))
		{
			child = new BlipFillHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("pattFill"))
		{
			child = new PatternFillHandler(context);
			child.beginElement(nsURI, tagName, fullName, attributes);
		}
		else if (tagName.equalsIgnoreCase("grpFill"))
		{
			child = new GroupFillHandler(context);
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
		element = new FillStyleList();
	}

	@Override
	public void onElementEnd(String nsURI, String tagName, String fullName)
	{
		// Only addChild is used, unlike the colour scheme, so no tag-name key is stored. A null
		// node leaves the list unchanged.
		XmlNode node = child.getElement();
		if (node != null)
		{
			element.addChild(node);
		}
	}

	/**
	 * Text between fill entries is ignored.
	 */
	@Override
	public void onText(char[] ch, int start, int length)
	{
	}
}
