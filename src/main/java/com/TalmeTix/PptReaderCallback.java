package com.TalmeTix;

/**
 * Handed to the binary .ppt reader so that it can reach the TalmeTix that created it.
 */
public class PptReaderCallback {
	final TalmeTix reader;

	PptReaderCallback(TalmeTix reader) {
		this.reader = reader;
	}
}
