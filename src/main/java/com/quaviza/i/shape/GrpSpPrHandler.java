/*
 * Builds a GrpSpPr node for a group's visual properties. The transform and each supported fill
 * kind (none, solid, gradient, picture, pattern, group) get a dedicated parser, and any other
 * element gets the fallback parser. onElementEnd stores every non-null result under the element
 * name the end callback receives, so no result is filtered out by name here.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.drawing.GrpSpPr;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.fill.GradientFillHandler;
import com.quaviza.i.fill.GroupFillHandler;
import com.quaviza.i.fill.NoFillHandler;
import com.quaviza.i.fill.PatternFillHandler;
import com.quaviza.i.fill.SolidFillHandler;

import org.xml.sax.Attributes;

public class GrpSpPrHandler extends ElementParser
{
	public GrpSpPrHandler(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String uri, String element,
			String qualifiedName, Attributes attributes)
	{
		if (element.equalsIgnoreCase("xfrm"))
		{
			this.child = new TransformHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("noFill"))
		{
			this.child = new NoFillHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("solidFill"))
		{
			this.child = new SolidFillHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("gradFill"))
		{
			this.child = new GradientFillHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("blipFill"))
		{
			this.child = new BlipFillHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("pattFill"))
		{
			this.child = new PatternFillHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("grpFill"))
		{
			this.child = new GroupFillHandler(context);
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
		this.element = new GrpSpPr();
		
		// bwMode is the only attribute read from the element itself, and it is stored only when
		// present.
		String bwMode = attributes.getValue("bwMode");
		if (bwMode != null)
			this.element.putAttribute("bwMode", bwMode);
	}
	
	@Override
	public void onElementEnd(String uri, String element, String qualifiedName)
	{
		// A child that produced no node leaves the GrpSpPr unchanged.
		XmlNode xml = child.getElement();
		if (xml != null)
			this.element.putChild(element, xml);
	}
}
