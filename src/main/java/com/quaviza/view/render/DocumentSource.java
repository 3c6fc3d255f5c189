package com.quaviza.view.render;

import com.quaviza.history.Entry;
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

	/**
	 * Writes the edited text of page index (group) into the document; false when it can't.
	 */
	boolean save(int index, ShapeGroup group);

	/**
	 * Takes back the last text edit; the entry undone (its position is the page index), or null
	 * when there is none.
	 */
	Entry undo();
}
