/*
 * Parses a text field element into a TextRun node. Paragraph properties, run properties and text
 * each get a dedicated child parser. onElementEnd stores the first two under fixed keys and
 * appends text nodes with addChild. Nodes from the fallback parser are discarded because their
 * names match none of the three cases.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.TextRun;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class FieldHandler extends ElementParser
{
	public FieldHandler(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String uri, String element,
			String qualifiedName, Attributes attributes)
	{
		if (element.equalsIgnoreCase("pPr"))
		{
			this.child = new PlaceholderHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("rPr"))
		{
			this.child = new RunPropsHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);		
		}
		else if (element.equalsIgnoreCase("t"))
		{
			this.child = new RunTextHandler(context);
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
		this.element = new TextRun();
		
		// The field's own attributes are passed to the inherited copyAttributes before any child
		// element arrives.
		copyAttributes(attributes);
	}

	@Override
	public void onElementEnd(String uri, String element, String qualifiedName)
	{
		XmlNode xml = child.getElement();
		if (xml != null)
		{
			// pPr here is parsed by PlaceholderHandler, and its node is stored only if it comes
			// back named pPr.
			if (xml.name.equalsIgnoreCase("pPr"))
				this.element.putChild("pPr", xml);
			else if (xml.name.equalsIgnoreCase("rPr"))
				this.element.putChild("rPr", xml);
			else if (xml.name.equalsIgnoreCase("t"))
				this.element.addChild(xml);
		}
	}

	/**
	 * Character data outside the t element is dropped; text reaches the run only through
	 * RunTextHandler.
	 */
	@Override
	public void onText(char[] ch, int start, int length)
	{
		
	}
}
