/*
 * Parses background properties into a BackgroundPropertiesNode by handing each fill child to the
 * matching fill handler, with names compared ignoring case. Unrecognized children go to the
 * fallback parser. Unlike BackgroundParser, onElementEnd does not filter by name, so any child
 * node that is not null is stored, whichever parser built it.
 */
package com.quaviza.slide.background;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.drawing.BackgroundPropertiesNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.shape.BlipFillHandler;
import com.quaviza.i.fill.GradientFillHandler;
import com.quaviza.i.fill.GroupFillHandler;
import com.quaviza.i.fill.NoFillHandler;
import com.quaviza.i.fill.PatternFillHandler;
import com.quaviza.i.fill.SolidFillHandler;

import org.xml.sax.Attributes;

public class BackgroundPropertiesParser extends ElementParser {

	public BackgroundPropertiesParser(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(String uri, String name, String qName, Attributes attributes) {
		element = new BackgroundPropertiesNode();
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}

	@Override
	public void onElementStart(String uri, String name, String qName, Attributes attributes) {
		// Each branch creates a fresh handler for each element and starts it at once with the same
		// arguments, so the handler sees the element's own name and attributes.
		if(name.equalsIgnoreCase("noFill")) {
			child = new NoFillHandler(context);
			child.beginElement(uri, name, qName, attributes);
		}else if (name.equalsIgnoreCase("solidFill")) {
			child = new SolidFillHandler(context);
			child.beginElement(uri, name, qName, attributes);
		} else if(name.equalsIgnoreCase("gradFill")) {
			child = new GradientFillHandler(context);
			child.beginElement(uri, name, qName, attributes);
		} else if(name.equalsIgnoreCase("blipFill")) {
			child = new BlipFillHandler(context);
			child.beginElement(uri, name, qName, attributes);
		} else if(name.equalsIgnoreCase("pattFill")) {
			child = new PatternFillHandler(context);
			child.beginElement(uri, name, qName, attributes);
		} else if(name.equalsIgnoreCase("grpFill")) {
			child = new GroupFillHandler(context);
			child.beginElement(uri, name, qName, attributes);
		} else {
			child = getFallbackChild();
			child.beginElement(uri, name, qName, attributes);
		}
	}

	@Override
	public void onElementEnd(String uri, String localName, String name) {
		XmlNode childElement = child.getElement();

		if (childElement != null) {
			// The key is the localName passed to this callback, not the node's name, so its case
			// is kept as received; for example, a solidFill end is stored under solidFill.
			element.putChild(localName, childElement);
		}
	}
}
