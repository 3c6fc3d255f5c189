/*
 * Builds ids of the form pageId_counter, so page 3 yields "3_0", then "3_1"; reset restarts the
 * counter.
 */
package com.quaviza.h.text;

public class SelectionCursor {
	String idString = "";
	int counter = 0;
	int pageId = 0;

	public SelectionCursor(int pageId) {
		reset(pageId);
	}

	public void reset(int pageId) {
		this.pageId = pageId;
		idString = "";
		counter = 0;
	}

	public int nextId() {
		idString = String.format("%d_%d", pageId, counter);
		counter++;
		return idString.hashCode();
	}

	/**
	 * Hash of the last string built, so it repeats the latest nextId result.
	 */
	public int getId() {
		return idString.hashCode();
	}

	public String nextIdString() {
		idString = String.format("%d_%d", pageId, counter);
		counter++;
		return idString;
	}

}
