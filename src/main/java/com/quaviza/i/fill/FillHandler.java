/*
 * Sends a fill-properties element to one handler per fill kind (noFill, solidFill, gradFill,
 * blipFill, pattFill, grpFill) and gathers their nodes into a FillNode keyed by fill element name.
 * Unknown children go to the fallback handler. The gradient and pattern handlers in turn pass
 * colors down to the color handlers of this package.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.model.fill.FillNode;
import com.quaviza.i.shape.BlipFillHandler;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class FillHandler extends ElementParser {
	public FillHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String name, String sName,
			Attributes attributes) {
		if (name.equalsIgnoreCase("noFill")) {
			child = new NoFillHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else if (name.equalsIgnoreCase("solidFill")) {
			child = new SolidFillHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else if (name.equalsIgnoreCase("gradFill")) {
			child = new GradientFillHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else if (name.equalsIgnoreCase("blipFill")) {
			// blipFill is the one kind parsed by a handler from the shape package.
			child = new BlipFillHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else if (name.equalsIgnoreCase("pattFill")) {
			child = new PatternFillHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else if (name.equalsIgnoreCase("grpFill")) {
			child = new GroupFillHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, name, sName, attributes);
		}
	}

	@Override
	public void onElementCreate(String uri, String name, String sName,
			Attributes attributes) {
		element = new FillNode();
	}

	@Override
	public void onElementEnd(String uri, String name, String sName) {
		// For example, a solidFill child ends here and its SolidFillNode is stored under
		// solidFill; a null node from a handler adds nothing.
		XmlNode node = child.getElement();
		if (node != null) {
			element.putChild(name, node);
		}
	}
}
