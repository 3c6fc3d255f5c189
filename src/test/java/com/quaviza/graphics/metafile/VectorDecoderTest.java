/*
 * Writes little WMF and EMF streams record by record into a buffer, decodes each through
 * VectorDecoder into a 100 px bitmap, and checks pixels inside and outside the mapped rectangle.
 * Each stream selects a solid brush and a null pen before drawing, so the rectangle must be filled
 * with no outline, and the area it does not cover stays transparent, pixel 0.
 */
package com.quaviza.graphics.metafile;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Plays tiny metafiles written here: a brush-filled rectangle without outline, read back by pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VectorDecoderTest {

	/**
	 * Metafile fields are little-endian; 512 bytes holds either stream, and only the written
	 * prefix is decoded.
	 */
	private static ByteBuffer buffer() {
		return ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static Bitmap play(ByteBuffer b, int type) {
		// Only b.position() bytes are passed, so the zeroed tail of the buffer is never read as
		// records.
		return new VectorDecoder(null, new ByteArrayInputStream(b.array(), 0, b.position()), type, 100, 0)
				.getBitmap();
	}

	private static void assertFilled(Bitmap bmp, int color) {
		assertEquals(100, bmp.getWidth());
		assertEquals(100, bmp.getHeight());
		// (30, 30) and (58, 12) lie inside 10..60; (80, 30) and (30, 80) lie past its right and
		// bottom edges and must stay 0.
		assertEquals(color, bmp.getPixel(30, 30));
		assertEquals(color, bmp.getPixel(58, 12));
		assertEquals(0, bmp.getPixel(80, 30));
		assertEquals(0, bmp.getPixel(30, 80));
	}

	/**
	 * Window 0..1000 on a 1000-unit frame drawn 100 px wide: rectangle 100..600 covers 10..60. The
	 * window and viewport extents are set to 1000, or reach it from 250 doubled twice and 4000 halved
	 * twice.
	 */
	@Test
	public void wmfRectangleFillsThroughWindowMapping() {
		for (boolean scaled : new boolean[] {false, true}) {
			ByteBuffer b = buffer();
			// Two header records come first; each drawing record after them starts with its size
			// in 16-bit words, e.g. 5 for a 4-byte size, a 2-byte function and two shorts.
			b.putInt(0x9AC6CDD7).putShort((short) 0).putShort((short) 0).putShort((short) 0)
					.putShort((short) 1000).putShort((short) 1000).putShort((short) 1440).putInt(0).putShort((short) 0);
			b.putShort((short) 1).putShort((short) 9).putShort((short) 0x300).putInt(0).putShort((short) 2)
					.putInt(0).putShort((short) 0);
			b.putInt(5).putShort((short) 0x020B).putShort((short) 0).putShort((short) 0);  // SETWINDOWORG
			short window = (short) (scaled ? 250 : 1000), viewport = (short) (scaled ? 4000 : 1000);
			// Scaled: window 250 doubled twice is 1000 and viewport 4000 halved twice is 1000, so
			// both passes end at the same 1:1 mapping and must fill the same pixels.
			b.putInt(5).putShort((short) 0x020C).putShort(window).putShort(window);  // SETWINDOWEXT
			b.putInt(5).putShort((short) 0x020E).putShort(viewport).putShort(viewport);  // SETVIEWPORTEXT
			for (int i = 0; scaled && i < 2; i++) {
				b.putInt(7).putShort((short) 0x0410).putShort((short) 1).putShort((short) 2).putShort((short) 1)
						.putShort((short) 2);  // SCALEWINDOWEXT by 2/1
				b.putInt(7).putShort((short) 0x0412).putShort((short) 2).putShort((short) 1).putShort((short) 2)
						.putShort((short) 1);  // SCALEVIEWPORTEXT by 1/2
			}
			// A COLORREF keeps red in the low byte, so 0x0000FF is red. The brush is object 0 and
			// the pen object 1, each followed by a record naming that index.
			b.putInt(7).putShort((short) 0x02FC).putShort((short) 0).putInt(0x0000FF).putShort((short) 0);  // red brush
			b.putInt(4).putShort((short) 0x012D).putShort((short) 0);
			b.putInt(8).putShort((short) 0x02FA).putShort((short) 5).putInt(0).putInt(0);  // null pen
			b.putInt(4).putShort((short) 0x012D).putShort((short) 1);
			// Parameters come in reverse order, so the rectangle spans 100..600 in both axes,
			// which the 1000-unit frame at 100 px maps to 10..60 px.
			b.putInt(7).putShort((short) 0x041B).putShort((short) 600).putShort((short) 600)
					.putShort((short) 100).putShort((short) 100);  // RECTANGLE bottom, right, top, left
			b.putInt(3).putShort((short) 0);
			assertFilled(play(b, VectorDecoder.TYPE_WMF), Color.RED);
		}
	}

	/** Frame 0..10000 (.01 mm) with 100 mm over 100 px: device rectangle 10..60 covers 10..60. */
	@Test
	public void emfRectangleFillsThroughFrameScale() {
		ByteBuffer b = buffer();
		// Header record of 88 bytes: bounds 0..99, frame 0..10000 in .01 mm, and a reference
		// device of 100 px over 100 mm, so one logical unit maps to one pixel.
		b.putInt(1).putInt(88).putInt(0).putInt(0).putInt(99).putInt(99).putInt(0).putInt(0).putInt(10000)
				.putInt(10000).putInt(0x464D4520).putInt(0x10000).putInt(0).putInt(0).putShort((short) 2)
				.putShort((short) 0).putInt(0).putInt(0).putInt(0).putInt(100).putInt(100).putInt(100).putInt(100);
		// Green sits in the second byte of the COLORREF; the brush goes into handle 1 and is
		// selected right after, while the stock pen needs no handle of its own.
		b.putInt(39).putInt(24).putInt(1).putInt(0).putInt(0x00FF00).putInt(0);  // green brush
		b.putInt(37).putInt(12).putInt(1);
		b.putInt(37).putInt(12).putInt(0x80000008);  // stock NULL_PEN
		// Rectangle 10..60 in logical units, which at one unit per pixel covers the same pixels
		// checked in assertFilled.
		b.putInt(43).putInt(24).putInt(10).putInt(10).putInt(60).putInt(60);  // RECTANGLE
		b.putInt(14).putInt(20).putInt(0).putInt(0).putInt(20);
		assertFilled(play(b, VectorDecoder.TYPE_EMF), Color.GREEN);
	}
}
