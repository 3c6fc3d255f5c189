/*
 * Builds a GraphicFrame node from a graphic frame element. Non-visual properties, the transform
 * and the graphic each go to their own parser. onElementEnd files the results under the keys
 * nvGraphicFramePr, xfrm and graphic, and nodes from the fallback parser are not stored.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.GraphicFrame;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class GraphicFrameHandler extends ElementParser
{
	public GraphicFrameHandler(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String uri, String element,
			String qualifiedName, Attributes attributes)
	{
		if (element.equalsIgnoreCase("nvGraphicFramePr"))
		{
			this.child = new NonVisualFrameHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("xfrm"))
		{
			this.child = new TransformHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("graphic"))
		{
			this.child = new GraphicHandler(context);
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
		this.element = new GraphicFrame();
	}

	@Override
	public void onElementEnd(String uri, String element, String qualifiedName)
	{
		XmlNode xml = child.getElement();
		if (xml != null)
		{
			if (xml.name.equalsIgnoreCase("nvGraphicFramePr"))
				this.element.putChild("nvGraphicFramePr", xml);
			else if (xml.name.equalsIgnoreCase("xfrm"))
				this.element.putChild("xfrm", xml);
			else if (xml.name.equalsIgnoreCase("graphicData"))
				this.element.putChild("graphic", xml);
			else if (xml.name.equalsIgnoreCase("graphic"))
				this.element.putChild("graphic", xml);
		}
	}

	/**
	 * Text in the frame element itself is ignored.
	 */
	@Override
	public void onText(char[] ch, int start, int length)
	{
		
	}
}
