/*
 * Parses a paragraph properties element into a ParagraphProps node. onElementCreate replaces the
 * node and copies the paragraph attributes that are present. onElementStart then handles each
 * child in one of two ways. Simple bullet elements are built on the spot as child nodes that copy
 * their attributes. Run properties, spacing, bullet picture and bullet color elements, and any
 * unknown element, are handed to child handlers. onElementEnd stores the child handler's node
 * under the local name of the element that is ending.
 */
package com.quaviza.style.parser;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.link.ParagraphProps;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.shape.RunPropsHandler;

import org.xml.sax.Attributes;

public class ParagraphPropsHandler extends ElementParser {

	public ParagraphPropsHandler(final ParseContext context) {
		super(context);
	}

	@Override
	public void onText(final char[] ch, final int start, final int length) {
	}

	@Override
	public void onElementStart(final String uri, final String localName, final String name,
			final Attributes attrs) {
		// The three spacing elements all use SpacingHandler, so they differ only in the key used
		// when their node is stored at the end.
		if (localName.equalsIgnoreCase("defRPr")) {
			child = new RunPropsHandler(context);
			child.beginElement(uri, localName, name, attrs);
		} else if (localName.equalsIgnoreCase("spcBef")) {
			child = new SpacingHandler(context);
			child.beginElement(uri, localName, name, attrs);
		} else if (localName.equalsIgnoreCase("lnSpc")) {
			child = new SpacingHandler(context);
			child.beginElement(uri, localName, name, attrs);
		} else if (localName.equalsIgnoreCase("spcAft")) {
			child = new SpacingHandler(context);
			child.beginElement(uri, localName, name, attrs);
		} else if (localName.equalsIgnoreCase("buNone")) { // empty element
			// Built inline with no child handler assigned, because the element is empty and
			// carries no attributes worth keeping.
			final XmlNode childElement = new XmlNode();
			childElement.name = "buNone";
			element.putChild("buNone", childElement);
		} else if (localName.equalsIgnoreCase("buChar")) { // empty element
			final XmlNode childElement = new XmlNode();
			childElement.name = "buChar";
			// The attribute is copied only when present, so an absent "char" leaves the node
			// without that attribute instead of storing null.
			final String arg0 = attrs.getValue("char");
			if (arg0 != null) {
				childElement.putAttribute("char", arg0);
			}
			element.putChild("buChar", childElement);
		} else if (localName.equalsIgnoreCase("buAutoNum")) {
			// Only the type and startAt attributes are kept; other attributes of this element are
			// not copied.
			final XmlNode childElement = new XmlNode();
			childElement.name = "buAutoNum";
			final String arg0 = attrs.getValue("type");
			final String arg1 = attrs.getValue("startAt");
			if (arg0 != null) {
				childElement.putAttribute("type", arg0);
			}
			if (arg1 != null) {
				childElement.putAttribute("startAt", arg1);
			}
			element.putChild("buAutoNum", childElement);
		} else if (localName.equalsIgnoreCase("buBlip")) {
			child = new BulletBlipHandler(context);
			child.beginElement(uri, localName, name, attrs);
		} else if (localName.equalsIgnoreCase("buClr")) {
			child = new BulletColorHandler(context);
			child.beginElement(uri, localName, name, attrs);
		} else if (localName.equalsIgnoreCase("buFont")) {
			// Each of the three font attributes is copied only if it is present.
			final XmlNode childElement = new XmlNode();
			childElement.name = "buFont";
			final String arg0 = attrs.getValue("charset");
			final String arg1 = attrs.getValue("pitchFamily");
			final String arg2 = attrs.getValue("typeface");
			if (arg0 != null) {
				childElement.putAttribute("charset", arg0);
			}
			if (arg1 != null) {
				childElement.putAttribute("pitchFamily", arg1);
			}
			if (arg2 != null) {
				childElement.putAttribute("typeface", arg2);
			}
			element.putChild("buFont", childElement);
		} else {
            child = getFallbackChild();
            child.beginElement(uri, localName, name, attrs);
		}
	}

	/**
	 * Public so that the paragraph node can be reset from outside; it replaces any node built so
	 * far.
	 */
	public void initParagraphProps() {
		element = new ParagraphProps();
	}

	@Override
	public void onElementCreate(final String uri, final String localName, final String name,
			final Attributes attrs) {
		// Must run first, because the putAttribute calls below write into the new node.
		initParagraphProps();
		// Seven paragraph attributes are read. Each is stored under its own name only when
		// present, so an element with no attributes gives an empty ParagraphProps.
		final String arg0 = attrs.getValue("marL");
		final String arg1 = attrs.getValue("marR");
		final String arg2 = attrs.getValue("lvl");
		final String arg3 = attrs.getValue("indent");
		final String arg4 = attrs.getValue("algn");
		final String arg5 = attrs.getValue("defTabSz");
		final String arg6 = attrs.getValue("fontAlgn");

		if (arg2 != null) {
			element.putAttribute("lvl", arg2);
		}
		if (arg4 != null) {
			element.putAttribute("algn", arg4);
		}
		if (arg6 != null) {
			element.putAttribute("fontAlgn", arg6);
		}

		if (arg3 != null) {
			element.putAttribute("indent", arg3);
		}
		if (arg5 != null) {
			element.putAttribute("defTabSz", arg5);
		}

		if (arg0 != null) {
			element.putAttribute("marL", arg0);
		}
		if (arg1 != null) {
			element.putAttribute("marR", arg1);
		}

	}

	@Override
	public void onElementEnd(final String uri, final String localName, final String name) {
		// Stores the node from the most recently assigned child handler under the ending element's
		// local name; null results are skipped.
		final XmlNode childElement = child.getElement();
		if (childElement != null) {
			element.putChild(localName, childElement);
		}
	}
}
