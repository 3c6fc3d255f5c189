/*
 * Holds the shapes of one outline and draws them under a vertical scale, filling each through an
 * Effect and stroking it through a StrokeStyle. fillPaths walks the same shapes but only passes
 * them to the effect's applyClip and the stroke's prepare step. Both methods wrap any exception in
 * a RuntimeException.
 */
package com.quaviza.shape;

import android.annotation.SuppressLint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;

import com.quaviza.canvas.FilterCanvas;

import java.util.ArrayList;
import java.util.List;

public class PathRenderer {

	public List<PathShape> paths;
	public float scaleY;
	
	public PathRenderer() {
		paths = new ArrayList<PathShape>();
		scaleY = 1.0f;
	}	
	
	@SuppressLint("InlinedApi")
	public void drawPaths(FilterCanvas canvas, Effect effect, StrokeStyle stroke, RectF bounds) {

		// The save is balanced by the restore below, or by the one in the catch before an exception
		// is rethrown, so the scale never leaks to later drawing.
		canvas.save();
		canvas.scale(1, scaleY);

		try {
			if(paths.size()>0 ) {

				PathShape s0 = paths.get(0);

				// When the first shape is marked combined and Path.op is available (KITKAT and
				// later), all shapes are merged into one union path and drawn once. The first
				// shape's fill mode and stroke flag then apply to the whole union.
				if (s0 != null && s0.combined && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					Path path = new Path();
					for (int i = 0; i < paths.size(); ++i) {
						PathShape s = paths.get(i);
						Path p = s.getPath();

						if (p != null)
							path.op(p, Path.Op.UNION);

					}

					int darken = s0.getFillModeValue();

					if (effect != null && darken != PathShape.FILL_NONE) {
						effect.draw(canvas, bounds, path, darken);
					}

					// 处理stroke
					if (stroke != null && s0.stroked) {
						// Replaces the first shape's cached path with the union, so later getPath
						// calls on that shape return the union rather than its own outline.
						s0.cachedPath = path;
						stroke.strokeShape(canvas, s0);
					}
				}else{
					// Otherwise each shape is filled and then stroked in list order, so later
					// shapes paint over earlier ones.
					for (int i = 0; i < paths.size(); ++i) {
						PathShape s = paths.get(i);
						Path p = s.getPath();

						if (p != null) {

							int darken = s.getFillModeValue();

							if (effect != null && darken != PathShape.FILL_NONE) {
								effect.draw(canvas, bounds, p, darken);
							}

							// 处理stroke
							if (stroke != null && s.stroked)
								stroke.strokeShape(canvas, s);

						}
					}
				}

			}
		} catch (Exception e) {
			canvas.restore();
			throw new RuntimeException(e);

		}

		canvas.restore();

	}
	
	public void fillPaths(Effect effect, StrokeStyle stroke, RectF bounds) {

		try {
			for(int i = 0; i < paths.size(); ++i) {

				PathShape s = paths.get(i);
				Path p = s.getPath();
				
				if(p!=null) {

					int darken = s.getFillModeValue();

					if(effect!=null && darken!=PathShape.FILL_NONE) {						
						effect.applyClip(bounds, p, darken);
					}

					// 处理stroke
					if(stroke!=null && s.stroked)
						stroke.prepare(s);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);

		}

	}

}
