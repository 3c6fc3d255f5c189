/*
 * Feeds a hand-written slide part through XmlParser into a DocumentParser subclass that records
 * each start tag and comment. Its element tree is built by a NamedElementParser started on the
 * root sld. The ParseContext stub returns null for every lookup and passes values through
 * unchanged. The test checks quoting, entity and CDATA handling, and how self-closing tags nest. A
 * second test checks that NamespaceConstants.resolvePath collapses ".." segments.
 */
package com.quaviza.xml;

import static org.junit.Assert.assertEquals;

import com.quaviza.detect.NamespaceConstants;
import com.quaviza.detect.ParseContext;
import com.quaviza.detect.XmlNode;
import com.quaviza.ooxml.chart.StyleContext;
import com.quaviza.parse.DocumentParser;
import com.quaviza.parse.ElementParser;
import com.quaviza.parse.NamedElementParser;
import com.quaviza.xml.parser.XmlParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.Attributes;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XmlParserTest {
	/**
	 * Covers a declaration, a comment, a DOCTYPE, single and double quoted attributes, predefined
	 * and numeric entities, &nbsp;, self-closing tags, CDATA, and an end tag with a space before
	 * its '>'.
	 */
	static final String SLIDE = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
			+ "<!-- a slide --><!DOCTYPE sld>"
			+ "<p:sld xmlns:a=\"urn:a\" xmlns:r=\"urn:r\"><p:cSld>"
			+ "<a:pPr marL=\"457200\" algn='ctr'/>"
			+ "<a:t>A &amp; B &lt;3&#x41; &nbsp;</a:t>"
			+ "<p:pic r:embed=\"rId2\" descr=\"x &quot;y&quot;\" />"
			+ "<p:x><![CDATA[<raw>]]></p:x>"
			+ "</p:cSld ></p:sld>";

	/** A slide part through XmlParser, DocumentParser and an ElementParser tree, as parts are read. */
	@Test
	public void parsesPartIntoTree() throws Exception {
		ParseContext ctx = new ParseContext() {
			public XmlNode newElement(String uri, String localName, String qName, String name) { return null; }
			public void reset() {}
			public ElementParser getDocumentPart() { return null; }
			public ElementParser getHeaderPart() { return null; }
			public ElementParser getFooterPart() { return null; }
			// Values pass through unchanged, so the assertions see only what the parser itself
			// decoded.
			public String resolveValue(String val, boolean foreign) { return val; }
			public StyleContext findStyle(String id) { return null; }
		};
		final List<String> events = new ArrayList<>();
		DocumentParser doc = new DocumentParser(ctx) {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes attrs) {
				// Each start tag is recorded before the base class handles it.
				events.add(qName);
				super.startElement(uri, localName, qName, attrs);
			}
			@Override
			public void onElementStart(String uri, String localName, String qName, Attributes attrs) {
				// Only the root sld starts the tree builder; everything below it becomes part of
				// that builder's element.
				if (localName.equals("sld")) {
					child = new NamedElementParser(context);
					child.beginElement(uri, localName, qName, attrs);
				}
			}
			@Override
			public void onElementEnd(String uri, String localName, String qName) {
				// Hands the builder's tree to doc, so that doc.getElement() returns it.
				element = child.getElement();
			}
			@Override
			public void comment(String value) {
				events.add("comment:" + value);
			}
		};
		new XmlParser().addListener(doc).parseStream(new ByteArrayInputStream(SLIDE.getBytes(StandardCharsets.UTF_8)));

		// The declaration is reported as "?xml", the comment keeps its spaces, and the DOCTYPE and
		// CDATA produce no element.
		assertEquals("[?xml, comment: a slide , p:sld, p:cSld, a:pPr, a:t, p:pic, p:x]", events.toString());
		XmlNode cSld = doc.getElement().getChild("cSld");
		// Self-closing tags end at once, so t, pic and x are siblings of pPr.
		XmlNode pPr = cSld.getChild("pPr");
		assertEquals("457200", pPr.getAttribute("marL"));
		assertEquals("ctr", pPr.getAttribute("algn"));
		// &nbsp; is no XML entity and stays as written in an OOXML part.
		assertEquals("A & B <3A &nbsp;", cSld.getChild("t").value);
		assertEquals("rId2", cSld.getChild("pic").getAttribute("embed"));
		assertEquals("x \"y\"", cSld.getChild("pic").getAttribute("descr"));
		// CDATA content is kept verbatim, angle brackets included.
		assertEquals("<raw>", cSld.getChild("x").value);
	}

	@Test
	public void resolvesParentSegments() {
		assertEquals("ppt/media/x.png", NamespaceConstants.resolvePath("ppt/slides/../media/x.png"));
		// Each ".." removes one preceding segment, so a/b/../../c.xml reduces to c.xml.
		assertEquals("c.xml", NamespaceConstants.resolvePath("a/b/../../c.xml"));
	}
}
