/*
 * Builds a TextBody node for a frame-properties element. graphicFrameLocks is skipped, and every
 * other child goes to the fallback parser, whose node is stored under the element name the end
 * callback receives.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.drawing.TextBody;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class GraphicFrameLocksParser extends ElementParser
{
	public GraphicFrameLocksParser(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String uri, String element,
			String qualifiedName, Attributes attributes)
	{
		// No child parser is created for graphicFrameLocks, so its attributes and content are not
		// recorded.
		if (element.equalsIgnoreCase("graphicFrameLocks"))
		{
			// frame locks are skipped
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
		this.element = new TextBody();
	}
	
	@Override
	public void onElementEnd(String uri, String element, String qualifiedName)
	{
		XmlNode xml = child.getElement();
		if (xml != null)
			this.element.putChild(element, xml);
	}

	/**
	 * Character data is ignored.
	 */
	@Override
	public void onText(char[] ch, int start, int length)
	{
		
	}

}
