/*
 * Converts drawing coordinates into canvas pixels, and loads Android Paint and Path settings from
 * the current brush and decoration. The logical origin and extent come from setOffset, setSize and
 * scaleSize. The base size comes from setSizeLimited, scaleSizeLimited or, in mode 7, from
 * refresh. setMode picks how toCanvasPoint converts a point after mMatrix: either a fixed per-mode
 * factor with y flipped, or a mapping of the extent onto the base size, followed by subtracting
 * the clip origin. transformDelta and applyInfo reuse those factors for sizes, without origin,
 * translation or clip.
 */
package com.quaviza.graphics;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.quaviza.render.BmpBrush;
import com.quaviza.render.Decoration;
import com.quaviza.render.Environment2;
import com.quaviza.render.FontSpec;
import com.quaviza.text2.BitmapTarget;
import com.quaviza.text2.Point2;
import com.quaviza.text2.RenderContext;
import com.quaviza.util.Size;

public class PageRenderer extends RenderContext implements Cloneable {

	private static int DEFAULT_DPI = 32;
	private static int MAX_SCALE_STEPS = 4;
	/**
	 * Mode 4 scales by CM_FACTOR*10 (25.4), mode 5 by CM_FACTOR, and mode 6 by
	 * CM_FACTOR/INCH_FACTOR (about 1.764).
	 */
	private static float CM_FACTOR = (float) 2.54;
	private static float INCH_FACTOR = (float) 1.44;

	/**
	 * Unit conversion in toCanvasPoint and transformDelta runs only while this is 1, and no method
	 * of this class assigns it.
	 */
	private int convertUnits = 1;
	private Rect bounds = null;
	/**
	 * Its left and top are subtracted from every converted point, and getClipWidth/getClipHeight
	 * read it, so setClip must come before those calls.
	 */
	private Rect clip = null;

	/**
	 * Used only by the default-mode path as numX*100/denomX, so the defaults of 1 and 100 give a
	 * factor of 1.
	 */
	private int denomX = 100;
	private int denomY = 100;

	private int numX = 1;
	private int numY = 1;

	/**
	 * Logical origin and extent; a width or height of 0 makes both conversions return (0,0), which
	 * also keeps the default mode from dividing by zero.
	 */
	private int offsetX = 0;
	private int offsetY = 0;
	private int width = 1;
	private int height = 1;

	private double doubleScaleX = 1.0;
	private double doubleScaleY = 1.0;

	/**
	 * In modes 2 to 6 this is added after the unit factor; in the default mode it is added before
	 * the num/denom factor.
	 */
	private int translateX = 0;
	private int translateY = 0;

	/**
	 * Size that the default mode maps the logical extent onto.
	 */
	private int baseWidth = 1;
	private int baseHeight = 1;

	private int marginX = 0;
	private int marginY = 0;
	private int fillType = 1; // 2 = winding, 1 = even/odd

	private int defaultFlags = 13;

	private int fillColor = 0;
	private int strokeColor = 0;

	private Environment2 environment = null;

	/**
	 * concatMatrix builds a new Matrix rather than changing this one, but setMatrix keeps the
	 * caller's own instance.
	 */
	private Matrix mMatrix = new Matrix();
	/**
	 * Once true, setMode(1) no longer resets the extent to the base size.
	 */
	private boolean offsetSet = false;
	/**
	 * Raised only through setSizeLimited; while it is set, refresh stops deriving the base size
	 * from the extent.
	 */
	private boolean sizeSet = false;

	public PageRenderer(BitmapTarget pageInfo) {

	}

	public void setBounds(Rect r) {
		bounds = r;
	}

	/**
	 * In mode 7 the base size is derived in steps of 16 with y negated. For example, width 320
	 * with offsetX 0 gives 20, and height 160 with offsetY 0 gives -10. An extent under 16 yields
	 * 0, which applySize ignores.
	 */
	private void refresh() {
		if (!sizeSet && mode == 7) {
			int newWidth = (width + offsetX) >> 4;
			int newHeight = -((height - offsetY) >> 4);
			applySize(newWidth, newHeight, null, false);
		}
	}

