/*
 * Feeds a hand-written SmartArt data model through ColorChangeParser, using a ParseContext stub
 * whose methods return null or do nothing. It then walks the resulting DataModelNode by local
 * names to check that both points, the first point's layout id and text, the connection, and the
 * extension's relId are kept.
 */
package com.quaviza.g.layout;

import static org.junit.Assert.assertEquals;

import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.detect.layout.DataModelNode;
import com.quaviza.detect.layout.ShapeNode;
import com.quaviza.ooxml.chart.StyleContext;
import com.quaviza.parse.ElementParser;
import com.quaviza.parse.shape.ColorChangeParser;
import com.quaviza.xml.parser.XmlParser;

import org.junit.Test;

import java.io.StringReader;

/**
 * A SmartArt data model part read by the diagram data parser, as the deck loader reads it.
 */
public class DiagramDataTest {

	@Test
	public void dataModelKeepsPointsConnectionsAndDrawingRelId() throws Exception {
		ParseContext context = new ParseContext() {
			public XmlNode newElement(String uri, String localName, String qName, String name) { return null; }
			public void reset() {}
			public ElementParser getDocumentPart() { return null; }
			public ElementParser getHeaderPart() { return null; }
			public ElementParser getFooterPart() { return null; }
			public String resolveValue(String id, boolean foreign) { return null; }
			public StyleContext findStyle(String id) { return null; }
		};
		ColorChangeParser parser = new ColorChangeParser(context);
		// Prefixed elements are looked up below by local name alone, such as ptLst for dgm:ptLst.
		// The namespace URIs here do not affect the lookups.
		new XmlParser().addListener(parser).parse(new StringReader(
				"<?xml version=\"1.0\"?><dgm:dataModel xmlns:dgm=\"urn:dgm\" xmlns:a=\"urn:a\" xmlns:dsp=\"urn:dsp\">"
				+ "<dgm:ptLst><dgm:pt modelId=\"{0}\" type=\"doc\"><dgm:prSet loTypeId=\"urn:lin\"/><dgm:spPr/>"
				+ "<dgm:t><a:bodyPr/><a:p><a:r><a:t>Step one</a:t></a:r></a:p></dgm:t></dgm:pt>"
				+ "<dgm:pt modelId=\"{1}\"><dgm:spPr/></dgm:pt></dgm:ptLst>"
				+ "<dgm:cxnLst><dgm:cxn modelId=\"{2}\" srcId=\"{0}\" destId=\"{1}\" srcOrd=\"0\" destOrd=\"0\"/></dgm:cxnLst>"
				+ "<dgm:extLst><a:ext uri=\"http://schemas.microsoft.com/office/drawing/2008/diagram\">"
				+ "<dsp:dataModelExt relId=\"rId6\" minVer=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\"/>"
				+ "</a:ext></dgm:extLst></dgm:dataModel>"));

		DataModelNode model = (DataModelNode) parser.getElement();
		XmlNode points = model.getChild("ptLst");
		// childList holds both pt elements in document order, so index 0 is the doc point and
		// index 1 is the one with modelId {1}.
		assertEquals(2, points.childList.size());
		ShapeNode doc = (ShapeNode) points.getChildAt(0);
		assertEquals("doc", doc.getAttribute("type"));
		assertEquals("urn:lin", doc.getChild("prSet").getAttribute("loTypeId"));
		XmlNode run = doc.getChild("t").getChildAt(0).getChildAt(0);
		assertEquals("Step one", run.getChildAt(0).value);
		assertEquals("{1}", points.getChildAt(1).getAttribute("modelId"));
		// Connection ids keep their braces as written, so srcId is compared with the literal {0}.
		assertEquals("{0}", model.getChild("cxnLst").getChildAt(0).getAttribute("srcId"));
		XmlNode ext = model.getChild("extLst").getChildAt(0);
		// relId is read from dataModelExt under the first extLst child, the a:ext. resolveValue
		// returns null in the stub, yet the attribute value is still kept.
		assertEquals("rId6", ext.getChild("dataModelExt").getAttribute("relId"));
	}
}
