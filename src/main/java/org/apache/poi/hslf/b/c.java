package org.apache.poi.hslf.b;

/**
 * A picture's data could not be read.
 */
public class c extends RuntimeException {
	public c(Throwable cause) {
		super(cause);
	}
}
