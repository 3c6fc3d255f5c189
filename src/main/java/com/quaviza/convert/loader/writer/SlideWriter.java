/*
 * Builds a TableFrame from a table element as SAX events arrive: each child element gets its own
 * parser, and when that element ends its parsed node is kept by name (tblPr, tblGrid) or appended
 * as a row. The nested TablePropertiesParser copies the tblPr attributes, leaves fills to
 * FillHandler, parses an inline tableStyle and collects the tableStyleId text; TableGridParser
 * records each gridCol as a node with its attributes.
 */
package com.quaviza.convert.loader.writer;

import com.quaviza.convert.document.table.TablePropertiesNode;
import com.quaviza.convert.presentation.table.TableFrame;
import com.quaviza.convert.presentation.table.TableGrid;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.i.fill.FillHandler;
import com.quaviza.parse.ElementParser;
import com.quaviza.table.TableRow;
import com.quaviza.table.TableStyleHandler;

import org.xml.sax.Attributes;

/**
 * Parses a table (a:tbl) that the context hands to GraphicDataHandler. tblPr and tblGrid are kept
 * under their names, each tr is added to the child list.
 */
public class SlideWriter extends ElementParser {

	public SlideWriter(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
		element = new TableFrame();
	}

	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
		if (localName.equalsIgnoreCase("tblPr")) {
			child = new TablePropertiesParser(context);
		} else if (localName.equalsIgnoreCase("tblGrid")) {
			child = new TableGridParser(context);
		} else if (localName.equalsIgnoreCase("tr")) {
			child = new TableRow(context);
		} else {
			child = getFallbackChild();
		}
		// Hands the start tag to the chosen parser, which builds the node read back in
		// onElementEnd.
		child.beginElement(uri, localName, qName, attributes);
	}

	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		// A null node is dropped, so nothing is stored for that element.
		XmlNode node = child.getElement();
		if (node != null) {
			// These two are stored by name for TableFrame's getters, so a second tblPr would
			// replace the first, while rows keep document order in the child list.
			if (localName.equalsIgnoreCase("tblPr") || localName.equalsIgnoreCase("tblGrid")) {
				element.putChild(localName, node);
			} else {
				element.addChild(node);
			}
		}
	}

	/**
	 * tblPr: the look flags as attributes, the fill and an inline tableStyle under their element
	 * names and the tableStyleId text as the value of a child node.
	 */
	private static class TablePropertiesParser extends FillHandler {
		private XmlNode styleId = null;

		TablePropertiesParser(ParseContext context) {
			super(context);
		}

		@Override
		public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
			element = new TablePropertiesNode();
			copyAttributes(attributes);
		}

		@Override
		public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
			// Cleared at each child start so that text goes to styleId only while inside
			// tableStyleId.
			styleId = null;
			if (localName.equalsIgnoreCase("tableStyle")) {
				child = new TableStyleHandler(context);
			} else if (localName.equalsIgnoreCase("tableStyleId")) {
				styleId = new XmlNode();
				styleId.name = localName;
				// Starts empty because characters may arrive in several chunks, each of them
				// appended.
				styleId.value = "";
				// Stored at once, so an empty tableStyleId still yields an empty-string id.
				element.putChild(localName, styleId);
				child = getFallbackChild();
			} else {
				// the fills, and the fallback for everything else
				super.onElementStart(uri, localName, qName, attributes);
				return;
			}
			child.beginElement(uri, localName, qName, attributes);
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			if (styleId != null) {
				styleId.value += new String(ch, start, length);
			} else {
				super.characters(ch, start, length);
			}
		}

		@Override
		public void onElementEnd(String uri, String localName, String qName) {
			// Ends text collection so that characters after tableStyleId go to the base handler.
			styleId = null;
			super.onElementEnd(uri, localName, qName);
		}
	}

	/** tblGrid: each gridCol with its attributes in the child list. */
	private static class TableGridParser extends ElementParser {
		TableGridParser(ParseContext context) {
			super(context);
		}

		@Override
		public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
			element = new TableGrid();
		}

		@Override
		public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
			if (localName.equalsIgnoreCase("gridCol")) {
				XmlNode col = new XmlNode();
				col.name = localName;
				int len = attributes.getLength();
				for (int i = 0; i < len; i++) {
					col.putAttribute(attributes.getLocalName(i), attributes.getValue(i));
				}
				element.addChild(col);
			}
			// Every element, gridCol included, is then passed to the fallback parser; gridCol is
			// recorded above rather than through a child node.
			child = getFallbackChild();
			child.beginElement(uri, localName, qName, attributes);
		}
	}
}
