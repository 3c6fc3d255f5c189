package com.quaviza.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.quaviza.model.ShapeGroup;
import com.quaviza.platform.ContextHelper;
import com.quaviza.pptx.ShapeRelationResolver;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTable;
import org.apache.poi.xslf.usermodel.XSLFTableCell;
import org.apache.poi.xslf.usermodel.XSLFTableRow;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableTest {
	private static final int BACKGROUND = Color.WHITE;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void drawsTable() throws Exception {
		File deck = folder.newFile("deck.pptx");
		try (XMLSlideShow show = new XMLSlideShow()) {
			show.setPageSize(new Dimension(400, 300));
			XSLFSlide slide = show.createSlide();
			XSLFTable table = slide.createTable(3, 3);
			table.setAnchor(new Rectangle2D.Double(20, 20, 300, 120));
			for (int c = 0; c < 3; c++)
				table.setColumnWidth(c, 100);
			for (int r = 0; r < 3; r++) {
				table.setRowHeight(r, 40);
				for (int c = 0; c < 3; c++) {
					XSLFTableCell cell = table.getCell(r, c);
					cell.setText("R" + r + "C" + c);
				}
			}
			table.getCell(0, 0).setFillColor(java.awt.Color.RED);
			table.getCell(1, 1).setBorderColor(org.apache.poi.sl.usermodel.TableCell.BorderEdge.top, java.awt.Color.BLUE);
			table.getCell(1, 1).setBorderWidth(org.apache.poi.sl.usermodel.TableCell.BorderEdge.top, 4);
			try (FileOutputStream out = new FileOutputStream(deck)) {
				show.write(out);
			}
		}
		java.nio.file.Files.copy(deck.toPath(), new File("/tmp/M/deck.pptx").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		ContextHelper resources = new ContextHelper();
		ShapeRelationResolver loader = new ShapeRelationResolver(deck.getPath(), resources);
		new com.quaviza.convert.style.ShapeConverter(loader, resources);
		loader.load();
		ShapeGroup page = loader.buildSlide(0);
		assertNotNull(page);
		com.quaviza.model.TableLayout tl = (com.quaviza.model.TableLayout) ((java.util.List) MDebug.field(page, "children")).get(0);
		for (Object row : tl.rows) for (Object c : (java.util.List) row) { com.quaviza.model.PageFrame f = (com.quaviza.model.PageFrame) c; System.out.println(MDebug.toStr(f) + " PAD " + MDebug.toStr(f.padding) + " BG " + MDebug.toStr(f.padding.background) + " TOP " + MDebug.toStr(f.padding.topBorder)); }
		Bitmap bitmap = page.createBitmap(400, 300);
		try (FileOutputStream out = new FileOutputStream("/tmp/M/out.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
