/*
 * Builds a NonVisualPropsNode from a non-visual properties element. nvPr and cNvPr go to their
 * shared parsers and anything else to the fallback parser. Every non-null child node is stored
 * under the element name the end callback receives, whichever parser made it.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.drawing.NonVisualPropsNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class NonVisualPropsHandler extends ElementParser
{
	public NonVisualPropsHandler(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String uri, String element,
			String qualifiedName, Attributes attributes)
	{
		if (element.equalsIgnoreCase("nvPr"))
		{
			this.child = new ShapeNvPrHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("cNvPr"))
		{
			// The same cNvPr parser is used by the group and frame handlers.
			this.child = new ShapeCNvPrHandler(context);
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
		this.element = new NonVisualPropsNode();
	}
	
	@Override
	public void onElementEnd(String uri, String element, String qualifiedName)
	{
		XmlNode xml = child.getElement();
		// Unlike the connector and frame handlers, no filtering by node name happens here.
		if (xml != null)
			this.element.putChild(element, xml);
	}
}
