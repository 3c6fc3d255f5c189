package org.apache.poi.hslf.model;

import org.apache.poi.hslf.usermodel.HSLFShape;

/**
 * A shape of a binary deck.
 */
public class ShapeModel {
	protected final HSLFShape shape;

	public ShapeModel(HSLFShape shape) {
		this.shape = shape;
	}
}
