package com.quaviza.h.text;

import android.text.TextUtils;

import com.quaviza.xml.XmlWriterHandler;
import com.quaviza.xml2.MapAttributes;
import com.quaviza.xml.parser.DocumentHandler;
import com.quaviza.xml.parser.XmlParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Copies an XML stream to dstFile, swapping run text for runs registered in PageWriter and
 * dropping paragraphs marked special.
 */
public class TextBulletChar implements DocumentHandler {
	XmlWriterHandler xmlWriter = null;
	AttributesImpl attributes = new AttributesImpl();
	PageWriter registry = null;
	int pageId = -1;
	SelectionCursor idGenerator = null;
	List runs = null;
	boolean skipParagraph = false;
	int runIndex = -1;
	boolean inRun = false;
	String pendingText = null;
	String currentTag = "";
	/**
	 * The text of the run that stands for the a:br being copied, and whether the break is left out.
	 */
	String breakText = null;
	boolean skipBreak = false;
	/**
	 * Set when writing an element throws during conversion.
	 */
	boolean failed = false;

	SelectionCursor paragraphIds = null;

	public TextBulletChar(String dstFile, PageWriter registry, int pageId) throws IOException {
		openOutput(dstFile);
		this.registry = registry;
		this.pageId = pageId;
		idGenerator = new SelectionCursor(pageId);
	}

	/**
	 * Returns false if parsing, writing an element or closing throws. The writer is closed
	 * whether or not parsing completes.
	 */
	public boolean convert(InputStream inputStream) {
		boolean success = true;
		XmlParser xmlParser;
		try {
			xmlParser = new XmlParser(false, StandardCharsets.UTF_8);
			xmlParser.addListener(this);
			xmlParser.parseStream(inputStream);
			xmlParser.removeListener(this);
			// Close the output stream
			xmlWriter.close();

		} catch (Exception e) {
			e.printStackTrace();
			success = false;
			try {
				xmlWriter.close();
			} catch (Exception closeError) {
			}
		}
		return success && !failed;
	}

	void openOutput(String dstFile) throws IOException {
		File dst = new File(dstFile);
		File parent = dst.getParentFile();
		// dstFile needs a directory part, because getParentFile returns null for a bare name.
		if (!parent.exists())
			parent.mkdirs();
		dst.createNewFile();
		xmlWriter = new XmlWriterHandler(new FileOutputStream(dst));
		attributes.clear();
	}

	public void startDocument() {
		// This is called when the parser encounters the beginning of the
		// document file
		xmlWriter.startDocument();
	}

	public void endDocument() {
		// This is called when the parser encounters the end of the document
		// file
		xmlWriter.endDocument();
	}

	public void startElement(String uri, String localName, String qName, Attributes atts) {
		// Runs added to a paragraph go before its end properties, which come last.
		if (runs != null && "endParaRPr".equalsIgnoreCase(localName))
			appendRuns();
		localName = currentTag = localName;
		int attrCount = atts.getLength();
		String attributeName = "";
		String value = "";
		String type = "";
		for (int i = 0; i < attrCount; i++) {
			attributeName = atts.getLocalName(i);
			value = atts.getValue(i);
			type = atts.getType(i);
		}
		// Paragraph keys are "p" + the hash of the shape id + "_" + n. For example, the first
		// shape on page 3 has id "3_0" with hash h, giving keys "p" + h + "_0", "p" + h + "_1".
		if ("sp".equalsIgnoreCase(localName)) {
			idGenerator.nextId();
			paragraphIds = new SelectionCursor(idGenerator.getId());
		}
		// start a new paragraph
		if ("p".equalsIgnoreCase(localName)) {
			// A paragraph before any sp (in a table, say) has no key and is copied as it is.
			String key = paragraphIds == null ? null : localName + paragraphIds.nextIdString();
			skipParagraph = registry.isSpecial(key);
			runs = registry.getRuns(key);
			inRun = false;
		}
		// A field holds its text in an a:t as a run does.
		if (runs != null && ("r".equalsIgnoreCase(localName) || "fld".equalsIgnoreCase(localName))) {
			inRun = true;
			runIndex++;
			if (runIndex < runs.size())
				pendingText = ((NamedTextStyle) runs.get(runIndex)).text;
		}
		// A line break is the run "\n" plus what was typed after it; a run that lost its "\n"
		// drops the break.
		if (runs != null && "br".equalsIgnoreCase(localName)) {
			runIndex++;
			breakText = runIndex < runs.size() ? ((NamedTextStyle) runs.get(runIndex)).text : "\n";
			if (breakText == null)
				breakText = "";
			skipBreak = !breakText.startsWith("\n");
		}
		if (!skipParagraph && !skipBreak)
			xmlWriter.startElement(uri, localName, qName, atts);
	}

