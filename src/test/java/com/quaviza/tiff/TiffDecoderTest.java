/*
 * Writes an 8x4 RGB TIFF with ImageIO (left half red, right half blue), decodes it with
 * TiffDecoder.decodeBitmap, and checks the bitmap's shape and the colour of each half. Every check
 * is proportional, so a decoder that scales the image uniformly still passes.
 */
package com.quaviza.tiff;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Decodes a TIFF written here (left half red, right half blue) through the host's decoder class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TiffDecoderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void decodesThroughHostClass() throws Exception {
		BufferedImage image = new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 4; ++y)
			for (int x = 0; x < 8; ++x)
				image.setRGB(x, y, x < 4 ? 0xFF0000 : 0x0000FF);
		File file = tmp.newFile("picture.tif");
		// ImageIO writes the image under its "tiff" format name.
		ImageIO.write(image, "tiff", file);

		Bitmap bmp = TiffDecoder.decodeBitmap(RuntimeEnvironment.getApplication(), file.getPath());
		// An 8x4 image keeps a 2:1 width to height at any uniform scale.
		assertEquals(bmp.getWidth(), 2 * bmp.getHeight());
		int y = bmp.getHeight() / 2;
		// Probes the middle row at 1/8 and 7/8 of the width, well inside the red and blue halves.
		assertEquals(Color.RED, bmp.getPixel(bmp.getWidth() / 8, y));
		assertEquals(Color.BLUE, bmp.getPixel(bmp.getWidth() * 7 / 8, y));
	}
}
