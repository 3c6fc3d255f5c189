/*
 * Builds an NvGraphicFramePr node from a frame's non-visual properties. Child elements are routed
 * to the drawing-properties, application-properties or frame-properties parser. onElementEnd keeps
 * only nodes named cNvPr or nvPr, under those keys.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.drawing.NvGraphicFramePr;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class NonVisualFrameHandler extends ElementParser
{
	public NonVisualFrameHandler(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String uri, String element,
			String qualifiedName, Attributes attributes)
	{
		if (element.equalsIgnoreCase("cNvPr"))
		{
			this.child = new ShapeCNvPrHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("nvPr"))
		{
			this.child = new ShapeNvPrHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("cNvGraphicFramePr"))
		{
			// The frame-properties child is still parsed, but its result is stored only if the
			// node comes back named cNvPr or nvPr.
			this.child = new GraphicFrameLocksParser(context);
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
		this.element = new NvGraphicFramePr();
	}
	
	@Override
	public void onElementEnd(String uri, String element, String qualifiedName)
	{
		XmlNode xml = child.getElement();
		if (xml != null)
		{
			// Any other node, including fallback results, is not attached here.
			if (xml.name.equalsIgnoreCase("cNvPr"))
				this.element.putChild("cNvPr", xml);
			else if (xml.name.equalsIgnoreCase("nvPr"))
				this.element.putChild("nvPr", xml);
		}
	}
}
