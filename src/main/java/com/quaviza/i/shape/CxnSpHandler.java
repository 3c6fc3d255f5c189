/*
 * Builds a ConnectorShape node from a connector element by handing each child element to a
 * dedicated parser and storing that parser's result under a fixed key. onElementCreate makes the
 * node, and onElementStart picks the child parser by local name, ignoring case. onElementEnd reads
 * the finished node back from the child parser. Only nodes named nvCxnSpPr, spPr or style are
 * kept, so anything the fallback parser produced is dropped.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.ConnectorShape;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class CxnSpHandler extends ElementParser
{
	public CxnSpHandler(ParseContext context)
	{
		super(context);
	}

	@Override
	public void onElementStart(String uri, String element,
			String qualifiedName, Attributes attributes)
	{
		// Each branch replaces the previous child parser and forwards the start event to it, so
		// the child sees its own opening tag.
		if (element.equalsIgnoreCase("nvCxnSpPr"))
		{
			this.child = new NonVisualPropsHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("spPr"))
		{
			this.child = new ShapePropertiesHandler(context);
			this.child.beginElement(uri, element, qualifiedName, attributes);
		}
		else if (element.equalsIgnoreCase("style"))
		{
			this.child = new ShapeStyleHandler(context);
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
		this.element = new ConnectorShape();
	}

	@Override
	public void onElementEnd(String uri, String element, String qualifiedName)
	{
		XmlNode xml = child.getElement();
		if (xml != null)
		{
			// Matching uses the finished node's name rather than the tag, and the stored key is
			// fixed; for example, a node named "SPPR" still goes under the key spPr.
			if (xml.name.equalsIgnoreCase("nvCxnSpPr"))
				this.element.putChild("nvCxnSpPr", xml);
			else if (xml.name.equalsIgnoreCase("spPr"))
				this.element.putChild("spPr", xml);
			else if (xml.name.equalsIgnoreCase("style"))
				this.element.putChild("style", xml);
		}
	}

	/**
	 * Text directly inside the connector element is ignored.
	 */
	@Override
	public void onText(char[] ch, int start, int length)
	{
		
	}

}
