package com.quaviza.h.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.archiver.file.ArchiveEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Saving edited text: PageWriter's runs rewrite a slide part (TextBulletChar, XmlWriterHandler)
 * and ZipArchive.save puts it into the deck, which reads back through ArchiveEntry.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideSaveTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static final String SLIDE = "ppt/slides/slide1.xml";

	static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
			+ "<p:sld xmlns:a=\"urn:a\" xmlns:p=\"urn:p\"><p:cSld><p:spTree>"
			+ "<p:graphicFrame><a:tbl><a:tr><a:tc><a:txBody><a:p><a:r><a:t>Cell &amp; more</a:t></a:r></a:p>"
			+ "</a:txBody></a:tc></a:tr></a:tbl></p:graphicFrame>"
			+ "<p:sp><p:txBody><a:bodyPr/><a:p><a:r><a:rPr lang=\"en-US\"/><a:t>Hello</a:t></a:r><a:br/>"
			+ "<a:r><a:t>World</a:t></a:r></a:p><a:p><a:r><a:t>Joined</a:t></a:r></a:p>"
			+ "<a:p><a:endParaRPr lang=\"en-US\"/></a:p></p:txBody></p:sp>"
			+ "</p:spTree></p:cSld></p:sld>";

	/** Paragraph keys of the first shape of slide 0, as ShapeConverter and TextParagraph make them. */
	static String key(int paragraph) {
		SelectionCursor paragraphs = new SelectionCursor(new SelectionCursor(0).nextId());
		String key = null;
		for (int i = 0; i <= paragraph; i++)
			key = "p" + paragraphs.nextIdString();
		return key;
	}

	static String read(String deck) throws Exception {
		ArchiveEntry.forPath(deck).getType();
		try (InputStream in = ArchiveEntry.forPath(deck + ":" + SLIDE).getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void savesEditedRunsIntoTheDeck() throws Exception {
		File deck = tmp.newFile("deck.pptx");
		byte[] xml = XML.getBytes(StandardCharsets.UTF_8);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(deck))) {
			out.putNextEntry(new ZipEntry("[Content_Types].xml"));
			out.write("<Types/>".getBytes(StandardCharsets.UTF_8));
			// A stored part is deflated when it is replaced.
			ZipEntry slide = new ZipEntry(SLIDE);
			slide.setMethod(ZipEntry.STORED);
			slide.setSize(xml.length);
			CRC32 crc = new CRC32();
			crc.update(xml);
			slide.setCrc(crc.getValue());
			out.putNextEntry(slide);
			out.write(xml);
		}
		String path = deck.getPath();
		ArchiveEntry.forPath(path).getType();
		// A folder that holds parts but has no entry of its own.
		assertTrue(ArchiveEntry.forPath(path + ":ppt/").isDirectory());

		PageWriter writer = new PageWriter();
		// Text typed into the first run, after the line break, and a new line; the second
		// paragraph was joined onto the first one; the third, empty one got a run.
		writer.register(key(0), Arrays.asList(writer.createRun("Hello there"), writer.createRun("\nnew"),
				writer.createRun("World\n2 < 3")), false);
		writer.register(key(1), Arrays.asList(), true);
		writer.register(key(2), Arrays.asList(writer.createRun("Typed")), false);
		assertTrue(writer.save(path, SLIDE, 0));

		String saved = read(path);
		assertTrue(saved, saved.contains("<a:p><a:r><a:t>Cell &amp; more</a:t></a:r></a:p>"));
		assertTrue(saved, saved.contains("<a:r><a:rPr lang=\"en-US\"></a:rPr><a:t>Hello there</a:t></a:r>"
				+ "<a:br></a:br><a:r><a:t>new</a:t></a:r><a:r><a:t>World\n2 &lt; 3</a:t></a:r></a:p>"
				+ "<a:p><a:r><a:t>Typed</a:t></a:r><a:endParaRPr lang=\"en-US\"></a:endParaRPr></a:p></p:txBody>"));
		assertFalse(saved, saved.contains("Joined"));
		try (ZipFile zip = new ZipFile(deck)) {
			assertEquals(2, zip.size());
			assertEquals(saved, new String(zip.getInputStream(zip.getEntry(SLIDE)).readAllBytes(), StandardCharsets.UTF_8));
		}

		// The deck is read again after a save, so the next edit is saved over the first one: the
		// line break was deleted.
		writer = new PageWriter();
		writer.register(key(0), Arrays.asList(writer.createRun("Bye"), writer.createRun(""),
				writer.createRun("new"), writer.createRun("World")), false);
		assertTrue(writer.save(path, SLIDE, 0));
		saved = read(path);
		assertTrue(saved, saved.contains("<a:t>Bye</a:t></a:r><a:r><a:t>new</a:t></a:r><a:r><a:t>World</a:t></a:r></a:p>"));
	}
}
