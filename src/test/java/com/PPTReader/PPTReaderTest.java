/*
 * Checks the reader end to end under Robolectric with native graphics. Each test writes a deck, or
 * a compound file that is not one, with POI and opens it through open. It then asserts on the
 * codes and bundles the listener reported, or on pixels drawn from the root view. open and await
 * share the codes, bundles and root fields, and JUnit makes a new instance per test, so they start
 * empty.
 */
package com.PPTReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.TalmeTix.TalmeTix;

import org.apache.poi.hslf.usermodel.HSLFAutoShape;
import org.apache.poi.hslf.usermodel.HSLFGroupShape;
import org.apache.poi.hslf.usermodel.HSLFPictureShape;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTextBox;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.sl.usermodel.PictureData.PictureType;
import org.apache.poi.sl.usermodel.ShapeType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Opens binary decks written here with POI's HSLF through TalmeTix, as the host does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PPTReaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Every listener call appends to both lists, so an index in codes finds its bundle in bundles.
	 */
	final List<Integer> codes = new ArrayList<>();
	final List<Bundle> bundles = new ArrayList<>();
	FrameLayout root;

	/**
	 * Returns once the listener has reported code 19 or await gives up, and the caller asserts on
	 * what was reported.
	 */
	TalmeTix open(File file) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new FrameLayout(activity);
		activity.setContentView(root);
		TalmeTix reader = new TalmeTix();
		reader.setLibsPath(activity.getFilesDir().getPath(), activity.getCacheDir().getPath());
		reader.setActivity(activity);
		reader.setRootView(root);
		reader.setListener((code, obj, obj1) -> {
			codes.add(code);
			bundles.add((Bundle) obj);
		});
		reader.openBook(file.getPath(), "ppt");
		await(() -> codes.contains(19));
		return reader;
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Gives up silently after 500 rounds of at least 10 ms each, about 5 seconds, so callers
		// must assert afterwards.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** A WMF (placeable header) of a 1000-unit window whose green rectangle covers 100..600. */
	static byte[] wmf() {
		// WMF data is little-endian. The copy at the end trims the 512-byte buffer to the bytes
		// actually written.
		ByteBuffer b = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(0x9AC6CDD7).putShort((short) 0).putShort((short) 0).putShort((short) 0)
				.putShort((short) 1000).putShort((short) 1000).putShort((short) 1440).putInt(0).putShort((short) 0);
		b.putShort((short) 1).putShort((short) 9).putShort((short) 0x300).putInt(0).putShort((short) 2)
				.putInt(0).putShort((short) 0);
		b.putInt(5).putShort((short) 0x020B).putShort((short) 0).putShort((short) 0);
		b.putInt(5).putShort((short) 0x020C).putShort((short) 1000).putShort((short) 1000);
		b.putInt(7).putShort((short) 0x02FC).putShort((short) 0).putInt(0x00FF00).putShort((short) 0);
		b.putInt(4).putShort((short) 0x012D).putShort((short) 0);
		b.putInt(8).putShort((short) 0x02FA).putShort((short) 5).putInt(0).putInt(0);
		b.putInt(4).putShort((short) 0x012D).putShort((short) 1);
		b.putInt(7).putShort((short) 0x041B).putShort((short) 600).putShort((short) 600)
				.putShort((short) 100).putShort((short) 100);
		b.putInt(3).putShort((short) 0);
		return Arrays.copyOf(b.array(), b.position());
	}

	/**
	 * A 720x540 pt slide in quadrants: a red rectangle top left, a blue PNG top right (in a group
	 * that halves it), black text bottom left, a WMF bottom right.
	 */
	@Test
	public void deckShowsShapesTextAndPictures() throws Exception {
		File file = tmp.newFile("deck.ppt");
		try (HSLFSlideShow show = new HSLFSlideShow(); OutputStream out = new FileOutputStream(file)) {
			HSLFSlide slide = show.createSlide();
			HSLFAutoShape rect = slide.createAutoShape();
			rect.setShapeType(ShapeType.RECT);
			rect.setAnchor(new java.awt.Rectangle(0, 0, 360, 270));
			rect.setFillColor(java.awt.Color.RED);
			HSLFTextBox box = slide.createTextBox();
			box.setAnchor(new java.awt.Rectangle(0, 270, 360, 270));
			box.setText("MMM");
			// A 150-point font makes the glyphs cover many pixels for the dark count below.
			box.getTextParagraphs().get(0).getTextRuns().get(0).setFontSize(150.0);
			box.getTextParagraphs().get(0).getTextRuns().get(0).setFontColor(java.awt.Color.BLACK);
			Bitmap blue = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
			blue.eraseColor(Color.BLUE);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			blue.compress(Bitmap.CompressFormat.PNG, 100, png);
			HSLFGroupShape group = slide.createGroup();
			group.setAnchor(new java.awt.Rectangle(360, 0, 360, 270));
			// An interior twice the anchor on each axis gives a child scale of 0.5. The picture
			// fills the interior, and so the whole top-right quadrant.
			group.setInteriorAnchor(new java.awt.Rectangle(0, 0, 720, 540));
			HSLFPictureShape picture = new HSLFPictureShape(show.addPicture(png.toByteArray(), PictureType.PNG), group);
			group.addShape(picture);
			picture.setAnchor(new java.awt.Rectangle(0, 0, 720, 540));
			// Added to the slide directly, so it has no parent group.
			HSLFPictureShape metafile = new HSLFPictureShape(show.addPicture(wmf(), PictureType.WMF));
			metafile.setAnchor(new java.awt.Rectangle(360, 270, 360, 270));
			slide.addShape(metafile);
			show.write(out);
		}
		TalmeTix reader = open(file);
		assertEquals(0, bundles.get(codes.indexOf(19)).getInt("errcode"));
		assertEquals("ppt", bundles.get(codes.indexOf(19)).getString("realtype"));

		// the page lies a gap from the view's top left, as wide as the view less two gaps
		View view = root.getChildAt(0);
		float gap = 8 * view.getResources().getDisplayMetrics().density;
		// The page keeps the slide's 720:540 aspect. With a 400-pixel view at density 1, gap is 8,
		// width 384 and height 288.
		float width = view.getWidth() - 2 * gap, height = width * 540 / 720;
		Bitmap shown = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Redraws the root on each poll because the page may be drawn later. The probe is the
		// centre of the top-left quadrant.
		BooleanSupplier drawn = () -> {
			root.draw(new Canvas(shown));
			return shown.getPixel((int) (gap + width / 4), (int) (gap + height / 4)) == Color.RED;
		};
		await(drawn);
		assertTrue(drawn.getAsBoolean());
		assertEquals(Color.BLUE, shown.getPixel((int) (gap + width * 3 / 4), (int) (gap + height / 4)));
		// The WMF's rectangle spans 0.1 to 0.6 of the bottom-right quadrant, which is 0.55 to 0.8
		// of the page, and 0.675 is its middle.
		assertEquals(Color.GREEN, shown.getPixel((int) (gap + width * 0.675f), (int) (gap + height * 0.675f)));
		// 0.95 of the page is 0.9 of the quadrant, past the rectangle's end, so the page
		// background shows.
		assertEquals(Color.WHITE, shown.getPixel((int) (gap + width * 0.95f), (int) (gap + height * 0.95f)));
		// Counts pixels in the bottom-left quadrant whose red channel is under 100. A white
		// background has red 255, so only dark text counts.
		int dark = 0;
		for (int x = (int) gap; x < gap + width / 2; x++)
			for (int y = (int) (gap + height / 2); y < gap + height; y++)
				dark += Color.red(shown.getPixel(x, y)) < 100 ? 1 : 0;
		assertTrue("text drawn: " + dark, dark > 100);
		reader.toFinish();
		// Finishing the reader removes its view from the root.
		assertEquals(0, root.getChildCount());
	}

	/** A compound file without a deck stream is no deck; a PowerPoint 95 one is too old. */
	@Test
	public void failuresReportTheirCodes() throws Exception {
		// Each case names the single stream written and the errcode expected.
		String[][] cases = { { "WordDocument", "50001" }, { "PP40", "50002" } };
		for (String[] c : cases) {
			File file = tmp.newFile(c[0] + ".ppt");
			try (POIFSFileSystem fs = new POIFSFileSystem(); OutputStream out = new FileOutputStream(file)) {
				fs.createDocument(new ByteArrayInputStream(new byte[16]), c[0]);
				fs.writeFilesystem(out);
			}
			// open appends to the shared lists, so they are cleared for each case.
			codes.clear();
			bundles.clear();
			open(file);
			// Exactly two reports: 210, then 19, whose bundle holds the error code.
			assertEquals(Arrays.asList(210, 19), codes);
			assertEquals(Integer.parseInt(c[1]), bundles.get(1).getInt("errcode"));
		}
	}
}
