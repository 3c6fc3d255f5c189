/*
 * Builds a CellPropertiesElement for a table cell from parse callbacks. onElementCreate copies up
 * to eight layout attributes, onElementStart routes each nested element to a line or fill parser,
 * and onElementEnd attaches that parser's result by element name. The node must already exist
 * through onElementCreate before onElementEnd stores children in it.
 */
package com.quaviza.table;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.drawing.model.text.CellPropertiesElement;
import com.quaviza.parse.ElementParser;
import com.quaviza.i.fill.GradientFillHandler;
import com.quaviza.i.fill.GroupFillHandler;
import com.quaviza.i.fill.NoFillHandler;
import com.quaviza.i.fill.PatternFillHandler;
import com.quaviza.i.fill.SolidFillHandler;
import com.quaviza.linestyle.LineHandler;
import com.quaviza.i.shape.BlipFillHandler;

import org.xml.sax.Attributes;

public class CellProperties extends ElementParser {

	public CellProperties(ParseContext context) {
		super(context);
	}

	@Override
	public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
		// The six edge and diagonal line names all use LineHandler; only the key they are stored
		// under later tells them apart.
		if (localName.equalsIgnoreCase("lnL")) {
			child = new LineHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("lnR")) {
			child = new LineHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("lnT")) {
			child = new LineHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("lnB")) {
			child = new LineHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("lnTlToBr")) {
			child = new LineHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("lnBlToTr")) {
			child = new LineHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("noFill")) {
			child = new NoFillHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("solidFill")) {
			child = new SolidFillHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("gradFill")) {
			child = new GradientFillHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("blipFill")) {
			child = new BlipFillHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("pattFill")) {
			child = new PatternFillHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else if (localName.equalsIgnoreCase("grpFill")) {
			child = new GroupFillHandler(context);
			child.beginElement(uri, localName, qName, attributes);
		} else {
			// Names not listed fall to getFallbackChild, so the nested element is still consumed.
			child = getFallbackChild();
			child.beginElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void onElementCreate(String uri, String localName, String qName, Attributes attributes) {
		element = new CellPropertiesElement();

		// Values are read as raw strings and copied without parsing or range checks, so a marL of
		// "91440" is stored as that text. An attribute that is absent makes getValue return null,
		// and it is then left off rather than stored.
		String marL = attributes.getValue("marL");
		String marR = attributes.getValue("marR");
		String marT = attributes.getValue("marT");
		String marB = attributes.getValue("marB");
		String vert = attributes.getValue("vert");
		String anchor = attributes.getValue("anchor");
		String anchorCtr = attributes.getValue("anchorCtr");
		String horzOverflow = attributes.getValue("horzOverflow");

		if (marL != null) {
			element.putAttribute("marL", marL);
		}

		if (marR != null) {
			element.putAttribute("marR", marR);
		}

		if (marT != null) {
			element.putAttribute("marT", marT);
		}

		if (marB != null) {
			element.putAttribute("marB", marB);
		}

		if (vert != null) {
			element.putAttribute("vert", vert);
		}

		if (anchor != null) {
			element.putAttribute("anchor", anchor);
		}

		if (anchorCtr != null) {
			element.putAttribute("anchorCtr", anchorCtr);
		}

		if (horzOverflow != null) {
			element.putAttribute("horzOverflow", horzOverflow);
		}
	}

	@Override
	public void onElementEnd(String uri, String localName, String qName) {
		// Null child results are dropped; others are put under the local name passed in, e.g. a
		// finished lnB line is stored as "lnB".
		XmlNode childElement = child.getElement();
		if (childElement != null) {
			element.putChild(localName, childElement);
		}
	}

	@Override
	public void onText(char[] ch, int start, int length) {
	}
}
