/*
 * Builds a RunNode for a text run by sending each child tag to a handler: rPr goes to
 * RunPropsHandler, t to RunTextHandler, drawing to the parser returned by context.getHeaderPart(),
 * and anything else to the fallback child. When a child finishes, onElementEnd stores its node
 * under the rPr key if it has that name, and otherwise appends it in arrival order.
 */
package com.quaviza.i.shape;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.RunNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

/**
 * 文本运行 <r> 对象
 */

public class ParagraphRunHandler extends ElementParser
{
	public ParagraphRunHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String namespaceUri, String localName,
			String qNamed, Attributes attributes) {

		if(localName.equalsIgnoreCase("rPr")){
			child = new RunPropsHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("t")){
			child = new RunTextHandler(context);
			child.beginElement(namespaceUri, localName, qNamed, attributes);
		}
		else if(localName.equalsIgnoreCase("drawing")){
			// drawing reuses the parser the context supplies instead of building a new handler.
			child = context.getHeaderPart();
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
		this.element = new RunNode();
	}

	@Override
	public void onElementEnd(String namespaceUri, String localName, String qNamed) {
		XmlNode childElem = child.getElement();
		if(childElem == null) return;
		// Only the properties node is keyed; text and drawing nodes are appended so their order in
		// the run is kept.
		if(childElem.name.equalsIgnoreCase("rPr")){
			element.putChild("rPr", childElem);
		}
		else{
			element.addChild(childElem);
		}
	}
}
