/*
 * Builds an NvGrpSpPr node for a group's non-visual properties, routing cNvPr, cNvGrpSpPr and nvPr
 * to their parsers. onElementEnd stores only nodes with those three names, under matching keys, so
 * results from the fallback parser are dropped.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.drawing.NvGrpSpPr;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class NvGrpSpPrHandler extends ElementParser
{
	public NvGrpSpPrHandler(ParseContext context)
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
		else if (element.equalsIgnoreCase("cNvGrpSpPr"))
		{
			// cNvGrpSpPr content is parsed by PlaceholderParser2, and its node is kept only if it
			// comes back named cNvGrpSpPr.
			this.child = new PlaceholderParser2(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);			  
		}
		else if (element.equalsIgnoreCase("nvPr"))
		{
			this.child = new ShapeNvPrHandler(context);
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
		this.element = new NvGrpSpPr();
	}
	
	@Override
	public void onElementEnd(String uri, String element, String qualifiedName)
	{
		XmlNode xml = child.getElement();
		if (xml != null)
		{
			// Matching ignores case, but the stored key is the fixed spelling; for example, a node
			// named CNVPR is stored under cNvPr.
			if (xml.name.equalsIgnoreCase("cNvPr"))
				this.element.putChild("cNvPr", xml);
			else if (xml.name.equalsIgnoreCase("cNvGrpSpPr"))
				this.element.putChild("cNvGrpSpPr", xml);
			else if (xml.name.equalsIgnoreCase("nvPr"))
				this.element.putChild("nvPr", xml);
		}
	}
}
