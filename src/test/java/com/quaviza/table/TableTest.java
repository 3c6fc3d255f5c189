/*
 * Builds one-slide POI decks holding a 3x3 table, loads each through ShapeRelationResolver, and
 * checks pixels of the bitmap that buildSlide(0).createBitmap draws. draw() creates the table,
 * lets a TableSetup change it, writes the deck to a temporary folder and renders it. The setups
 * fill cells or theme styles with an embedded picture through picture() and pictureFill(). At 400
 * px for 300 pt the scale is 4/3, so columns span x 20..70, 70..120 and 120..170, and rows span y
 * 20..60, 60..100 and 100..140. One test instead draws a PageFrame directly on a FilterCanvas.
 */
package com.quaviza.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.quaviza.canvas.FilterCanvas;
import com.quaviza.convert.style.ShapeConverter;
import com.quaviza.model.CellBorderSet;
import com.quaviza.model.CellLayoutStyle;
import com.quaviza.model.PageFrame;
import com.quaviza.platform.ContextHelper;
import com.quaviza.pptx.ShapeRelationResolver;
import com.quaviza.shape.BrushStyle;
import com.quaviza.shape.StrokeStyle;

import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.sl.usermodel.PictureData.PictureType;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFRelation;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTable;
import org.apache.poi.xslf.usermodel.XSLFTableCell;
import org.apache.poi.xslf.usermodel.XSLFTheme;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.openxmlformats.schemas.drawingml.x2006.main.CTBlipFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableCell;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableProperties;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Tables drawn through the loader, ShapeConverter.buildSlide and ShapeGroup.createBitmap. The
 * slide is 300x225 pt, drawn at 400x300 px; each table sits at (20, 20) px with 3x3 cells of
 * 50x40 px (37.5x30 pt). Fills are a yellow picture, as colours are not read from the XML.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableTest {
	/**
	 * Used as both the style list's default and the table's tableStyleId.
	 */
	private static final String STYLE_ID = "{11111111-2222-3333-4444-555555555555}";
	private static final byte[] YELLOW_PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4/58BiBggFAA70gf5zW9MuAAAAABJRU5ErkJggg==");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Cell fills, the rows' heights and a cell's text. */
	@Test
	public void drawsGridWithFillsAndText() throws Exception {
		// Fills cell (row 0, column 0) and cell (row 2, column 1), and puts text in cell (row 1,
		// column 2).
		Bitmap bitmap = draw((show, table) -> {
			pictureFill(table.getCell(0, 0), picture(show, table.getSheet()));
			pictureFill(table.getCell(2, 1), picture(show, table.getSheet()));
			table.getCell(1, 2).setText("H");
		});
		// (45, 40) lies in row 0, column 0. The white probes fall in its unfilled neighbours to
		// the right and below.
		assertEquals(Color.YELLOW, bitmap.getPixel(45, 40));
		assertEquals(Color.WHITE, bitmap.getPixel(75, 40));
		assertEquals(Color.WHITE, bitmap.getPixel(45, 63));
		// the third row spans 100..140
		assertEquals(Color.YELLOW, bitmap.getPixel(95, 102));
		assertEquals(Color.YELLOW, bitmap.getPixel(95, 138));
		assertEquals(Color.WHITE, bitmap.getPixel(95, 143));
		// Row 1, column 2 spans x 120..170 and y 60..100 and holds the "H". The first two columns
		// of that row stay free of ink.
		assertTrue(hasInk(bitmap, 120, 60, 170, 100));
		assertFalse(hasInk(bitmap, 20, 60, 120, 100));
	}

	/** The table style's header row takes its part's fill (a theme fill style); the other rows don't. */
	@Test
	public void drawsHeaderRowOfTableStyle() throws Exception {
		Bitmap bitmap = draw((show, table) -> {
			XSLFTheme theme = show.getSlideMasters().get(0).getTheme();
			// The picture is related to the theme part, since the fill style that uses it lives in
			// the theme.
			String id = picture(show, theme);
			// Appends a stretched picture fill to the theme's fill style list. The header row's
			// fillRef idx="4" is expected to resolve to it.
			CTBlipFillProperties fill = theme.getXmlObject().getThemeElements().getFmtScheme().getFillStyleLst().addNewBlipFill();
			fill.addNewBlip().setEmbed(id);
			fill.addNewStretch().addNewFillRect();
			// Replaces the whole table styles part. wholeTbl gives only an empty border set, and
			// firstRow gives the theme fill.
			write(show.getTableStyles().getPackagePart().getOutputStream(), "<a:tblStyleLst "
					+ "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" def=\"" + STYLE_ID + "\"><a:tblStyle styleId=\""
					+ STYLE_ID + "\" styleName=\"Test\"><a:wholeTbl><a:tcStyle><a:tcBdr/></a:tcStyle></a:wholeTbl>"
					+ "<a:firstRow><a:tcStyle><a:fillRef idx=\"4\"/></a:tcStyle></a:firstRow></a:tblStyle></a:tblStyleLst>");
			CTTableProperties pr = table.getCTTable().getTblPr();
			pr.setFirstRow(true);
			// bandRow is on, but the style defines no band parts, so rows 1 and 2 get no fill.
			pr.setBandRow(true);
			pr.setTableStyleId(STYLE_ID);
		});
		// Both ends of row 0 are yellow, while row 1 at (145, 80) stays white.
		assertEquals(Color.YELLOW, bitmap.getPixel(45, 40));
		assertEquals(Color.YELLOW, bitmap.getPixel(145, 40));
		assertEquals(Color.WHITE, bitmap.getPixel(145, 80));
	}

	/** A cell spanning two columns and one spanning two rows cover the cells they merge; the others keep their places. */
	@Test
	public void drawsMergedCells() throws Exception {
		Bitmap bitmap = draw((show, table) -> {
			pictureFill(table.getCell(0, 0), picture(show, table.getSheet()));
			pictureFill(table.getCell(1, 2), picture(show, table.getSheet()));
			pictureFill(table.getCell(2, 1), picture(show, table.getSheet()));
			// Merges row 0, columns 0 and 1, so the filled cell (0, 0) spans x 20..120.
			table.mergeCells(0, 0, 0, 1);
			// Merges rows 1 and 2 of column 2, so the filled cell (1, 2) spans y 60..140.
			table.mergeCells(1, 2, 2, 2);
		});
		// (115, 40) lies in the merged header cell. (145, 40) lies in the unmerged, unfilled
		// column 2 of row 0.
		assertEquals(Color.YELLOW, bitmap.getPixel(115, 40));
		assertEquals(Color.WHITE, bitmap.getPixel(145, 40));
		// (145, 135) is in row 2 but is covered by the cell spanning down from row 1.
		assertEquals(Color.YELLOW, bitmap.getPixel(145, 135));
		assertEquals(Color.YELLOW, bitmap.getPixel(95, 135));
		assertEquals(Color.WHITE, bitmap.getPixel(45, 135));
		assertEquals(Color.WHITE, bitmap.getPixel(95, 80));
	}

	/** A cell's own top border lies on its top edge, the table style's rising diagonal from bottom-left to top-right. */
	@Test
	public void drawsCellBordersOnTheirEdges() {
		// A 4-wide stroke with a default brush, which draws black.
		StrokeStyle line = new StrokeStyle();
		line.strokeWidth = 4;
		line.strokeFill = new BrushStyle();
		PageFrame cell = new PageFrame();
		cell.padding = new CellLayoutStyle();
		cell.padding.topBorder = line;
		cell.defaultPadding = new CellBorderSet();
		cell.defaultPadding.diagonalUpBorder = line;
		// Translated by 5, the cell covers x 5..55 and y 5..45.
		cell.setBounds(new RectF(0, 0, 50, 40));
		Bitmap bitmap = Bitmap.createBitmap(60, 50, Bitmap.Config.ARGB_8888);
		FilterCanvas canvas = new FilterCanvas(null);
		canvas.setBitmap(bitmap);
		canvas.translate(5, 5);
		cell.draw(canvas);
		// (30, 5) lies on the top edge, where the cell's own top border is drawn.
		assertEquals(Color.BLACK, bitmap.getPixel(30, 5));
		// There is no left border, so the left edge stays transparent.
		assertEquals(0, bitmap.getPixel(5, 25));
		// The rising diagonal runs from (5, 45) to (55, 5); at x = 15 it sits at y = 45 - 10 ×
		// 40/50 = 37.
		assertEquals(Color.BLACK, bitmap.getPixel(15, 37));
		// (15, 13) lies on the falling diagonal, which has no border, so it stays transparent.
		assertEquals(0, bitmap.getPixel(15, 13));
	}

	/**
	 * Changes the table and its deck before the deck is written.
	 */
	interface TableSetup {
		void apply(XMLSlideShow show, XSLFTable table) throws Exception;
	}

	private Bitmap draw(TableSetup setup) throws Exception {
		File deck = folder.newFile("deck.pptx");
		try (XMLSlideShow show = new XMLSlideShow()) {
			// 300x225 pt, which createBitmap(400, 300) draws at 4/3 px per pt.
			show.setPageSize(new Dimension(300, 225));
			XSLFTable table = show.createSlide().createTable(3, 3);
			// At (15, 15) pt, and 112.5x90 pt is three columns of 37.5 and three rows of 30.
			table.setAnchor(new Rectangle2D.Double(15, 15, 112.5, 90));
			for (int i = 0; i < 3; i++) {
				table.setColumnWidth(i, 37.5);
				table.setRowHeight(i, 30);
			}
			setup.apply(show, table);
			try (FileOutputStream out = new FileOutputStream(deck)) {
				show.write(out);
			}
		}
		ContextHelper resources = new ContextHelper();
		ShapeRelationResolver loader = new ShapeRelationResolver(deck.getPath(), resources);
		// The converter is created on the loader before load(), although the reference is not
		// kept.
		new ShapeConverter(loader, resources);
		loader.load();
		return loader.buildSlide(0).createBitmap(400, 300);
	}

	/** Relates the yellow picture to part; returns the relationship's id. */
	private static String picture(XMLSlideShow show, POIXMLDocumentPart part) {
		// Adds the PNG to the deck and relates it to the given part with an image relationship.
		// The returned id is what a blip's embed must name within that part.
		return part.addRelation(null, XSLFRelation.IMAGES, show.addPicture(YELLOW_PNG, PictureType.PNG)).getRelationship().getId();
	}

	private static void pictureFill(XSLFTableCell cell, String id) {
		CTTableCell tc = (CTTableCell) cell.getXmlObject();
		// Reuses the cell's tcPr when it has one, so the fill joins any existing cell properties.
		CTBlipFillProperties fill = (tc.isSetTcPr() ? tc.getTcPr() : tc.addNewTcPr()).addNewBlipFill();
		fill.addNewBlip().setEmbed(id);
		fill.addNewStretch().addNewFillRect();
	}

	/**
	 * Closes the given stream, which commits a part's output stream.
	 */
	private static void write(OutputStream out, String xml) throws Exception {
		try (OutputStream o = out) {
			o.write(xml.getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Scans [left, right) × [top, bottom) for a red channel below 80. Yellow and white both have
	 * full red, so only dark text counts.
	 */
	private static boolean hasInk(Bitmap bitmap, int left, int top, int right, int bottom) {
		for (int y = top; y < bottom; y++)
			for (int x = left; x < right; x++)
				if (Color.red(bitmap.getPixel(x, y)) < 80)
					return true;
		return false;
	}
}
