/*
 * Builds a CustomGeometry by dispatching its nested sections: avLst, gdLst and pathLst each get
 * their own handler, rect is read inline into a RectGuide, and anything else goes to the fallback
 * handler. At each end tag the current child handler's node, if non-null, is stored under the
 * ending tag's local name. In this way the list and path handlers of this package nest into one
 * tree rooted at this node.
 */
package com.quaviza.i.line;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.lineend.CustomGeometry;
import com.quaviza.detect.lineend.RectGuide;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class CustomGeometryParser extends ElementParser {

	public CustomGeometryParser(ParseContext context) {
		super(context);

	}

	@Override
	public void onElementStart(String uri, String localName, String qName,
			Attributes attributes) {
		if (localName.equalsIgnoreCase("avLst")) {
			this.child = new AvLstHandler(context);
			child.beginElement(uri, localName, qName, attributes);

		} else if (localName.equalsIgnoreCase("gdLst")) {
			this.child = new GuideListHandler(this.context);
			this.child.beginElement(uri, localName, qName, attributes);

		} else if (localName.equalsIgnoreCase("rect")) {
			// rect has no handler of its own: its l, t, r and b attributes are copied as strings,
			// and the RectGuide is stored under the key rect at once.
			RectGuide rect = new RectGuide();

			String l = attributes.getValue("l");
			String t = attributes.getValue("t");
			String r = attributes.getValue("r");
			String b = attributes.getValue("b");

			if (l != null) {
				rect.putAttribute("l", l);
			}
			if (t != null) {
				rect.putAttribute("t", t);
			}
			if (r != null) {
				rect.putAttribute("r", r);
			}
			if (b != null) {
				rect.putAttribute("b", b);
			}

			this.element.putChild(localName, rect);
		} else if (localName.equalsIgnoreCase("pathLst")) {
			this.child = new PathListHandler(this.context);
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
			element.putChild(localName, node);
		}

	}

	@Override
	public void onText(char[] ch, int start, int length) {

	}

	@Override
	public void onElementCreate(String uri, String localName, String qName,
			Attributes attributes) {
		this.element = new CustomGeometry();
	}

}
