/*
 * Turns stroke settings (width, cap, join flags, named dash and compound styles, colour) into an
 * Android stroke Paint, then strokes paths, shapes with start and end markers, and rects with it.
 * createPaint assembles the paint and its path effect from getPathEffect; each stroke method wraps
 * drawing in save/restore, applies the canvas colour filter and drops any exception. Callers draw
 * nothing when createPaint returns null. copyStyle, also used by clone, copies the settings,
 * copies the markers and stroke fill, and duplicates any cached paint.
 */
package com.quaviza.shape;

import android.graphics.ComposePathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.RectF;

import com.quaviza.canvas.FilterCanvas;
import com.quaviza.lineend.LineEndRenderer;

public class StrokeStyle {
	
	public LineEndRenderer startMarker = null;
	public LineEndRenderer endMarker = null;
	public float strokeWidth = 1;
	public Paint.Cap strokeCap = Paint.Cap.BUTT;
	public boolean roundJoin = false;
	public boolean bevelJoin = false;
	public boolean miterJoin = false;
	public float miterLimit = 1;
	public String dashStyleName = null;
	/**
	 * Fixed dash intervals; when set, strokePath replaces the paint's path effect with them.
	 */
	public DashPattern dashPattern;
	public BrushStyle strokeFill = null;
	private Paint cachedPaint = null;
	public String compoundStyleName = null;
	public float offset = 0f;
	
	@Override
	public Object clone() {
		return copyStyle();
	}
	
	public Paint createPaint() {

		// A cached paint is returned as is, so later field changes do not reach it.
		if (cachedPaint != null) {
			return cachedPaint;
		}
		
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setAntiAlias(true);
		p.setStrokeWidth(strokeWidth);
		p.setStrokeCap(strokeCap);
		
		// Joins are applied in the order round, bevel, miter, so when several flags are set the
		// last wins; e.g. roundJoin and miterJoin both true give a miter join.
		if (roundJoin) {
			p.setStrokeJoin(Paint.Join.ROUND);
		}
		
		if (bevelJoin) {
			p.setStrokeJoin(Paint.Join.BEVEL);
		}
		
		if (miterJoin) {
			p.setStrokeJoin(Paint.Join.MITER);
			p.setStrokeMiter(miterLimit);
		}
		
		PathEffect pathEffect = getPathEffect();
		if (pathEffect != null) {
			p.setPathEffect(pathEffect);
		}
		
		if (strokeFill == null || strokeFill.visible) {
			return null;
		}
		
		p.setColor(strokeFill.color);

		return p;
	}
	
	/**
	 * Same stroke settings as createPaint but with no path effect, so line-end markers draw solid
	 * even when the body is dashed.
	 */
	private Paint createMarkerPaint() {
		
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setAntiAlias(true);
		p.setStrokeWidth(strokeWidth);
		p.setStrokeCap(strokeCap);
		
		if (roundJoin) {
			p.setStrokeJoin(Paint.Join.ROUND);
		}
		
		if (bevelJoin) {
			p.setStrokeJoin(Paint.Join.BEVEL);
		}
		
		if (miterJoin) {
			p.setStrokeJoin(Paint.Join.MITER);
			p.setStrokeMiter(miterLimit);
		}
		
		if (strokeFill == null || strokeFill.visible) {
			return null;
		}
		
		p.setColor(strokeFill.color);

		return p;
		
	}
	
	public void strokePath(FilterCanvas g, Path path) {
		
		g.save();
		
		try {
			//create stroke style
			Paint p = createPaint();
			if (p != null) {

				//apply color filter
				if (g.colorFilter != null) {
					p.setColorFilter(g.colorFilter);
				}

				if (dashPattern != null) {
					// Replaces any dash or compound effect set by createPaint; these intervals are
					// absolute, not scaled by strokeWidth.
					p.setPathEffect(new DashPathEffect(dashPattern.intervals, 0));
				}

				g.drawPath(path, p);
			}
			
		} catch (Exception ex) { }
		
		g.restore();
	}
	
	public void strokeShape(FilterCanvas g, PathShape rp) {
		//check
		if (rp == null)
			return;
		
		g.save();

		try {
			//create body Paint and draw path;
			Paint p = createPaint();
			if (p != null) {

				//apply color filter
				if (g.colorFilter != null) {
					p.setColorFilter(g.colorFilter);
				}

				//body stroke
				Path path = rp.getPath();
				if (path != null) {
					g.drawPath(path, p);	
				}

				//start head
				if (startMarker != null && rp.startPoint != null) {
					//draw line head
					Paint mp = createMarkerPaint();
					if (mp != null && g.colorFilter != null) {
						mp.setColorFilter(g.colorFilter);
					}
					// Each end gets its own marker paint, filtered like the body, and is drawn at
					// the shape's point and angle for that end.
					startMarker.drawLineEnd(g, rp.startPoint, rp.startAngle, mp);
				}

				//end head
				if (endMarker != null && rp.endPoint != null) {
					//draw line head
					Paint mp = createMarkerPaint();
					if (mp != null && g.colorFilter != null) {
						mp.setColorFilter(g.colorFilter);
					}
					endMarker.drawLineEnd(g, rp.endPoint, rp.endAngle, mp);
				}
			}

		} catch (Exception ex) { }
		
		g.restore();
	}
	