	public void setOffset(int x, int y, Point2 old) {
		if (old != null) {
			old.x = offsetX;
			old.y = offsetY;
		}
		offsetX = x;
		offsetY = y;
		refresh();
		offsetSet = true;
	}

	/**
	 * A zero in either dimension leaves the extent unchanged, and only modes 7 and 8 accept a new
	 * one, yet old still receives the previous extent.
	 */
	public void setSize(int w, int h, Size old) {
		if (old != null) {
			old.width = width;
			old.height = height;
		}
		if (w != 0 && h != 0) {
			switch (mode) {
				case 7:
				case 8:
					width = w;
					height = h;
					refresh();
					offsetSet = true;
					break;
				default:
					break;
			}
		}
	}

	public void setFillType(int value) {
		fillType = value;
	}

	public void scaleSize(int scaleNumX, int scaleDenX,
		int scaleNumY, int scaleDenY, Size old) {
		// The extent is scaled by this call's factor alone, so two 2/1 calls multiply width by 4.
		// Float division makes a zero denominator give infinity, not an exception.
		width = java.lang.Math.round(width * (float) scaleNumX / scaleDenX);
		height = java.lang.Math.round(height * (float) scaleNumY / scaleDenY);
	}

	public void setTranslation(int dx, int dy) {
		translateX = dx;
		translateY = dy;
	}

	public void setSizeLimited(int w, int h, Size old) {
		applySize(w, h, old, true);
	}

	/**
	 * The base size changes only in modes 7 and 8 with both values non-zero, but sizeSet is raised
	 * for any non-zero pair when setsize is true, whatever the mode.
	 */
	private void applySize(int w, int h, Size old, boolean setsize) {
		if (old != null) {
			old.width = baseWidth;
			old.height = baseHeight;
		}
		if (w != 0 && h != 0) {
			switch (mode) {
				case 7:
				case 8:
					baseWidth = w;
					baseHeight = h;
					break;
				default:
					break;
			}
			if (setsize) {
				sizeSet = true;
			}
		}
	}

	/**
	 * Same per-call scaling as scaleSize, applied to the base size, in any mode and without
	 * touching sizeSet.
	 */
	public void scaleSizeLimited(int scaleNumX, int scaleDenX,
		int scaleNumY, int scaleDenY, Size old) {
		baseWidth = java.lang.Math.round(baseWidth * (float) scaleNumX / scaleDenX);
		baseHeight = java.lang.Math.round(baseHeight * (float) scaleNumY / scaleDenY);
	}

