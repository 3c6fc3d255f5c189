/*
 * Builds a two-master deck with POI in a temporary file, loads it through ShapeRelationResolver,
 * and checks what the loader and ShapeConverter resolve for each slide. Before each test, load()
 * writes the deck, then creates the resolver and the converter on one ContextHelper, then calls
 * load(). After each test, release() frees the loader and deletes the file. The tests read slide
 * contexts by index through slide(). buildSlide(i) changes which theme the shared document
 * reports, so building a slide must come before reading its theme. writeDeck copies parts of
 * master 1 with copy(), wires their relationships by hand, saves and reopens the deck, then adds
 * the three slides.
 */
package com.quaviza.pptx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.quaviza.convert.style.ShapeConverter;
import com.quaviza.detect.XmlNode;
import com.quaviza.g.drawing.ShapeNode;
import com.quaviza.h.a.layout.LayoutSlide;
import com.quaviza.h.a.layout.ShapeContext;
import com.quaviza.h.a.master.TextFrame;
import com.quaviza.platform.ContextHelper;
import com.quaviza.presentation.PresentationRelationships;

import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackagePartName;
import org.apache.poi.openxml4j.opc.PackagingURIHelper;
import org.apache.poi.openxml4j.opc.TargetMode;
import org.apache.poi.xslf.usermodel.SlideLayout;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFRelation;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFSlideMaster;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openxmlformats.schemas.drawingml.x2006.main.CTColorMapping;
import org.openxmlformats.schemas.drawingml.x2006.main.STColorSchemeIndex;
import org.openxmlformats.schemas.presentationml.x2006.main.CTShape;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideMasterIdListEntry;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Loads a deck with two masters (each with its own theme and layouts) and three slides, made with
 * Apache POI; the second master is a copy of POI's, with a right-aligned title style, accent1
 * 123456 and one layout whose title sits elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class DeckLoadTest {
	/**
	 * Expected layout keys: the first two belong to POI's own master, and the third is the part
	 * writeDeck adds for master 2.
	 */
	static final String LAYOUT1 = "ppt/slideLayouts/slideLayout1.xml";
	static final String LAYOUT2 = "ppt/slideLayouts/slideLayout2.xml";
	static final String LAYOUT_M2 = "ppt/slideLayouts/slideLayout12.xml";

	/**
	 * A new temporary file for each test, deleted in release().
	 */
	File deck;
	ShapeRelationResolver loader;
	ShapeConverter converter;
	/**
	 * The parsed presentation returned by load(), shared by the loader, so its current theme
	 * follows the slides built.
	 */
	PresentationRelationships document;

	@Before
	public void load() throws Exception {
		deck = File.createTempFile("deck", ".pptx");
		writeDeck(deck);
		ContextHelper resources = new ContextHelper();
		// The resources' temporary directory is the deck's own directory.
		resources.setTempDir(deck.getParent());
		loader = new ShapeRelationResolver(deck.getPath(), resources);
		// Built on the same loader and resources before load(); the placeholder test uses it for
		// its layout and master lookups.
		converter = new ShapeConverter(loader, resources);
		document = loader.load();
	}

	@After
	public void release() {
		// The loader is released before its file is deleted.
		loader.release();
		deck.delete();
	}

	@Test
	public void loadsSlidesWithTheirLayoutMasterThemeAndTextStyles() {
		assertEquals(3, loader.getSlideCount());
		// Per slide index: slides 0 and 1 sit on master 1 (centred title, accent1 4F81BD), and
		// slide 2 sits on master 2, whose title style and theme writeDeck rewrote to "r" and
		// 123456.
		String[] layouts = { LAYOUT1, LAYOUT2, LAYOUT_M2 };
		String[] titleAlign = { "ctr", "ctr", "r" };
		String[] accent1 = { "4F81BD", "4F81BD", "123456" };
		for (int i = 0; i < 3; i++) {
			ShapeContext ctx = slide(i);
			// The context's slide index is one-based, so i = 0 gives 1.
			assertEquals(i + 1, ctx.getSlideIndex());
			assertNotNull(ctx.getSlideMgrSlide().getShapeTree().childList);
			assertEquals(layouts[i], ctx.getSlideLayoutKey());
			assertNotNull(document.getSldLayout(ctx.getSlideLayoutKey()));
			// The master is looked up by layout key, so each slide reaches its master through its
			// layout.
			TextFrame master = document.getSldMaster(ctx.getSlideLayoutKey());
			assertEquals(titleAlign[i], master.findTextStyle("1", "title").getAlignment());
			// Master 2's XML is a copy of master 1's, so tx1 maps to dk1 in both.
			assertEquals("dk1", master.getColorMap().lookup("tx1"));

			// Building a slide switches to its master's theme.
			assertNotNull(loader.buildSlide(i));
			// Read only after buildSlide(i), because the document's theme is the one of the last
			// slide built.
			XmlNode accent = document.getTheme().getColor("accent1");
			assertEquals(accent1[i], accent.getChild("srgbClr").getAttribute("val"));
		}
		// Two layouts of different masters give different master objects.
		assertNotSame(document.getSldMaster(LAYOUT1), document.getSldMaster(LAYOUT_M2));
		// Level 2 of the presentation's default text style keeps its left margin of 457200 EMU.
		assertEquals("457200", document.getPresentation().getLevel("2").getMarginLeft());
	}

	/** A placeholder finds its counterpart on its own layout and master, not on the other master's. */
	@Test
	public void placeholdersInheritFromTheirLayoutAndMaster() {
		// Slide 2 is on master 2's single layout, and its title has no xfrm of its own.
		ShapeContext ctx = slide(2);
		ShapeNode title = null;
		// Picks the placeholder of type ctrTitle from the slide's shape tree.
		for (Object node : ctx.getSlideMgrSlide().getShapeTree().childList) {
			if (node instanceof ShapeNode && "ctrTitle".equals(((ShapeNode) node).getPlaceholderType()))
				title = (ShapeNode) node;
		}
		// writeDeck unset the title's xfrm, so the slide itself gives no position.
		assertNull(title.getTransform());

		// The converter's lookups for the slide's layout and master.
		LayoutSlide layout = converter.findShape(ctx);
		// The layout's title carries the offset that copy() rewrote from 685800 to 1234500. This
		// shows the lookup reached master 2's layout and not master 1's title layout.
		XmlNode layoutTitle = layout.findShape("ctrTitle");
		assertEquals("1234500", ((ShapeNode) layoutTitle).getTransform().getOffX());
		// Looked up by placeholder index "1" and type subTitle.
		assertEquals("1", ((ShapeNode) layout.findShapeByPlaceholder("1", "subTitle")).getPlaceholderIndex());
		TextFrame master = converter.findRelatedPart(ctx);
		XmlNode masterTitle = master.findShape("title");
		// Master 2's title keeps the position copied from master 1. Yet it is a separate object
		// from master 1's title, so the lookup went to the slide's own master.
		assertNotNull(((ShapeNode) masterTitle).getTransform().getOffX());
		assertNotSame(document.getSldMaster(LAYOUT1).findShape("title"), masterTitle);
	}

	/** A slide's clrMapOvr is laid over its master's colour mapping. */
	@Test
	public void slideColorMapOverridesTheMasters() {
		// Slide 1 carries a clrMapOvr that maps bg1 to accent2.
		ShapeContext ctx = slide(1);
		// The override is visible before the slide is built and stays the same after building.
		assertEquals("accent2", ctx.getColorMapping().lookup("bg1"));
		assertNotNull(loader.buildSlide(1));
		assertEquals("accent2", ctx.getColorMapping().lookup("bg1"));
		// The override sets only bg1, so tx1 falls through to the master's mapping.
		assertEquals("dk1", ctx.getColorMapping().lookup("tx1"));
		// Slide 0 has no override and no mapping until it is built. After buildSlide(0), it
		// reports its master's mapping, where bg1 is lt1.
		assertNull(slide(0).getColorMapping());
		loader.buildSlide(0);
		assertEquals("lt1", slide(0).getColorMapping().lookup("bg1"));
	}

	ShapeContext slide(int index) {
		return loader.getSlideContext(index);
	}

	/**
	 * POI's new deck (one master with eleven layouts and a theme), a second master with one
	 * layout and its own theme, then a slide on master 1's title layout, one on its title and
	 * content layout with a clrMapOvr mapping bg1 to accent2, and one on master 2's layout whose
	 * title has no position of its own.
	 */
	static void writeDeck(File file) throws Exception {
		// POI's blank deck: one master with its layouts and theme, and no slides.
		XMLSlideShow ppt = new XMLSlideShow();
		XSLFSlideMaster master1 = ppt.getSlideMasters().get(0);
		OPCPackage pkg = ppt.getPackage();
		// Each srgbClr of 4F81BD in the copied theme becomes 123456; the test reads it back as
		// accent1.
		PackagePart theme2 = copy(pkg, master1.getTheme().getPackagePart(), "/ppt/theme/theme2.xml",
				"<a:srgbClr val=\"4F81BD\"/>", "<a:srgbClr val=\"123456\"/>");
		// The copied master's layout list is cut to a single entry with r:id rId1, and its level-1
		// title alignment turns from ctr to r.
		PackagePart master2 = copy(pkg, master1.getPackagePart(), "/ppt/slideMasters/slideMaster2.xml",
				"<p:sldLayoutIdLst>.*</p:sldLayoutIdLst>", "<p:sldLayoutIdLst><p:sldLayoutId id=\"2147483670\" r:id=\"rId1\"/></p:sldLayoutIdLst>",
				"<p:titleStyle><a:lvl1pPr algn=\"ctr\"", "<p:titleStyle><a:lvl1pPr algn=\"r\"");
		// Master 1's title layout, copied under LAYOUT_M2 with its offset x of 685800 moved to
		// 1234500.
		PackagePart layout = copy(pkg, master1.getLayout(SlideLayout.TITLE).getPackagePart(), "/" + LAYOUT_M2,
				"<a:off x=\"685800\"", "<a:off x=\"1234500\"");
		// copy() carries only XML, so each relationship is added here. rId1 must match the r:id
		// written into the master's layout list.
		master2.addRelationship(layout.getPartName(), TargetMode.INTERNAL, XSLFRelation.SLIDE_LAYOUT.getRelation(), "rId1");
		master2.addRelationship(theme2.getPartName(), TargetMode.INTERNAL, XSLFRelation.THEME.getRelation(), "rId2");
		// Points the copied layout back at master 2, not at master 1.
		layout.addRelationship(master2.getPartName(), TargetMode.INTERNAL, XSLFRelation.SLIDE_MASTER.getRelation(), "rId1");
		// The presentation relates to master 2 under a generated id, and that id becomes the r:id
		// of the new sldMasterId entry.
		String id = ppt.getPackagePart().addRelationship(master2.getPartName(), TargetMode.INTERNAL,
				XSLFRelation.SLIDE_MASTER.getRelation()).getId();
		CTSlideMasterIdListEntry entry = ppt.getCTPresentation().getSldMasterIdLst().addNewSldMasterId();
		entry.setId(2147483671L);
		entry.setId2(id);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Saving and reopening makes POI read the package again, so getSlideMasters() then holds
		// master 2 at index 1.
		ppt.write(bytes);

		ppt = new XMLSlideShow(new ByteArrayInputStream(bytes.toByteArray()));
		XSLFSlideMaster m1 = ppt.getSlideMasters().get(0);
		XSLFSlideMaster m2 = ppt.getSlideMasters().get(1);
		ppt.createSlide(m1.getLayout(SlideLayout.TITLE)).getPlaceholder(0).setText("One");
		XSLFSlide second = ppt.createSlide(m1.getLayout(SlideLayout.TITLE_AND_CONTENT));
		// Any existing clrMapOvr is removed first, so the slide ends with exactly one override.
		if (second.getXmlObject().isSetClrMapOvr())
			second.getXmlObject().unsetClrMapOvr();
		// A mapping with only bg1 set.
		CTColorMapping map = second.getXmlObject().addNewClrMapOvr().addNewOverrideClrMapping();
		map.setBg1(STColorSchemeIndex.ACCENT_2);
		XSLFSlide third = ppt.createSlide(m2.getSlideLayouts()[0]);
		XSLFTextShape title = third.getPlaceholder(0);
		title.setText("Three");
		((CTShape) title.getXmlObject()).getSpPr().unsetXfrm();
		try (OutputStream out = new FileOutputStream(file)) {
			ppt.write(out);
		}
	}

	/** Adds a copy of part under name, with each pair of a pattern and its replacement applied to its XML. */
	static PackagePart copy(OPCPackage pkg, PackagePart part, String name, String... replace) throws Exception {
		// Reads the source part's XML as UTF-8.
		String xml;
		try (InputStream in = part.getInputStream()) {
			xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// Entries are taken in pairs: a regular expression, then its replacement, each applied to
		// every match. An odd count fails on the missing replacement.
		for (int i = 0; i < replace.length; i += 2)
			xml = xml.replaceAll(replace[i], replace[i + 1]);
		PackagePartName partName = PackagingURIHelper.createPartName(name);
		// The new part gets the source part's content type, but none of its relationships.
		PackagePart copy = pkg.createPart(partName, part.getContentType());
		write(copy, xml);
		return copy;
	}

	/**
	 * Closing the part's stream stores the bytes in the package.
	 */
	static void write(PackagePart part, String xml) throws IOException {
		try (OutputStream out = part.getOutputStream()) {
			out.write(xml.getBytes(StandardCharsets.UTF_8));
		}
	}
}