	public void strokeRect(FilterCanvas g, RectF rect) {
		
		g.save();
		
		try {

			//create stroke style and stroke
			Paint p = createPaint();
			if (p != null) {

				if (g.colorFilter != null) {
					//apply color filter
					p.setColorFilter(g.colorFilter);
					g.drawRect(rect, p);
					// Clearing the filter after drawing leaves the paint without the canvas filter
					// for its next use.
					p.setColorFilter(null);
				}
				else {
					g.drawRect(rect, p);
				}
			}

		} catch (Exception ex) { }
		
		g.restore();
	}
	
	/**
	 * Builds a dash effect from dashStyleName and a compound effect from compoundStyleName, then
	 * combines whichever exist.
	 */
	private PathEffect getPathEffect() {
		
		PathEffect pe1 = null;
		PathEffect pe2 = null; 
		
		if (dashStyleName != null) {

			float[] dash = null;
			if (dashStyleName.equalsIgnoreCase("dot")) {
				// dot style uses no dash pattern
			}
			else if (dashStyleName.equalsIgnoreCase("dash")) {
				// Dash lengths are on/off pairs scaled by strokeWidth; e.g. width 2 with "dash"
				// gives [6, 8]: 6 drawn, then an 8 gap.
				dash = new float[]{strokeWidth * 3, strokeWidth * 4};
			}
			else if (dashStyleName.equalsIgnoreCase("shortDash")) {
				dash = new float[]{strokeWidth * 1, strokeWidth * 4};
			}
			else if (dashStyleName.equalsIgnoreCase("hyphen")) {
				dash = new float[]{strokeWidth * 4, strokeWidth * 1};
			}
			else if (dashStyleName.equalsIgnoreCase("lgDash")) {
				dash = new float[]{strokeWidth * 8, strokeWidth * 3};
			}
			else if (dashStyleName.equalsIgnoreCase("dashDot")) {
				dash = new float[]{strokeWidth * 4, strokeWidth * 3, 
						strokeWidth * 1, strokeWidth * 3};
			}
			else if (dashStyleName.equalsIgnoreCase("lgDashDot")) {
				dash = new float[]{strokeWidth * 8, strokeWidth * 3, 
						strokeWidth * 1, strokeWidth * 3};
			}
			else if (dashStyleName.equalsIgnoreCase("shortDashDot")) {
				dash = new float[]{strokeWidth * 1, strokeWidth * 3, 
						strokeWidth * 1, strokeWidth * 3};
			}
			else if (dashStyleName.equalsIgnoreCase("lgDashDotDot")) {
				dash = new float[]{strokeWidth * 8, strokeWidth * 3, 
						strokeWidth * 1, strokeWidth * 3,
						strokeWidth * 1, strokeWidth * 3};
			}
			else if (dashStyleName.equalsIgnoreCase("shortDashDotDot")) {
				dash = new float[]{strokeWidth * 1, strokeWidth * 3, 
						strokeWidth * 1, strokeWidth * 3,
						strokeWidth * 1, strokeWidth * 3};
			}
			else if (dashStyleName.equalsIgnoreCase("sysDash")) {
				dash = new float[]{strokeWidth * 2, strokeWidth * 2};
			}
			else if (dashStyleName.equalsIgnoreCase("sysDot")) {
				dash = new float[]{strokeWidth, strokeWidth};
			}
			else if (dashStyleName.equalsIgnoreCase("sysDashDot")) {
				// no dash pattern
			}
			else if (dashStyleName.equalsIgnoreCase("sysDashDotDot")) {
				// no dash pattern
			}
			// "dot", "sysDashDot", "sysDashDotDot" and unrecognised names leave dash null, so no
			// dash effect is made.
			if (dash != null) {
				pe1 = new DashPathEffect(dash, 0);
			}
		}

		if (compoundStyleName != null) {
			
			// Compound styles build a one-unit-long stamp of filled strips across the line, with
			// offsets in multiples of a fraction of strokeWidth.
			Path path = new Path();
			if (compoundStyleName.equalsIgnoreCase("dbl")) {
				// Example: width 6 gives linewidth 2 and linedot 1, so y0 = -3 and y1 = 3 and the
				// strips span -3..-1 and 1..3, two bands of 2 with a gap of 2.
				float linewidth = strokeWidth / 3f;
				float linedot = linewidth / 2f;
				float y0 = -linewidth * 1 - linedot;
				float y1 = linewidth * 2 - linedot;
				path.moveTo(0, -linedot);
				path.lineTo(0, y0);
				path.lineTo(1, y0);
				path.lineTo(1, -linedot);
				path.moveTo(0, linedot);
				path.lineTo(0, y1);
				path.lineTo(1, y1);
				path.lineTo(1, linedot);
			}
			else if (compoundStyleName.equalsIgnoreCase("thinThick")) {
				// Example: width 10 gives linewidth 2 and linedot 1, so the strips span -5..-3
				// (thin) and -1..5 (thick).
				float linewidth = strokeWidth / 5f;
				float linedot = linewidth / 2;
				float y0 = -linewidth * 1 - linedot;
				float y1 = -linewidth * 2 - linedot;
				float y2 = linewidth * 2 + linedot;
				path.moveTo(0, y0);
				path.lineTo(0, y1);
				path.lineTo(1, y1);
				path.lineTo(1, y0);
				path.moveTo(0, -linedot);
				path.lineTo(0, y2);
				path.lineTo(1, y2);
				path.lineTo(1, -linedot);
			}
			else if (compoundStyleName.equalsIgnoreCase("thickThin")) {
				// Mirror of thinThick: with width 10 the strips span 3..5 and -5..1.
				float linewidth = strokeWidth / 5f;
				float linedot = linewidth / 2;
				float y0 = linewidth * 1 + linedot;
				float y1 = linewidth * 2 + linedot;
				float y2 = -linewidth * 2 - linedot;
				path.moveTo(0, y0);
				path.lineTo(0, y1);
				path.lineTo(1, y1);
				path.lineTo(1, y0);
				path.moveTo(0, linedot);
				path.lineTo(0, y2);
				path.lineTo(1, y2);
				path.lineTo(1, linedot);
			}
			else if (compoundStyleName.equalsIgnoreCase("tri")) {
				// Example: width 6 gives linewidth 1 and strips 2..3, -1..1 and -3..-2.
				float linewidth = strokeWidth / 6f;
				float y1 = linewidth * 2;
				float y2 = linewidth * 3;
				path.moveTo(0, y1);
				path.lineTo(0, y2);
				path.lineTo(1, y2);
				path.lineTo(1, y1);
				path.moveTo(0, linewidth * 1);
				path.lineTo(0, linewidth * -1);
				path.lineTo(1, linewidth * -1);
				path.lineTo(1, linewidth * 1);
				path.moveTo(0, -y1);
				path.lineTo(0, -y2);
				path.lineTo(1, -y2);
				path.lineTo(1, -y1);
			}
			else {
				path = null;
			}
			if (path != null) {
				// Stamps the strip path every 1 unit along the stroke, and MORPH bends it to
				// follow curves.
				pe2 = new PathDashPathEffect(path, 1, 0, PathDashPathEffect.Style.MORPH);
			}
		}
		
		//combine path effects
		if (pe2 != null && pe1 != null) {
			// ComposePathEffect applies the inner dash first, then stamps the compound strips
			// along the dashed result.
			return new ComposePathEffect(pe2, pe1);
		}
		else if (pe1 != null) {
			return pe1;
		}
		else if (pe2 != null) {
			return pe2;
		}
		return null;
	}
	
