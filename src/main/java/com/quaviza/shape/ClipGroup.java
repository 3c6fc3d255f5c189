/*
 * Draws a group that first renders its clip layers, then fills its own area with a fill clipped to
 * the union of those layers' paths. findFill prefers the clip layers' fill, then its own, and
 * defers to the parent when its own fill is pass-through. The canvas is saved before clipping and
 * restored afterwards, so the clip only limits this group's fill.
 */
package com.quaviza.shape;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.Log;

import com.quaviza.canvas.FilterCanvas;

import java.util.List;

public class ClipGroup extends Element {

	public ImageRenderer shapeFill = null;
	public ContainerElement clipLayers;
	
	public ClipGroup() {
		depth = 1;
	}
	
	@Override
	public Effect findFill(Renderer r) {

		// Clip layers take precedence; shapeFill is consulted only when there are none.
		if (clipLayers != null)
			return clipLayers.findFill(r);
		else if (shapeFill != null) {
			if (shapeFill.passThrough && parent != null)
				return parent.findFill(r);
			else
				return shapeFill;
		}
		else
			
			//No fill found
			return null;
	}

	@Override
	public void render(FilterCanvas g) {
		
		//render clip group contents
		if (hidden)
			return;

		// Clip-layer content is drawn before the save and the clip, so its own paths do not cut
		// it.
		if (clipLayers != null) {
			clipLayers.render(g);
		}

		g.save();

		try {

			//draw flags
			flags.draw(g);

			//mask layer
			RectF clip = null;
			if (clipLayers != null) {
				List clipPaths = clipLayers.getPaths();
				if (clipPaths != null) {
					int cnt = clipPaths.size();
					if (cnt > 0) {
						clip = new RectF();
					}
					Path clipUnion = null;
					for (int i = 0; i < cnt; i++) {
						PathShape sp = (PathShape)clipPaths.get(i);
						Path path = sp.getPath();
						if (path != null) {
							RectF cb = new RectF();
							path.computeBounds(cb, false);
							// clip collects the bounds of every non-null path and goes to
							// drawCropped; if every path is null it stays an empty but non-null
							// rect.
							clip.union(cb);
							if (i == 0) {
								// Before API 28 the first path replaces the clip and later ones
								// are unioned in; from 28 on the paths are combined and their
								// union intersects the current clip.
								if (Build.VERSION.SDK_INT < 28)
									g.clipPath(path, Region.Op.REPLACE);
								else
									clipUnion = new Path(path);
							}
							else {
								// From API 28 clipPath no longer accepts REPLACE or UNION, so the
								// union is built with Path.op and applied once as an intersection.
								if (Build.VERSION.SDK_INT < 28)
									g.clipPath(path, Region.Op.UNION);
								else if (clipUnion == null)
									clipUnion = new Path(path);
								else
									clipUnion.op(path, Path.Op.UNION);
							}
						}
					}
					if (clipUnion != null)
						g.clipPath(clipUnion);
				}
			}
			
			//fill client rect
			RectF rect = new RectF(0, 0, flags.width * scale, flags.height * scale);

			//draw shape background
			if (shapeFill != null) {
				if (clip == null)
					shapeFill.draw(g, rect);
				else
					shapeFill.drawCropped(g, rect, clip);
			}

		} catch (Exception ex) {
			Log.e("ClipGroup", "Failed to render clip group", ex);
		}

		// Any Exception while drawing is caught above, so this restore is still reached and pairs
		// with the save.
		g.restore();
	}
}
