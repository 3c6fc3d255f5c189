/*
 * Builds a GroupShape node from a group element and recurses into nested groups through a new
 * GrpSpHandler for each grpSp. onElementStart routes each child element by local name to a parser
 * for non-visual properties, group properties, shapes, pictures, connectors, graphic frames or
 * alternate content. onElementEnd then attaches the finished node. Group-level property nodes go
 * under fixed keys, while member nodes such as shapes and pictures are appended with addChild
 * rather than stored under a key.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.GroupShape;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class GrpSpHandler extends ElementParser
{
	public GrpSpHandler(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String uri, String element,
			String qualifiedName, Attributes attributes)
	{		
		if (element.equalsIgnoreCase("nvGrpSpPr"))
		{
			this.child = new NvGrpSpPrHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);			  
		}
		else if (element.equalsIgnoreCase("cNvPr"))
		{
			this.child = new ShapeCNvPrHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);			  
		}
		else if (element.equalsIgnoreCase("grpSpPr"))
		{
			this.child = new GrpSpPrHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("sp") || element.equalsIgnoreCase("wsp"))
		{
			this.child = new ShapeHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("grpSp"))
		{
			// Each nested group gets its own handler instance and so its own GroupShape node.
			this.child = new GrpSpHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("graphicFrame"))
		{
			this.child = new GraphicFrameHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("pic"))
		{
			this.child = new PicHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("cxnSp"))
		{
			this.child = new CxnSpHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("AlternateContent"))
		{
			this.child = new AlternateContentHandler(context);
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
		this.element = new GroupShape();
	}
	
	@Override
	public void onElementEnd(String uri, String element, String qualifiedName)
	{
		XmlNode xml = child.getElement();
		if (xml != null)
		{
			if (xml.name.equalsIgnoreCase("nvGrpSpPr"))
				this.element.putChild("nvGrpSpPr", xml);
			else if (xml.name.equalsIgnoreCase("grpSpPr"))
				this.element.putChild("grpSpPr", xml);
			
			else if (xml.name.equalsIgnoreCase("cNvPr"))	
				this.element.putChild("cNvPr", xml);
			else
				this.element.addChild(xml);
		}
	}
}
