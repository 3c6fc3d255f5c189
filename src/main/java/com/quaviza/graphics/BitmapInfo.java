/*
 * Wraps a BitmapData that is parsed from the given reader at construction, and prints it under a
 * BitmapInfo heading.
 */
package com.quaviza.graphics;

import java.io.IOException;

import com.quaviza.font.ByteOrderReader;

public class BitmapInfo {

	private BitmapData renderer;

	public BitmapInfo(ByteOrderReader r) throws IOException {
		renderer = new BitmapData(r);
	}

	@Override
	public String toString() {
		return "  BitmapInfo \n " + renderer.toString();
	}
}
