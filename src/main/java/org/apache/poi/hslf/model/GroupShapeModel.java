package org.apache.poi.hslf.model;

import org.apache.poi.hslf.usermodel.HSLFGroupShape;

import java.awt.geom.Rectangle2D;

/**
 * A group shape: its children are placed in its interior coordinates, which its anchor scales.
 */
public class GroupShapeModel extends ShapeModel {
	public GroupShapeModel(HSLFGroupShape group) {
		super(group);
	}

	/**
	 * How much the group scales its children: anchor size over interior size, x then y; 1 where
	 * the interior is empty.
	 */
	public float[] getChildScale() {
		HSLFGroupShape group = (HSLFGroupShape) shape;
		Rectangle2D anchor = group.getAnchor();
		Rectangle2D interior = group.getInteriorAnchor();
		float[] scale = { 1.0f, 1.0f };
		if (interior != null && interior.getWidth() > 0)
			scale[0] = (float) (anchor.getWidth() / interior.getWidth());
		if (interior != null && interior.getHeight() > 0)
			scale[1] = (float) (anchor.getHeight() / interior.getHeight());
		return scale;
	}
}
