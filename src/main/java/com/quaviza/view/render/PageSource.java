package com.quaviza.view.render;

import android.graphics.Bitmap;

/**
 * What the tile workers call to bring a page to the screen: load it, render it at a size, draw
 * the rendering into a target bitmap.
 */
interface PageSource {

	void loadPage(int index);

	void renderPage(int index, int width, int height);

	void drawPage(int index, Bitmap target);
}
