/*
 * Collects an element into a FallbackNode while still routing embedded objects, shapes and
 * pictures to their specific parsers. onElementStart chooses the child parser and onElementCreate
 * makes the node. onElementEnd stores any non-null node the child produced under the element name
 * it receives.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.drawing.FallbackNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class FallbackHandler extends ElementParser
{
	public FallbackHandler(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String uri, String element,
			String qualifiedName, Attributes attributes)
	{
		// oleObj and control both go to the same picture parser.
		if (element.equalsIgnoreCase("oleObj") || element.equalsIgnoreCase("control"))
		{
			this.child = new PictureHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equals("sp"))
		{
			this.child = new ShapeHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("pic"))
		{
			this.child = new PicHandler(context);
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
		this.element = new FallbackNode();
	}

	@Override
	public void onElementEnd(String uri, String element, String qualifiedName)
	{
		XmlNode xml = this.child.getElement();
		if (xml != null)
			this.element.putChild(element, xml);
	}
}
