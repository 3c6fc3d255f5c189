/*
 * Collects the gs stops of a gradient stop list into a GradientStopListNode, using one
 * GradientStopHandler per gs child, and ignores text.
 */
package com.quaviza.i.fill;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.model.fill.GradientStopListNode;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class GradientStopListHandler extends ElementParser {
	public GradientStopListHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String name, String sName, Attributes attributes) {
		if (name.equalsIgnoreCase("gs")) {
			child = new GradientStopHandler(context);
			child.beginElement(uri, name, sName, attributes);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, name, sName, attributes);
		}
	}

	@Override
	public void onElementCreate(String uri, String name, String sName, Attributes attributes) {
		element = new GradientStopListNode();
	}

	@Override
	public void onElementEnd(String uri, String name, String sName) {
		XmlNode node = child.getElement();
		if (node != null) {
			// Unlike the other handlers, this adds the node without a name key, because every stop
			// arrives under the same name gs; fallback nodes for non-gs children are added the
			// same way.
			element.addChild(node);
		}
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}
}
