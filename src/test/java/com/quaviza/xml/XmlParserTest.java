package com.quaviza.xml;

import static org.junit.Assert.assertEquals;

import com.quaviza.detect.NamespaceConstants;
import com.quaviza.xml.parser.DocumentHandler;
import com.quaviza.xml.parser.XmlParser;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XmlParserTest {
	static final String SLIDE = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
			+ "<!-- a slide --><!DOCTYPE sld>"
			+ "<p:sld xmlns:a=\"urn:a\" xmlns:r=\"urn:r\"><p:cSld>"
			+ "<a:pPr marL=\"457200\" algn='ctr'/>"
			+ "<a:t>A &amp; B &lt;3&#x41; &nbsp;</a:t>"
			+ "<p:pic r:embed=\"rId2\" descr=\"x &quot;y&quot;\" />"
			+ "<p:x><![CDATA[<raw>]]></p:x>"
			+ "</p:cSld ></p:sld>";

	/** Events of a slide part: tags split into prefix and name, attributes with case kept, decoded text. */
	@Test
	public void tokenizesPart() throws Exception {
		final List<String> events = new ArrayList<>();
		new XmlParser().addListener(new DocumentHandler() {
			public void begin() { events.add("begin"); }
			public void startTag(String tag, Map params, String element, int type) {
				events.add("<" + element + ":" + tag + params + "@" + type);
			}
			public void endTag(String tag, String element) { events.add("/" + element + ":" + tag); }
			public void handleDirective(String value) { events.add("!" + value); }
			public void text(String value) { events.add("'" + value + "'"); }
			public void comment(String value) { events.add("#" + value); }
			public void close() { events.add("close"); }
		}).parseStream(new ByteArrayInputStream(SLIDE.getBytes(StandardCharsets.UTF_8)));

		assertEquals("[begin, <:?xml{version=1.0, encoding=UTF-8, standalone=yes}@0, /:?xml, '\n', # a slide , "
				+ "!DOCTYPE sld, <p:sld{xmlns:a=urn:a, xmlns:r=urn:r}@86, <p:cSld{}@125, "
				+ "<a:pPr{marL=457200, algn=ctr}@133, /a:pPr, <a:t{}@166, 'A & B <3A &nbsp;', /a:t, "
				+ "<p:pic{r:embed=rId2, descr=x \"y\"}@205, /p:pic, <p:x{}@253, '<raw>', /p:x, /p:cSld, /p:sld, close]",
				events.toString());
	}

	@Test
	public void resolvesParentSegments() {
		assertEquals("ppt/media/x.png", NamespaceConstants.resolvePath("ppt/slides/../media/x.png"));
		assertEquals("c.xml", NamespaceConstants.resolvePath("a/b/../../c.xml"));
	}
}
