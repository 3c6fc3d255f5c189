/*
 * Passes through a graphic wrapper so that its parent receives the parsed graphicData node
 * directly instead of a wrapper node.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.FirstChildElement;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class GraphicHandler extends ElementParser
{
	public GraphicHandler(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String uri, String element,
			String qualifiedName, Attributes attributes)
	{
		// We only support graphic data elements
		
		if (element.equalsIgnoreCase("graphicData"))
		{
			this.child = new GraphicDataHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}

		// else ignore
	}

	@Override
	public void onElementCreate(String uri, String element,
			String qualifiedName, Attributes attributes)
	{
		// This node is what the parent gets when the graphicData parser returns no node.
		this.element = new FirstChildElement();
	}

	@Override
	public void onElementEnd(String uri, String element, String qualifiedName)
	{
		// make this transparent 
		XmlNode xml = child.getElement();
		
		// Replacing this.element with the child's node removes the wrapper from the tree, which is
		// why GraphicFrameHandler looks for a node named graphicData.
		if (xml != null)
			this.element = xml;
	}

	@Override
	public void onText(char[] ch, int start, int length)
	{
		
	}
}
