package com.PPTReader;

import com.quaviza.canvas.FilterCanvas;
import com.quaviza.shape.Effect;
import com.quaviza.shape.Element;
import com.quaviza.shape.Renderer;

import org.apache.poi.hslf.a.PicturePainter;
import org.apache.poi.hslf.model.PictureShapeModel;

/**
 * A picture on a slide of a binary deck; the deck's picture painter (PicturePainter) draws it into its frame.
 */
final class PictureItem extends Element {
	final org.apache.poi.hslf.c.SlidePicture picture;
	final PictureShapeModel shape;

	PictureItem(org.apache.poi.hslf.c.SlidePicture picture, PictureShapeModel shape) {
		this.picture = picture;
		this.shape = shape;
	}

	@Override
	public Effect findFill(Renderer renderer) {
		return null;
	}

	@Override
	public void render(FilterCanvas canvas) {
		if (hidden)
			return;
		canvas.save();
		try {
			flags.draw(canvas);
			PicturePainter.paint(new org.apache.poi.b.b.a.a.PictureCanvas(canvas), picture, shape);
		} catch (Exception e) {
			e.printStackTrace();
		}
		canvas.restore();
	}
}
