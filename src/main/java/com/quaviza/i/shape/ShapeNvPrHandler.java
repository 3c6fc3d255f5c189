/*
 * Builds a ShapeNvPr node from application non-visual properties. It keeps the isPhoto and
 * userDrawn attributes and a placeholder child parsed by PlaceholderNvPrHandler.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.drawing.ShapeNvPr;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class ShapeNvPrHandler extends ElementParser
{
	public ShapeNvPrHandler(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String uri, String element,
			String qualifiedName, Attributes attributes)
	{
		if (element.equalsIgnoreCase("ph"))
		{
			this.child = new PlaceholderNvPrHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else
		{
			// Other children are still parsed by the fallback parser, but onElementEnd discards
			// them.
			this.child = getFallbackChild();
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
	}
	
	@Override
	public void onElementCreate(String uri, String element,
			String qualifiedName, Attributes attributes)
	{
		this.element = new ShapeNvPr();
		
		// Both attributes are read before either is stored, and each is stored only when present,
		// as its raw string.
		String isPhoto = attributes.getValue("isPhoto");
		String userDrawn = attributes.getValue("userDrawn");
		
		if (isPhoto != null)
			this.element.putAttribute("isPhoto", isPhoto);
		if (userDrawn != null)
			this.element.putAttribute("userDrawn", userDrawn);
	}
	
	@Override
	public void onElementEnd(String uri, String element, String qualifiedName)
	{
		XmlNode xml = child.getElement();
		if (xml != null)
		{
			// Only a node named ph, in any case, is kept, under the key ph.
			if (xml.name.equalsIgnoreCase("ph"))
				this.element.putChild("ph", xml);
		}
	}
}
