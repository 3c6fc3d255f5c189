/*
 * Builds a PathElement for one path and fills it with drawing commands. close is recorded inline
 * as a CloseCommand. moveTo, lnTo, arcTo, quadBezTo and cubicBezTo each get a dedicated handler,
 * and other tags go to the fallback handler. At each end tag the current child handler's node,
 * when non-null, is added to the path, next to the close commands added directly.
 */
package com.quaviza.i.line;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.lineend.CloseCommand;
import com.quaviza.lineend.PathElement;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class PathHandler extends ElementParser {

	public PathHandler(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String localName, String qName,
			Attributes attributes) {

		if (localName.equalsIgnoreCase("close")) {
			CloseCommand close = new CloseCommand();
			// Only close records its tag name on the node; it has no attributes or children to
			// read.
			close.name = localName;
			element.addChild(close);
		} else if (localName.equalsIgnoreCase("moveTo")) {
			child = new MoveToHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("lnTo")) { 
			child = new LineToHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("arcTo")) {
			child = new LineHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("quadBezTo")) {
			child = new QuadBezierHandler(this.context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("cubicBezTo")) {
			child = new CubicBezierHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else {
			child = this.getFallbackChild();
			child.beginElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		XmlNode node = child.getElement();
		if (node != null) {
			element.addChild(node);
		}

	}

	@Override
	public void onElementCreate(String uri, String localName, String qName,
			Attributes attributes) {
		this.element = new PathElement();

		// w, h, fill and stroke are copied as raw strings only when present, so an absent
		// attribute leaves no entry.
		String w = attributes.getValue("w");
		String h = attributes.getValue("h");
		String fill = attributes.getValue("fill");
		String stroke = attributes.getValue("stroke");
		if (w != null) {
			this.element.putAttribute("w", w);
		}
		if (h != null) {
			this.element.putAttribute("h", h);
		}
		if (fill != null) {
			this.element.putAttribute("fill", fill);
		}
		if (stroke != null) {
			this.element.putAttribute("stroke", stroke);
		}

	}

}
