/*
 * Builds an AvList from the nested gd guide elements of the current element. Each gd start tag
 * becomes a GuideElement that is added straight to the list, with its name and fmla attributes
 * when present, and no child handler is used for it. Any other tag goes to the fallback handler,
 * whose node is read at the end tag but not stored.
 */
package com.quaviza.i.line;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.lineend.AvList;
import com.quaviza.detect.lineend.GuideElement;
import com.quaviza.parse.ElementParser;

import org.xml.sax.Attributes;

public class AvLstHandler extends ElementParser {

	public AvLstHandler(ParseContext context) {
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

			// this.element is the AvList made in onElementCreate, so that must run first; each gd
			// start tag adds its own GuideElement.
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
	public void onText(char[] ch, int start, int length) {

	}

	@Override
	public void onElementCreate(String uri, String localName, String qName,
			Attributes attributes) {
		this.element= new AvList();
		
	}

}