	public void setEnvironment(Environment2 env) {
		environment = env;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException ex) {
			throw new InternalError(ex.getMessage());
		}
	}

	/**
	 * Returns false and writes a transparent colour when there is no brush or its style is 1;
	 * otherwise copies the brush colour into both paint and fillColor.
	 */
	public boolean applyFill(Paint paint) {
		boolean result = true;

		BmpBrush font = getFont();
		if (font != null && font.getStyle() != 1) { // style 1 draws no fill
			fillColor = font.getColor();
			paint.setColor(fillColor);
		}
		else {
			paint.setColor(Color.TRANSPARENT);
			result = false;
		}
		return result;
	}

	/**
	 * With no decoration the paint turns black and keeps its current width. Style 5 leaves paint
	 * untouched and returns false. Every other style copies the colour and width.
	 */
	public boolean applyStroke(Paint paint) {

		boolean result;
		Decoration pen = getDecoration();

		if (pen == null) {
			paint.setColor(Color.BLACK);
			result = true;
		}
		else {
			if (pen.getStyle() == 5) {
				// style 5 draws no stroke
				result = false;
			}
			else if (pen.getStyle() == 6) {
				strokeColor = pen.getColor();
				paint.setColor(strokeColor);
				float w = pen.getWidth();
				// Widths below 2 become 0, which Android draws as a hairline; 1.5 gives 0, while 2
				// stays 2.
				paint.setStrokeWidth((w < 2) ? 0 : w);
				result = true;
			}
			else {
				strokeColor = pen.getColor();
				paint.setColor(strokeColor);
				float w = pen.getWidth();
				paint.setStrokeWidth((w < 2) ? 0 : w);
				result = true;
			}
		}
		return result;
	}

	/**
	 * Any fillType other than 1 or 2 leaves the path's fill type as it is.
	 */
	public void applyFillPath(Path p) {
		if (fillType == 2) {
			p.setFillType(Path.FillType.WINDING);
		}
		else if (fillType == 1) {
			p.setFillType(Path.FillType.EVEN_ODD);
		}
	}

	public void setClip(Rect r) {
		clip = r;
	}

	public void setScale(int denomX, int denomY, int numX, int numY) {
		this.denomX = denomX;
		this.denomY = denomY;
		this.numX = numX;
		this.numY = numY;
	}

	public void setMatrix(Matrix mat) {
		mMatrix = mat;
	}

	/**
	 * The parameter hides the mapping-mode field and only picks the operation. Modes 2 and 3 work
	 * on a copy, so a matrix handed to setMatrix is not altered. preConcat applies mat to points
	 * before the current transform, and postConcat applies it after. An unknown value changes
	 * nothing.
	 */
	public void concatMatrix(Matrix mat, int mode) {
		switch (mode) {
			case 1: // reset to identity
				{
					setMatrix(new Matrix());
					break;
				}
			case 2: // pre-concatenate
				{
					Matrix prev = new Matrix(mMatrix);
					prev.preConcat(mat);
					setMatrix(prev);
					break;
				}
			case 3: // post-concatenate
				{
					Matrix prev = new Matrix(mMatrix);
					prev.postConcat(mat);
					setMatrix(prev);
					break;
				}
			case 4: // replace
				{
					setMatrix(mat);
					break;
				}
		}
	}

	public int getClipWidth() {
		return clip.width();
	}

	public int getClipHeight() {
		return clip.height();
	}

	/**
	 * Mode 3 sets the extent to 100 per scale numerator, so numX 1 gives width 100.
	 */
	@Override
	public void setMode(int mode) {
		this.mode = mode;
		if (mode == 1 && !offsetSet) {
			width = baseWidth;
			height = baseHeight;
		}
		else if (mode == 3) {
			width = 100 * numX;
			height = 100 * numY;
		}
	}

	@Override
	public Point2 toCanvasPoint(float x, float y) {
		Point2 result;
		if (width == 0 || height == 0) {
			result = new Point2((float) 0.0, (float) 0.0);
		}
		else {

			float[] pt = new float[] {x , y};
			mMatrix.mapPoints(pt);
			x = pt[0];
			y = pt[1];

			if (convertUnits == 1) {
				switch (mode) {
					// Modes 2 to 6 measure from the origin with y flipped, then multiply by a
					// fixed factor. For example, mode 2 with offset (0,0) sends (3,4) to (30,-40)
					// before translation.
					case 2:
						{
							float dx = (float) (x - offsetX);
							float dy = (float) (offsetY - y);
							x = dx * 10 + translateX;
							y = dy * 10 + translateY;
							break;
						}
					case 3:
						{
							float dx = (float) (x - offsetX);
							float dy = (float) (offsetY - y);
							x = dx + translateX;
							y = dy + translateY;
							break;
						}
					case 4:
						{
							float dx = x - offsetX;
							float dy = offsetY - y;
							x = dx * (CM_FACTOR * 10) + translateX;
							y = dy * (CM_FACTOR * 10) + translateY;
							break;
						}
					case 5:
						{
							float dx = x - offsetX;
							float dy = offsetY - y;
							x = dx * CM_FACTOR + translateX;
							y = dy * CM_FACTOR + translateY;
							break;
						}
					case 6:
						{
							float dx = x - offsetX;
							float dy = offsetY - y;
							x = dx * (CM_FACTOR / INCH_FACTOR) + translateX;
							y = dy * (CM_FACTOR / INCH_FACTOR) + translateY;
							break;
						}
					// Divides by the extent, multiplies by the base size, then applies
					// num*100/denom, and keeps y's direction. With width 200, baseWidth 100, numX
					// 1 and denomX 100, dx 50 gives 0.25, then 25 plus translateX, then 25.
					default:
						{
							float dx = x - offsetX;
							float dy = y - offsetY;
							float rx = dx / width;
							float ry = dy / height;
							float tx = rx * baseWidth + translateX;
							float ty = ry * baseHeight + translateY;
							x = (float) (tx * (numX * 100.0 / denomX));
							y = (float) (ty * (numY * 100.0 / denomY));
							break;
						}
				}
				// Subtracted last, so results are relative to the clip rectangle.
				x = x - clip.left;
				y = y - clip.top;
			}
			result = new Point2(Math.round(x), Math.round(y));
		}
		return result;
	}

	/**
	 * Gives a displacement rather than a position: subtracting the image of (0,0) cancels origin,
	 * translation and clip, leaving the scaling and matrix effects. Since both points are rounded,
	 * the result can be off by 1.
	 */
	@Override
	public Point2 toDocumentPoint(float x1, float y1) {

		Point2 pointInfo = toCanvasPoint(0, 0);
		Point2 pt = toCanvasPoint(x1, y1);
		return new Point2(pt.x - pointInfo.x ,
			pt.y - pointInfo.y);
	}

	/**
	 * The corners are mapped separately and not sorted, so with y flipped top can end up greater
	 * than bottom.
	 */
	public RectF toRectF(Rect r) {

		Point2 p1 = toCanvasPoint(r.left, r.top);
		Point2 p2 = toCanvasPoint(r.right, r.bottom);
		return new RectF(p1.x, p1.y, p2.x, p2.y);
	}

	/**
	 * A zero height falls back to 423 before scaling. The height is scaled without rotation and
	 * stored as positive, while the width keeps its sign.
	 */
	public void applyInfo(FontSpec info) {
		float h = Math.abs(info.getHeight());
		if (h == 0) {
			h = 423;
		}
		Point2 delta = transformDelta(info.getWidth(), h, false);
		h = delta.y;
		info.setSize(delta.x, h < 0 ? h * -1 : h);

		if (width * height < 0) {
			// a mirrored axis reverses the text orientation
			info.setOrientation(360 - info.getOrientation());
		}

	}

	/**
	 * Scales a size, with no origin, translation or clip. When angle is true the matrix's linear
	 * part is applied, so rotation carries through. Otherwise each axis is multiplied by the
	 * length of its matrix column, so a 90-degree rotation gives a scale of 1 on both axes.
	 */
	public Point2 transformDelta(float x, float y, boolean angle) {
		float resX;
		float resY;
		if (width == 0 || height == 0) {
			resX = (float) 0.0;
			resY = (float) 0.0;
		}
		else {
			float scaleX;
			float scaleY;
			if (angle) {
				float[] values = new float[9];
				mMatrix.getValues(values);
				resX = x * values[0] + y * values[1];
				resY = x * values[3] + y * values[4];
			}
			else {
				float[] values = new float[9];
				mMatrix.getValues(values);
				float translateX = values[2];
				float translateY = values[5];
				scaleX = (float) Math.sqrt(values[0] * values[0] + values[3] * values[3]);
				scaleY = (float) Math.sqrt(values[4] * values[4] + values[1] * values[1]);
				resX = x * scaleX;
				resY = y * scaleY;
			}
			// Uses the same per-mode factors as toCanvasPoint with y negated, so mode 3 only flips
			// y.
			if (convertUnits == 1) {
				switch (mode) {
					case 2:
						{
							resX = resX * 10;
							resY = resY * -10;
							break;
						}
					case 3:
						{
							resX = resX * 1;
							resY = resY * -1;
							break;
						}
					case 4:
						{
							resX = resX * (CM_FACTOR * 10);
							resY = resY * -(CM_FACTOR * 10);
							break;
						}
					case 5:
						{
							resX = resX * (CM_FACTOR);
							resY = resY * -(CM_FACTOR);
							break;
						}
					case 6:
						{
							resX = resX * (CM_FACTOR / INCH_FACTOR);
							resY = resY * -(CM_FACTOR / INCH_FACTOR);
							break;
						}
					// Same ratio as toCanvasPoint without translation: 50 with width 200,
					// baseWidth 100 and a 1/100 scale gives 25.
					default:
						{
							float rx = resX / width;
							float ry = resY / height;
							float tx = rx * baseWidth;
							float ty = ry * baseHeight;
							resX = (float) (tx * (numX * 100.0 / denomX));
							resY = (float) (ty * (numY * 100.0 / denomY));
							break;
						}
				}
			}
		}
		return new Point2(resX, resY);
	}
}
