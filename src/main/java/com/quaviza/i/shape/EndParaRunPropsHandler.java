/*
 * Parses a run-properties element into a RunProperties node, keeping one attribute and storing
 * every nested element through the generic fallback parser.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.RunProperties;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/**
 * Builds a RunProperties node that carries only the sz attribute. All children go to the fallback
 * parser.
 */
public class EndParaRunPropsHandler extends ElementParser
{
	public EndParaRunPropsHandler(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String uri, String element,
			String qualifiedName, Attributes attributes)
	{
		// No element name is treated specially here, so each child gets a fresh fallback parser.
		this.child = getFallbackChild();
		this.child.beginElement(uri, element, qualifiedName, attributes);
	}
	
	@Override
	public void onElementCreate(String uri, String element,
			String qualifiedName, Attributes attributes)
	{
		this.element = new RunProperties();
		
		String sz = attributes.getValue("sz");
		// A missing sz leaves the node without that attribute instead of storing null.
		if (sz != null)
			this.element.putAttribute("sz", sz);
	}
	
	@Override
	public void onElementEnd(String uri, String element, String qualifiedName)
	{
		// The child's node is stored under the element name the end callback receives; a null
		// result from the child is skipped.
		XmlNode xml = child.getElement();
		if (xml != null)
			this.element.putChild(element, xml);
	}
	
}