	public void endElement(String uri, String localName, String qName) {
		// An empty t gets no characters call, so its replacement is written here.
		if ("t".equalsIgnoreCase(localName))
			if (pendingText != null)
				characters(null, 0, 0);
		// When no t took the text, a new a:t is added inside the run.
		if ("r".equalsIgnoreCase(localName))
			if (pendingText != null) {
				AttributesImpl attrs = new AttributesImpl();
				currentTag = "t";
				xmlWriter.startElement("", "", "a:t", attrs);
				characters(null, 0, 0);
				xmlWriter.endElement("", "", "a:t");
			}
		if ("p".equalsIgnoreCase(localName)) {
			// write the remaining runs as new a:r elements
			appendRuns();
		}
		if (!skipParagraph && !skipBreak)
			xmlWriter.endElement(uri, localName, qName);
		// Text typed after a line break follows it as a run of its own.
		if ("br".equalsIgnoreCase(localName) && breakText != null) {
			String typed = skipBreak ? breakText : breakText.substring(1);
			skipBreak = false;
			breakText = null;
			if (typed.length() > 0 && !skipParagraph) {
				AttributesImpl attrs = new AttributesImpl();
				xmlWriter.startElement("", "", "a:r", attrs);
				xmlWriter.startElement("", "", "a:t", attrs);
				char[] chars = typed.toCharArray();
				xmlWriter.characters(chars, 0, chars.length);
				xmlWriter.endElement("", "", "a:t");
				xmlWriter.endElement("", "", "a:r");
			}
		}
		// Reset after the end tag, so a skipped paragraph's own end tag is suppressed too.
		if ("p".equalsIgnoreCase(localName)) {
			runIndex = -1;
			runs = null;
			skipParagraph = false;
		}
		currentTag = "";
	}

	/**
	 * Writes the paragraph's runs that no element took as new a:r elements.
	 */
	void appendRuns() {
		if (runs != null && runIndex < runs.size()) {

			// Starts after the last r seen. With no r, runIndex is -1, so every run is
			// appended.
			for (runIndex++; runIndex < runs.size(); runIndex++) {
				pendingText = ((NamedTextStyle) runs.get(runIndex)).text;
				if (pendingText != null) {
					AttributesImpl attrs = new AttributesImpl();
					xmlWriter.startElement("", "", "a:r", attrs);
					xmlWriter.startElement("", "", "a:t", attrs);
					currentTag = "t";
					characters(null, 0, 0);
					xmlWriter.endElement("", "", "a:t");
					xmlWriter.endElement("", "", "a:r");
				}
			}

		}
	}

	public void characters(char[] ch, int start, int length) {
		// The pending text replaces the t's first text chunk.
		if (pendingText != null && "t".equalsIgnoreCase(currentTag)) {
			char[] chars = pendingText.toCharArray();
			xmlWriter.characters(chars, 0, chars.length);
			pendingText = null;
		} else if (ch != null && !skipParagraph && !skipBreak)
			xmlWriter.characters(ch, start, length);

	}

	@Override
	public void startTag(String tag, Map atts, String ns, int line) {
		try {
			MapAttributes attributes = new MapAttributes(atts, ns);
			String qName = tag;
			if (!TextUtils.isEmpty(ns))
				qName = ns + ":" + tag;
			startElement(null, tag, qName, attributes);
		} catch (Exception e) {
			e.printStackTrace();
			failed = true;
		}

	}

	@Override
	public void endTag(String tag, String ns) {
		try {
			String qName = tag;
			if (!TextUtils.isEmpty(ns))
				qName = ns + ":" + tag;
			endElement(null, tag, qName);
		} catch (Exception ex) {
			failed = true;
		}
	}

	@Override
	public void handleDirective(String conditionalText) {
	}

	@Override
	public void comment(String comment) {
	}

	@Override
	public void begin() {
		try {
			startDocument();
		} catch (Exception ex) {
		}
	}

	@Override
	public void close() {
		try {
			endDocument();
		} catch (Exception ex) {
		}
	}

	@Override
	public void text(String text) {
		try {
			characters(text.toCharArray(), 0, text.length());
		} catch (Exception ex) {
			failed = true;
		}
	}
}
