package org.apache.poi.hslf.model;

import org.apache.poi.hslf.usermodel.HSLFShape;

/**
 * A shape of a binary deck.
 */
public class q {
	protected final HSLFShape shape;

	public q(HSLFShape shape) {
		this.shape = shape;
	}
}
