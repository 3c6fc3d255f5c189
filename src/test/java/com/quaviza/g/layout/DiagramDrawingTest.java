/*
 * Builds a 400x300 pt deck with Apache POI, rewrites its zip so slide 1 holds a graphicFrame whose
 * diagram data part points, through the slide's relationships, at a drawing part of two text
 * boxes. It then loads the deck through ShapeRelationResolver and renders slide 0 to a bitmap.
 * Robolectric's native graphics mode makes the drawn pixels readable, and ink counts dark pixels
 * in rectangles to check that both boxes land inside the frame and nothing is drawn above or left
 * of it.
 */
package com.quaviza.g.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.quaviza.convert.style.ShapeConverter;
import com.quaviza.model.ShapeGroup;
import com.quaviza.platform.ContextHelper;
import com.quaviza.pptx.ShapeRelationResolver;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * A slide whose graphicFrame names a SmartArt diagram: the shapes of the diagram's drawing part are
 * drawn inside the frame.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiagramDrawingTest {
	/**
	 * Spliced onto each a: element of the inserted frame, so the snippet declares its own prefix
	 * whatever the surrounding slide declares.
	 */
	static final String A = "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A diagram box at x (EMU) in the frame, 90x100 pt, holding text. */
	static String box(int x, String text) {
		// Offsets and sizes are in EMU at 12700 per point: 1143000 by 1270000 gives 90 by 100 pt,
		// and sz 3000 is a 30 pt run centred by anchor ctr. The text doubles as the modelId, so
		// the two boxes get distinct ids.
		return "<dsp:sp modelId=\"{" + text + "}\"><dsp:nvSpPr><dsp:cNvPr id=\"0\" name=\"\"/><dsp:cNvSpPr/></dsp:nvSpPr>"
				+ "<dsp:spPr><a:xfrm><a:off x=\"" + x + "\" y=\"0\"/><a:ext cx=\"1143000\" cy=\"1270000\"/></a:xfrm>"
				+ "<a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></dsp:spPr>"
				+ "<dsp:txBody><a:bodyPr anchor=\"ctr\"/><a:lstStyle/><a:p><a:r><a:rPr lang=\"en-US\" sz=\"3000\"/><a:t>" + text + "</a:t></a:r></a:p></dsp:txBody></dsp:sp>";
	}

	/**
	 * Writes to file and returns it. The blank deck is made in memory first so its entries can be
	 * copied one by one with two of them edited; the diagram parts are then appended as new
	 * entries.
	 */
	static File deck(File file) throws Exception {
		ByteArrayOutputStream blank = new ByteArrayOutputStream();
		try (XMLSlideShow ppt = new XMLSlideShow()) {
			// setPageSize takes points, so the slide is 400 by 300 pt, matching the 400x300 bitmap
			// drawn in the test at one pixel per point.
			ppt.setPageSize(new Dimension(400, 300));
			ppt.createSlide();
			ppt.write(blank);
		}
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(blank.toByteArray()));
				ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
				String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				// The frame sits at 1270000 EMU, that is (100, 100) pt, and spans 2540000 by
				// 1270000 EMU, 200 by 100 pt. Of its four ids only r:dm gets a relationship below;
				// rId11 to rId13 are not added to the slide's relationships.
				if (e.getName().equals("ppt/slides/slide1.xml"))
					xml = xml.replace("</p:spTree>", "<p:graphicFrame><p:nvGraphicFramePr><p:cNvPr id=\"9\" name=\"Diagram\"/>"
							+ "<p:cNvGraphicFramePr/><p:nvPr/></p:nvGraphicFramePr><p:xfrm><a:off " + A + " x=\"1270000\" y=\"1270000\"/>"
							+ "<a:ext " + A + " cx=\"2540000\" cy=\"1270000\"/></p:xfrm><a:graphic " + A + "><a:graphicData>"
							+ "<dgm:relIds xmlns:dgm=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\""
							+ " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" r:dm=\"rId10\""
							+ " r:lo=\"rId11\" r:qs=\"rId12\" r:cs=\"rId13\"/></a:graphicData></a:graphic></p:graphicFrame></p:spTree>");
				else if (e.getName().equals("ppt/slides/_rels/slide1.xml.rels"))
					xml = xml.replace("</Relationships>", "<Relationship Id=\"rId10\" Target=\"../diagrams/data1.xml\""
							+ " Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramData\"/>"
							+ "<Relationship Id=\"rId14\" Target=\"../diagrams/drawing1.xml\""
							+ " Type=\"http://schemas.microsoft.com/office/2007/relationships/diagramDrawing\"/></Relationships>");
				put(out, e.getName(), xml);
			}
			// The data part carries no points; its extension names the drawing part by rId14, an
			// id that exists only in the slide's relationships added above.
			put(out, "ppt/diagrams/data1.xml", "<dgm:dataModel xmlns:dgm=\"http://schemas.openxmlformats.org/drawingml/2006/diagram\" "
					+ A + " xmlns:dsp=\"http://schemas.microsoft.com/office/drawing/2008/diagram\"><dgm:ptLst/><dgm:extLst><a:ext uri=\"x\">"
					+ "<dsp:dataModelExt relId=\"rId14\"/></a:ext></dgm:extLst></dgm:dataModel>");
			// Box x offsets 0 and 1397000 EMU are 0 and 110 pt inside the frame, so at 90 pt wide
			// they cover 100..190 and 210..300 pt on the slide, 20 pt apart.
			put(out, "ppt/diagrams/drawing1.xml", "<dsp:drawing xmlns:dsp=\"http://schemas.microsoft.com/office/drawing/2008/diagram\" "
					+ A + "><dsp:spTree><dsp:nvGrpSpPr><dsp:cNvPr id=\"0\" name=\"\"/><dsp:cNvGrpSpPr/></dsp:nvGrpSpPr><dsp:grpSpPr/>"
					+ box(0, "Step") + box(1397000, "Next") + "</dsp:spTree></dsp:drawing>");
		}
		return file;
	}

	/**
	 * closeEntry finishes each entry before the next putNextEntry, with the text written as UTF-8.
	 */
	static void put(ZipOutputStream out, String name, String xml) throws Exception {
		out.putNextEntry(new ZipEntry(name));
		out.write(xml.getBytes(StandardCharsets.UTF_8));
		out.closeEntry();
	}

	@Test
	public void drawsTheDiagramDrawingPartInTheFrame() throws Exception {
		ContextHelper context = new ContextHelper();
		ShapeRelationResolver resolver = new ShapeRelationResolver(deck(folder.newFile("smartart.pptx")).getPath(), context);
		// The converter is built after the resolver and before load; the instance itself is not
		// kept.
		new ShapeConverter(resolver, context);
		resolver.load();
		ShapeGroup slide = resolver.buildSlide(0);
		assertNotNull(slide);
		// One pixel is one point here, so the pt positions of the frame and boxes are pixel
		// positions.
		Bitmap bitmap = slide.createBitmap(400, 300);
		// the frame is at (100, 100) and 200x100 pt; the boxes are 90 pt wide, 20 pt apart
		assertEquals(0, ink(bitmap, 0, 0, 400, 95) + ink(bitmap, 0, 0, 95, 300));
		// Each box region is the frame's 100 pt height by a box's 90 pt width; more than 50 dark
		// pixels show its text was drawn there.
		assertTrue("no text in the first box", ink(bitmap, 100, 100, 190, 200) > 50);
		assertTrue("no text in the second box", ink(bitmap, 210, 100, 300, 200) > 50);
	}

	/**
	 * Counts pixels whose red channel is below 100 in [left, right) by [top, bottom); the white
	 * background has red 255 and is never counted.
	 */
	static int ink(Bitmap bitmap, int left, int top, int right, int bottom) {
		int ink = 0;
		for (int y = top; y < bottom; y++)
			for (int x = left; x < right; x++)
				if (Color.red(bitmap.getPixel(x, y)) < 100)
					ink++;
		return ink;
	}
}
