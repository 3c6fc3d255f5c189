/*
 * Parses a preset geometry element into a PrstGeomNode that carries its prst attribute. An avLst
 * child goes to AvLstHandler and any other tag to the fallback child. Each finished child node is
 * stored under the localName passed to onElementEnd.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.PrstGeomNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.line.AvLstHandler;

import org.xml.sax.Attributes;

/**
 * 预定义的几何形状 <prstGeom> 对象
 */

public class PrstGeomHandler extends ElementParser
{
	public PrstGeomHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String namespaceUri, String localName,
			String qNamed, Attributes attributes) {

		if(localName.equalsIgnoreCase("avLst")){
			child = new AvLstHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else{
			child = getFallbackChild();
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
	}
	
	@Override
	public void onElementCreate(String namespaceUri, String localName,
			String qNamed, Attributes attributes) {
		this.element = new PrstGeomNode();
		String prstValue = attributes.getValue("prst");

		// prst is copied only when it is present, and a missing attribute leaves the node without
		// it.
		if(prstValue != null){
			element.putAttribute("prst", prstValue);
		}
	}

	@Override
	public void onElementEnd(String namespaceUri, String localName, String qNamed) {
		XmlNode childElem = child.getElement();
		// A child that produced no node is skipped.
		if(childElem == null) return;
		element.putChild(localName, childElem);
	}
}