	/**
	 * Only builds the paint ahead of drawing and discards the result; a null shape does nothing,
	 * and exceptions are dropped.
	 */
	public void prepare(PathShape vg) {
		if (vg == null)
			return;
		
		try {
			//setup paint;
			createPaint();

		} catch (Exception ex) { }
	}

	public void prepareBounds(RectF rect) {
		
		try {
			//create stroke paint
			createPaint();

		} catch (Exception ex) { }

	}

	public StrokeStyle copyStyle() {
		
		StrokeStyle copy = new StrokeStyle();
		copy.startMarker = (startMarker == null ? null : startMarker.copy());
		copy.endMarker = (endMarker == null ? null : endMarker.copy());
		copy.dashPattern = dashPattern;
		copy.strokeWidth = strokeWidth;
		copy.strokeCap = strokeCap;
		copy.roundJoin = roundJoin;
		copy.bevelJoin = bevelJoin;
		copy.miterJoin = miterJoin;
		copy.miterLimit = miterLimit;
		copy.dashStyleName = dashStyleName;
		copy.strokeFill = (strokeFill == null ? null : strokeFill.copy());
		// The cached paint is duplicated so the copy and the original do not share one Paint.
		copy.cachedPaint = (cachedPaint == null ? null : new Paint(cachedPaint));
		copy.compoundStyleName = compoundStyleName;
		copy.offset = offset;
		return copy;
	}

}
