/*
 * Writes a 400x300 pt deck with POI that holds a 24 pt text box and a 2x2 all-yellow PNG stretched
 * over its frame. The deck is loaded through ShapeRelationResolver with a ShapeConverter attached,
 * and pixels of slide 0 are checked at one pixel per point.
 */
package com.quaviza.convert.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.quaviza.model.ShapeGroup;
import com.quaviza.platform.ContextHelper;
import com.quaviza.pptx.ShapeRelationResolver;

import org.apache.poi.sl.usermodel.PictureData.PictureType;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.apache.poi.xslf.usermodel.XSLFTextRun;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

/**
 * One 400x300 pt slide, drawn at 1 px per pt through the loader, ShapeConverter.buildSlide and
 * ShapeGroup.createBitmap: a text box and a PNG picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeConverterTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void drawsTextAndPicture() throws Exception {
		Bitmap bitmap = drawSlide();
		// picture (220, 180, 80, 60)
		assertEquals(Color.YELLOW, bitmap.getPixel(260, 210));
		// (260, 250) is 10 px below the picture's bottom edge at y 240, so it must not be yellow.
		assertFalse(Color.YELLOW == bitmap.getPixel(260, 250));
		// text box (20, 200, 160, 60): ink inside, none below it
		assertTrue(hasInk(bitmap, 20, 200, 180, 260));
		// This band starts two rows below the text box's bottom at y 260, so rows 260 and 261 are
		// left unchecked.
		assertFalse(hasInk(bitmap, 20, 262, 180, 300));
	}

	private Bitmap drawSlide() throws Exception {
		File deck = folder.newFile("deck.pptx");
		writeDeck(deck);

		ContextHelper resources = new ContextHelper();
		ShapeRelationResolver loader = new ShapeRelationResolver(deck.getPath(), resources);
		// This converter is not kept either, so it acts only through its constructor's use of
		// loader and resources, before load.
		new ShapeConverter(loader, resources);
		loader.load();
		ShapeGroup page = loader.buildSlide(0);
		assertNotNull(page);
		Bitmap bitmap = page.createBitmap(400, 300);
		assertNotNull(bitmap);
		return bitmap;
	}

	/**
	 * Ink means both red and blue are under 80. Dark text meets this, while white and yellow,
	 * which has full red, do not.
	 */
	private static boolean hasInk(Bitmap bitmap, int left, int top, int right, int bottom) {
		for (int y = top; y < bottom; y++)
			for (int x = left; x < right; x++)
				if (Color.red(bitmap.getPixel(x, y)) < 80 && Color.blue(bitmap.getPixel(x, y)) < 80)
					return true;
		return false;
	}

	static void writeDeck(File file) throws Exception {
		try (XMLSlideShow show = new XMLSlideShow()) {
			// Page size and anchors are in points, and the bitmap is 400x300 px, so anchors double
			// as pixel coordinates.
			show.setPageSize(new Dimension(400, 300));
			XSLFSlide slide = show.createSlide();

			XSLFTextBox text = slide.createTextBox();
			text.setAnchor(new Rectangle2D.Double(20, 200, 160, 60));
			XSLFTextRun run = text.addNewTextParagraph().addNewTextRun();
			run.setText("HH");
			run.setFontSize(24.0);

			BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
			// Every pixel is 0xFFFF00, so any point sampled inside the stretched picture is
			// exactly Color.YELLOW.
			image.setRGB(0, 0, 2, 2, new int[] { 0xFFFF00, 0xFFFF00, 0xFFFF00, 0xFFFF00 }, 0, 2);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			slide.createPicture(show.addPicture(png.toByteArray(), PictureType.PNG))
					.setAnchor(new Rectangle2D.Double(220, 180, 80, 60));

			try (FileOutputStream out = new FileOutputStream(file)) {
				show.write(out);
			}
		}
	}
}
