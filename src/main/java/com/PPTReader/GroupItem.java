/*
 * Draws a group: render applies the group's frame transform, maps the interior rectangle onto the
 * frame, then renders each child in interior coordinates; setPageId passes the page id down to
 * every child.
 */
package com.PPTReader;

import android.graphics.RectF;

import com.quaviza.canvas.FilterCanvas;
import com.quaviza.shape.Effect;
import com.quaviza.shape.Element;
import com.quaviza.shape.Renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * A group shape of a binary deck: its children lie in its interior coordinates, which are mapped
 * onto its frame.
 */
final class GroupItem extends Element {
	private final List<Element> children = new ArrayList<Element>();
	private final RectF interior;

	GroupItem(RectF interior) {
		this.interior = interior;
	}

	void addChild(Element child) {
		if (child != null)
			children.add(child);
	}

	@Override
	public void setPageId(int id) {
		pageId = id;
		for (Element child : children)
			child.setPageId(id);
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
		flags.draw(canvas);
		// A zero-size interior skips scaling rather than divide by zero; e.g. an interior of
		// 200x100 on a 100x50 frame scales by 0.5 both ways.
		if (interior.width() > 0 && interior.height() > 0)
			canvas.scale(flags.width / interior.width(), flags.height / interior.height());
		canvas.translate(-interior.left, -interior.top);
		for (Element child : children)
			child.render(canvas);
		canvas.restore();
	}
}
