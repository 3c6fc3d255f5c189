package com.TalmeTix;

import com.quaviza.platform.ErrorCode;

/**
 * Handed to the binary .ppt reader so that it can reach the TalmeTix that created it.
 */
public class PptReaderCallback {
	final TalmeTix reader;

	PptReaderCallback(TalmeTix reader) {
		this.reader = reader;
	}

	/**
	 * Reports the open result to the host (19).
	 */
	public void reportResult(ErrorCode errorcode) {
		reader.reportResult(errorcode);
	}

	/**
	 * Reports an error to the host (210).
	 */
	public void reportError(ErrorCode errorcode, String msg) {
		reader.reportError(errorcode, msg);
	}
}
