/*
 * Collects "shape" elements from a parse stream. Each shape start makes a new NamedElementParser
 * that takes over the element. At the matching end, the element it built is added to a container
 * node, which is created on the first shape.
 */
package com.quaviza.presentation;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.DocumentParser;
import com.quaviza.parse.NamedElementParser;

import org.xml.sax.Attributes;

public class ShapeParser extends DocumentParser
{
	public ShapeParser(ParseContext ctx)
	{
		super(ctx);
	}

	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes)
	{
		if (localName.equalsIgnoreCase("shape"))
		{
			child = new NamedElementParser(context);
			child.beginElement(uri, localName, name, attributes);
		}

	}

	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
		// child is read on every end event, so a shape start must already have set it.
		XmlNode m = child.getElement();
		if (localName.equalsIgnoreCase("shape"))
		{
			if (m != null)
			{
				if (element == null)
				{
					element = new XmlNode();
				}
				element.addChild(m);
			}
		}
	}
}
