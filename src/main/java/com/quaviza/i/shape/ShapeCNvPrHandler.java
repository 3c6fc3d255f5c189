/*
 * Builds a ShapeCNvPr node holding a drawing element's name, hidden flag, description and id.
 * Every nested element is parsed by the fallback parser and stored under the end callback's
 * element name.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.drawing.ShapeCNvPr;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class ShapeCNvPrHandler extends ElementParser
{
	public ShapeCNvPrHandler(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String uri, String element,
			String qualifiedName, Attributes attributes)
	{
		// All three branches install the same fallback parser, so hyperlink children are kept as
		// generic nodes like any other child.
		if (element.equalsIgnoreCase("hlinkClick"))
		{
			this.child = getFallbackChild();
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("hlinkHover"))
		{
			this.child = getFallbackChild();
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
		this.element = new ShapeCNvPr();
		
		// Each attribute is copied as its raw string and only when present, so an absent id leaves
		// no id attribute rather than an empty one.
		String name = attributes.getValue("name");
		if (name != null)
			this.element.putAttribute("name", name);
		
		String hidden = attributes.getValue("hidden");
		if (hidden != null)
			this.element.putAttribute("hidden", hidden);
		
		String descr = attributes.getValue("descr");
		if (descr != null)
			this.element.putAttribute("descr", descr);
		
		String id = attributes.getValue("id");
		if (id != null)
			this.element.putAttribute("id", id);
	}
	
	@Override
	public void onElementEnd(String uri, String element, String qualifiedName)
	{
		XmlNode xml = child.getElement();
		if (xml != null)
			this.element.putChild(element, xml);
	}

	/**
	 * Text inside the element is ignored.
	 */
	@Override
	public void onText(char[] ch, int start, int length)
	{
		
	}

}
