package com.quaviza.view.render;

import com.quaviza.model.ShapeGroup;

/**
 * The document a DocumentView shows: its pages and their size. load() runs once on a worker
 * thread before anything else is asked; loadPage(i) builds page i (also on a worker thread).
 */
public interface DocumentSource {

	void load() throws Exception;

	int getPageCount();

	/**
	 * Page width; with getPageHeight it gives the pages' aspect ratio.
	 */
	float getPageWidth();

	float getPageHeight();

	/**
	 * The page at a zero-based index, or null when it can't be built.
	 */
	ShapeGroup loadPage(int index);

	/**
	 * Frees the document; no page is asked for afterwards.
	 */
	void release();
}
