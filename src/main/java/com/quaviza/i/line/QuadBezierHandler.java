/*
 * Builds a QuadBezCommand for a quadBezTo element that PathHandler dispatches here. Each nested pt
 * becomes a PathPoint holding its x and y attributes as raw strings and is added straight to the
 * command. Any other nested tag goes to the fallback handler, whose node is read at the end tag.
 */
package com.quaviza.i.line;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.lineend.PathPoint;
import com.quaviza.lineend.QuadBezCommand;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class QuadBezierHandler extends ElementParser {

	public QuadBezierHandler(ParseContext context) {
		super(context);

	}


	@Override
	public void onElementStart(String uri, String localName, String qName,
			Attributes attributes) {
		if (localName.equalsIgnoreCase("pt")) {
			PathPoint point = new PathPoint();
			String x = attributes.getValue("x");
			String y = attributes.getValue("y");

			point.putAttribute("x", x);
			point.putAttribute("y", y);

			// Requires the command from onElementCreate to exist already.
			this.element.addChild(point);
		} else {
			child = this.getFallbackChild();
			child.beginElement(uri, localName, qName, attributes);
		}

	}

	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		XmlNode node = child.getElement();
		if (node != null) {
			// the child's element is not kept
		}

	}

	@Override
	public void onElementCreate(String uri, String localName, String qName,
			Attributes attributes) {
		this.element = new QuadBezCommand();
		
	}

}
