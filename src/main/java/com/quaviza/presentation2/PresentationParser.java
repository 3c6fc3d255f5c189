/*
 * Builds the top-level presentation model as a SlideMaster node. Starting children are routed by
 * name, ignoring case: the slide-master, slide and notes-master id lists and defaultTextStyle each
 * get their own parser, and anything else goes to the fallback parser. sldSz and notesSz are
 * turned into size nodes at once, straight from their attributes. When a delegated child ends, its
 * node is stored under a fixed key chosen from its name.
 */
package com.quaviza.presentation2;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.parse.ElementParser;
import com.quaviza.style.parser.TextListStyleHandler;
import com.quaviza.presentation.SlideMaster;
import com.quaviza.pptx.model.nodes.NotesSizeNode;
import com.quaviza.pptx.model.nodes.SlideSizeNode;

import org.xml.sax.Attributes;

public class PresentationParser extends ElementParser {

	public PresentationParser(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(String uri, String name, String qName, Attributes attributes) {
		element = new SlideMaster();
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}

	@Override
	public void onElementStart(String uri, String name, String qName, Attributes attributes) {
		if (name.equalsIgnoreCase("sldMasterIdLst")) {
			child = new SlideMasterIdListParser(context);
			child.beginElement(uri, name, qName, attributes);
		} else if (name.equalsIgnoreCase("sldIdLst")) {
			child = new SlideIdListParser(context);
			child.beginElement(uri, name, qName, attributes);
		} else if (name.equalsIgnoreCase("notesMasterIdLst")) {
			child = new NotesMasterIdParser(context);
			child.beginElement(uri, name, qName, attributes);
		} else if (name.equalsIgnoreCase("sldSz")) {
			// sldSz is stored directly, with no child parser. Its cx, cy and type attributes are
			// copied as unparsed strings, and any of them missing from the element is simply left
			// off the node.
			SlideSizeNode size = new SlideSizeNode();

			String cx2 = attributes.getValue("cx");
			String cy2 = attributes.getValue("cy");
			String type2 = attributes.getValue("type");
			if (cx2 != null) {
				size.putAttribute("cx", cx2);
			}
			if (cy2 != null) {
				size.putAttribute("cy", cy2);
			}
			if (type2 != null) {
				size.putAttribute("type", type2);
			}

			element.putChild("sldSz", size);
		} else if (name.equalsIgnoreCase("notesSz")) {
			// notesSz is handled like sldSz, but only cx and cy are copied; a type attribute here
			// is not read.
			NotesSizeNode size = new NotesSizeNode();

			String cx = attributes.getValue("cx");
			String cy = attributes.getValue("cy");
			if (cx != null) {
				size.putAttribute("cx", cx);
			}
			if (cy != null) {
				size.putAttribute("cy", cy);
			}

			element.putChild("notesSz", size);
		}else if (name.equalsIgnoreCase("defaultTextStyle")) {
			child = new TextListStyleHandler(context);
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
			// A child node whose name matches none of these four keys is not stored.
			if (childElement.name.equalsIgnoreCase("sldMasterIdLst")) {
				element.putChild("sldMasterIdLst", childElement);
			} else if (childElement.name.equalsIgnoreCase("sldIdLst")) {
				element.putChild("sldIdLst", childElement);
			} else if (childElement.name.equalsIgnoreCase("notesMasterIdLst")) {
				element.putChild("notesMasterIdLst", childElement);
			} else if (childElement.name.equalsIgnoreCase("defaultTextStyle")) {
				element.putChild("defaultTextStyle", childElement);
			}
		}
	}
}
