/*
 * Builds a GuideList from gd elements in the same way AvLstHandler builds an AvList: each gd start
 * tag becomes a GuideElement carrying name and fmla when present, and it is added directly to the
 * list. Other tags go to the fallback handler. CustomGeometryParser creates this handler for gdLst
 * and stores the finished list under that name.
 */
package com.quaviza.i.line;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.lineend.GuideElement;
import com.quaviza.detect.lineend.GuideList;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class GuideListHandler extends ElementParser {

	public GuideListHandler(ParseContext context) {
		super(context);
	}



	@Override
	public void onElementStart(String uri, String localName, String qName,
			Attributes attributes) {
		if (localName.equalsIgnoreCase("gd")) {
			GuideElement guide = new GuideElement();
			String name = attributes.getValue("name");
			String fmla = attributes.getValue("fmla");
			if (name != null) {
				guide.putAttribute("name", name);
			}
			if (fmla != null) {
				guide.putAttribute("fmla", fmla);
			}

			// this.element is the GuideList made in onElementCreate, so that must run first.
			this.element.addChild(guide);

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
		this.element = new GuideList();
		
	}

}
