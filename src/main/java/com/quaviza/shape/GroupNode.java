/*
 * Group element that holds child elements, sets itself as each child's parent and renders them in
 * insertion order inside one canvas save/restore pair. Page ids propagate down the tree, and a
 * pass-through fill defers to the parent's fill.
 */
package com.quaviza.shape;

import android.util.Log;
import com.quaviza.canvas.FilterCanvas;

import java.util.ArrayList;
import java.util.List;

public class GroupNode extends Element {
	
	private List children = new ArrayList();
	public Effect fill = null;
	
	public GroupNode() {
	}
	
	@Override
    public void setPageId(int v) {
        pageId = v;
        
        for (int i = 0; i < children.size(); i ++) {
            Element child = (Element)children.get(i);
            child.setPageId(pageId);
        }
    }
	
	@Override
	public Effect findFill(Renderer r) {
		
		// With no fill of its own the group reports none and does not ask the parent.
		if (fill == null)
			return null;
		if (fill.passThrough && parent != null)
			return parent.findFill(r);
		else
			return fill;
	}

	@Override
	public void render(FilterCanvas g) {
		if (hidden)
			return;
		
		g.save();
		
		try {
			super.draw(g);

			//draw flags
			flags.draw(g);

			//draw layers
			for (int i = 0; i < children.size(); i++) {
				Element layer = (Element) children.get(i);
				// Each child is guarded separately, so one failing child does not stop the rest.
				try {
					layer.render(g);
				} catch (Exception ex) {
					Log.w("GroupNode", "child render failed", ex);
				}
			}

		} catch (Exception ex) {
			Log.w("GroupNode", "group render failed", ex);
		} finally {
			// Restore runs even after a failure, keeping the canvas save stack balanced.
			g.restore();
		}
	}
	
	public void addChild(Element child) {
		if (child != null) {
			child.parent = this;
			children.add(child);
		}
	}
}
