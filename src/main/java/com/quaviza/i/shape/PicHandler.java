/*
 * Parses a picture element into a PicNode named pic. onElementStart routes blipFill, spPr, style
 * and nvPicPr to their own handlers and any other tag to the fallback child. onElementEnd then
 * stores each finished child node on the PicNode under a name chosen from the child's type or from
 * the localName it receives.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.NamespaceConstants;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.PicNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/**
 * 图片 <pic> 对象
 */

public class PicHandler extends ElementParser
{
	public PicHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String namespaceUri, String localName,
			String qNamed, Attributes attributes) {

		if(localName.equalsIgnoreCase("blipFill")){
			child = new BlipFillHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("spPr")){
			child = new ShapePropertiesHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("style")){
			child = new ShapeStyleHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("nvPicPr")){
			child = new NonVisualPropsHandler(context);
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
		// The name is set to pic explicitly after the PicNode is created.
		this.element = new PicNode();
		((XmlNode) this.element).name = "pic";
	}

	@Override
	public void onElementEnd(String namespaceUri, String localName, String qNamed) {
		XmlNode childElem = child.getElement();
		if(childElem == null) return;
		// A blip fill is recognised by the child node's type constant rather than by its name.
		// spPr and every other child are keyed by the localName given to onElementEnd.
		if(childElem.type == NamespaceConstants.BLIP_FILL){
			element.putChild("blipFill", childElem);
		}
		else if(localName.equalsIgnoreCase("spPr")){
			element.putChild("spPr", childElem);
		}
		else{
			element.putChild(localName, childElem);
		}
	}
}
