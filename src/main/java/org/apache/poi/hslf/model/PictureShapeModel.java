package org.apache.poi.hslf.model;

import org.apache.poi.ddf.EscherPropertyTypes;
import org.apache.poi.hslf.usermodel.HSLFGroupShape;
import org.apache.poi.hslf.usermodel.HSLFPictureShape;

import java.awt.geom.Rectangle2D;

/**
 * A picture shape: where its picture goes, how it is cropped and which colour is made transparent.
 */
public class PictureShapeModel extends ShapeModel {
	/**
	 * The anchor in the units of the slide model (its coordinates times the scale given).
	 */
	public final org.apache.poi.b.a.a.a.DoubleRect anchor;

	public PictureShapeModel(HSLFPictureShape picture, float scale) {
		super(picture);
		Rectangle2D anchor = picture.getAnchor();
		this.anchor = new org.apache.poi.b.a.a.a.DoubleRect(anchor.getX() * scale, anchor.getY() * scale,
				anchor.getWidth() * scale, anchor.getHeight() * scale);
	}

	/**
	 * A crop as a fraction of the picture (16.16 fixed point in the deck).
	 */
	private float crop(EscherPropertyTypes side) {
		return shape.getEscherProperty(side, 0) / 65536.0f;
	}

	public float getCropTop() {
		return crop(EscherPropertyTypes.BLIP__CROPFROMTOP);
	}

	public float getCropBottom() {
		return crop(EscherPropertyTypes.BLIP__CROPFROMBOTTOM);
	}

	public float getCropLeft() {
		return crop(EscherPropertyTypes.BLIP__CROPFROMLEFT);
	}

	public float getCropRight() {
		return crop(EscherPropertyTypes.BLIP__CROPFROMRIGHT);
	}

	/**
	 * The group the picture lies in, or null for a picture on the slide itself.
	 */
	public ShapeModel getParentGroup() {
		if (shape.getParent() instanceof HSLFGroupShape)
			return new GroupShapeModel((HSLFGroupShape) shape.getParent());
		return null;
	}

	/**
	 * True when the picture has a colour set to be shown transparent.
	 */
	public boolean hasTransparentColor() {
		return shape.getEscherProperty(EscherPropertyTypes.BLIP__TRANSPARENTCOLOR, -1) != -1;
	}

	/**
	 * The transparent colour as opaque ARGB (the deck stores it as 0x00BBGGRR).
	 */
	public int getTransparentColor() {
		int bgr = shape.getEscherProperty(EscherPropertyTypes.BLIP__TRANSPARENTCOLOR, 0);
		return 0xFF000000 | (bgr & 0xFF) << 16 | (bgr & 0xFF00) | (bgr >> 16) & 0xFF;
	}
}
