/*
 * Parses a style label into a generic XmlNode named after its tag, with the tag's attributes
 * copied onto it. The style child goes to ShapeStyleHandler, and fillClrLst and linClrLst each go
 * to a ColorListHandler that reads schemeClr entries through a SchemeColorHandler. Any other tag
 * goes to the fallback child.
 */
package com.quaviza.parse.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.shape.ShapeStyleHandler;
import com.quaviza.i.fill.SchemeColorHandler;

import org.xml.sax.Attributes;

/**
 * 形状标签样式 <styleLbl> 对象
 */

public class StyleLabelHandler extends ElementParser
{
	public StyleLabelHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String namespaceUri, String localName,
			String qNamed, Attributes attributes) {

		if(localName.equalsIgnoreCase("style")){
			child = new ShapeStyleHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("fillClrLst")){
			// fillClrLst and linClrLst get handlers with identical settings. They are told apart
			// only by the key they are stored under when they finish.
			child = new ColorListHandler(context, "schemeClr", new SchemeColorHandler(context));
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("linClrLst")){
			child = new ColorListHandler(context, "schemeClr", new SchemeColorHandler(context));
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
		this.element = new XmlNode();
		((XmlNode) this.element).name = localName;
		this.copyAttributes(attributes);
	}

	@Override
	public void onElementEnd(String namespaceUri, String localName, String qNamed) {
		XmlNode childElem = child.getElement();
		if(childElem == null) return;
		// The child is renamed to the localName given to onElementEnd and stored under that same
		// key, so its name and key always agree.
		childElem.name = localName;
		element.putChild(localName, childElem);
	}
}
