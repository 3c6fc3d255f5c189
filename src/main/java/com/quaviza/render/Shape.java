package com.quaviza.render;

import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.quaviza.text2.Element;
import com.quaviza.text2.Point2;
import com.quaviza.text2.RenderContext;
import com.quaviza.util.Size;

public class Shape extends RenderContext implements Cloneable {

    private static int defaultSize = 32;
    private static int defaultSpacing = 4;
    /**
     * Per-unit multiplier in modes 4 to 6.
     */
    private static float cmPerInch = 2.54F;
    /**
     * Extra divisor applied in mode 6 only.
     */
    private static float scaleFactor = 1.44F;

    private int refX = 0;
    private int refY = 0;
    private int baseWidth = 1;
    private int baseHeight = 1;
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Target starts at 10000 and base at 1, so until either is set the scaling modes multiply
     * distances by 10000.
     */
    private int targetWidth = 10000;
    private int targetHeight = 10000;
    private int fontSize = 13;
    /**
     * 1 selects even-odd and 2 winding in applyFillRule; any other value leaves the path's fill
     * type as it was.
     */
    private int fillRule = 1;
    private int useTransform = 1;
    private int scaleXDen = 100;
    private int scaleYDen = 100;
    private int scaleXNum = 1;
    private int scaleYNum = 1;
    /**
     * Record the last colors set by applyBrush and applyPen.
     */
    private int fillColor = 0x00000000;
    private int strokeColor = 0x00000000;

    public Shape(Element parent) {
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setFillRule(int fillRule) {
        this.fillRule = fillRule;
    }

    /**
     * The previous offset is written into size before being replaced, so a caller can restore it;
     * a null size skips that step.
     */
    public void setOffset(int offsetX, int offsetY, Point2 size) {
        if (size != null) {
            size.x = this.offsetX;
            size.y = this.offsetY;
        }
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void offsetBy(int offsetX, int offsetY) {
        this.offsetX += offsetX;
        this.offsetY += offsetY;
    }

    /**
     * Only modes 1, 7 and 8 accept a new extent; in other modes the call just reports the old
     * target extent. Mode 1 also overwrites the base extent, keeping the scale ratio at one.
     */
    public void setSize(int targetWidth, int targetHeight, Size size, boolean enforce) {
        if (size != null) {
            size.width = this.targetWidth;
            size.height = this.targetHeight;
        }
        if (mode == 1) {
            this.targetWidth = this.baseWidth = targetWidth;
            this.targetHeight = this.baseHeight = targetHeight;
        } else if (mode == 7 || mode == 8) {
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
        }
    }

    /**
     * Scales the target extent with rounding, e.g. width 1000 with 3/4 becomes 750; the same mode
     * rule as setSize decides whether it is kept.
     */
    public void resize(int xNum, int xDen, int yNum, int yDen, Size size) {
        this.setSize(Math.round((float) (targetWidth * xNum) / (float) xDen),
                           Math.round((float) (targetHeight * yNum) / (float) yDen), null, false);
    }

    /**
     * Returns the old origin through point before replacing it, like setOffset.
     */
    public void setOrigin(int originX, int originY, Point2 point) {
        if (point != null) {
            point.x = refX;
            point.y = refY;
        }
        this.refX = originX;
        this.refY = originY;
    }

    public void translateOrigin(int offsetX, int offsetY) {
        this.refX += offsetX;
        this.refY += offsetY;
    }

    /**
     * In mode 1 both extents take the new values, in modes 7 and 8 only the base does, and in
     * other modes nothing changes.
     */
    public void setBaseSize(int baseWidth, int baseHeight, Size size) {
        if (size != null) {
            size.width = this.baseWidth;
            size.height = this.baseHeight;
        }
        if (mode == 1) {
            this.targetWidth = this.baseWidth = baseWidth;
            this.targetHeight = this.baseHeight = baseHeight;
        } else if (mode == 7 || mode == 8) {
            this.baseWidth = baseWidth;
            this.baseHeight = baseHeight;
        }
    }

    /**
     * Scales the base, then derives a target height matching the new base aspect: base 100x50
     * doubled becomes 200x100, and a target width of 1000 gives height 1000*100/200 = 500; abs
     * keeps it positive when the base extents have opposite signs.
     */
    public void rescale(int xNum, int xDen, int yNum, int yDen, Size size) {
        baseWidth = Math.round((float) (baseWidth * xNum) / (float) xDen);
        baseHeight = Math.round((float) (baseHeight * yNum) / (float) yDen);
        int targetHeight = Math.abs(targetWidth * baseHeight / baseWidth);
        this.setSize(targetWidth, targetHeight, null, false);
    }

    /**
     * Same mapping as toCanvasPoint, but can fill a caller-supplied point instead of allocating
     * one.
     */
    public Point2 mapToDevice(float x, float y, Point2 point) {
        return mapPoint(x, y, point);
    }

    @Override
    public Point2 toCanvasPoint(float x, float y) {
        return mapPoint(x, y, null);
    }

    private Point2 mapPoint(float x, float y, Point2 point) {
        // A zero base extent would divide by zero in the default branch, so that state maps every
        // point to 0,0.
        if (baseWidth == 0 || baseHeight == 0) {
            if (point != null) {
                point.x = 0;
                point.y = 0;
                return point;
            } else {
                return new Point2(0, 0);
            }
        } else {
            if (useTransform == 1) {
                // the mapping depends on the current map mode
                switch (mode) {
                    case 1:
                        // A plain shift: (120, 80) with origin (20, 30) and offset (5, 5) lands at
                        // (105, 55).
                        x = x - refX + offsetX;
                        y = y - refY + offsetY;
                        break;
                    case 2:
                        // Each unit is 10 pixels. Modes 2 to 6 subtract y from refY, so
                        // the y axis points up.
                        x = (x - refX) * 10 + offsetX;
                        y = (refY - y) * 10 + offsetY;
                        break;
                    case 3:
                        // One unit per pixel as in mode 1, but with the y axis flipped.
                        x = x - refX + offsetX;
                        y = refY - y + offsetY;
                        break;
                    case 4:
                    	// Each unit is 2.54 * 10 = 25.4 pixels, so 2 units right of the origin
                    	// maps to 50.8 before offset and rounding.
                    	x = (x - refX) * cmPerInch * 10 + offsetX;
                    	y = (refY - y) * cmPerInch * 10 + offsetY;
                        break;
                    case 5:
                    	x = (x - refX) * cmPerInch + offsetX;
                    	y = (refY - y) * cmPerInch + offsetY;
                        break;
                    case 6:
                    	// Each unit is 2.54 / 1.44, about 1.76 pixels.
                    	x = (x - refX) * cmPerInch / scaleFactor + offsetX;
                    	y = (refY - y) * cmPerInch / scaleFactor + offsetY;
                        break;
                    default:
                        // Scales by target over base and keeps y pointing down: with base 1000 and
                        // target 500, x = 300 and origin 100 maps to 100 plus the offset.
                        x = (x - refX) * targetWidth / baseWidth + offsetX;
                        y = (y - refY) * targetHeight / baseHeight + offsetY;
                        break;

                }
            }

            if (point != null) {
                // Math.round on a float rounds halves up, so 2.5 becomes 3 and -2.5 becomes -2.
                point.x = Math.round(x);
                point.y = Math.round(y);
                return point;
            } else {
                return new Point2(Math.round(x), Math.round(y));
            }
        }
    }

    @Override
    public Point2 toDocumentPoint(float x, float y) {
        // Origin and offset are not applied here; only the per-mode scale is, with y negated in
        // modes 2 to 6.
        if (baseWidth == 0  || baseHeight == 0) {
            x = 0;
            y = 0;
        } else {
            if (useTransform == 1) {
                switch (mode) {
                    case 1:
                        break;
                    case 2:
                        x *= 10;
                        y *= -10;
                        break;
                    case 3:
                        y *= -1;
                        break;
                    case 4:
                        x *= cmPerInch * 10;
                        y *= -cmPerInch * 10;
                        break;
                    case 5:
                    	x *= cmPerInch;
                    	y *= -cmPerInch;
                        break;
                    case 6:
                    	x *= cmPerInch / scaleFactor;
                    	y *= -cmPerInch / scaleFactor;
                        break;
                    default:
                    	// Dividing before multiplying gives x times targetWidth over baseWidth,
                    	// which the integer scale factor then multiplies.
                    	float deltaX = x / baseWidth;
                    	float deltaY = y / baseHeight;
                        float offTowardX = deltaX * targetWidth;
                        float offTowardY = deltaY * targetHeight;
                        x = offTowardX * (scaleXNum * 100 / scaleXDen);
                        y = offTowardY * (scaleYNum * 100 / scaleYDen);
                        break;
                }
            }
        }
        return new Point2(x, y);
    }

    /**
     * The height is made non-negative because the y-flipping modes turn a positive height
     * negative; e.g. mode 3 maps 12 to -12, stored as 12.
     */
    public void fitToFrame(FontSpec fontSpec) {
    	Point2 point = toDocumentPoint(fontSpec.getWidth(), fontSpec.getHeight());
        float x = point.x;
        float y = point.y;
        if (y < 0) {
            y = y * (-1);
        }
        fontSpec.setSize(x, y);
        // a mirrored axis reverses the text orientation
        if (baseWidth * baseHeight < 0) {
            // The product is negative only when exactly one base extent is negative; 360 minus
            // the angle, which is stored in degrees, mirrors it.
            fontSpec.setOrientation(360 - fontSpec.getOrientation());
        }
    }

    /**
     * Updates the inherited originX and originY, not the refX and refY that mapPoint uses; the old
     * values go into point when one is given.
     */
    @Override
    public void moveOrigin(float originX, float originY, Point2 point) {
        if (point != null) {
            point.x = this.originX;
            point.y = this.originY;
        }
        this.originX = originX;
        this.originY = originY;
    }

    /**
     * A missing brush or style 1 means no fill and returns false; style 0 sets a solid color and
     * style 2 a repeating hatch shader. Any other style returns true without touching the paint.
     */
    public boolean applyBrush(Paint paint) {
        boolean useBrush = true;
        BmpBrush brush = getFont();

        if (brush == null || brush.getStyle() == 1) {
            useBrush = false;
        } else if (brush.getStyle() == 0) {
            fillColor = brush.getColor();
            paint.setColor(fillColor);
        } else if (brush.getStyle() == 2) {
            // The tile exists only for style 2, which is the only branch that reads it.
            paint.setShader(new BitmapShader(brush.getBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            // setFlags replaces all of the paint's flags rather than adding to them.
            paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        }
        return useBrush;
    }

    /**
     * A missing pen or style 5 means no outline and returns false; every other style copies the
     * pen color and width.
     */
    public boolean applyPen(Paint paint) {
        boolean usePen = true;
        Decoration pen = getDecoration();
        if (pen == null || pen.getStyle() == 5) {
            usePen = false;
        } else if (pen.getStyle() == 6) {

            strokeColor = pen.getColor();
            paint.setColor(strokeColor);
            // A width of 1 becomes 0, while widths of 2 and above pass through unchanged.
            float width = pen.getWidth();
            paint.setStrokeWidth(width < 2 ? 0 : width); // 0 draws a hairline

        } else {
            strokeColor = pen.getColor();
            paint.setColor(strokeColor);
            float width = pen.getWidth();
            paint.setStrokeWidth(width < 2 ? 0 : width);
        }
        return usePen;
    }

    public void applyFillRule(Path path) {
        if (fillRule == 2) {
            path.setFillType(Path.FillType.WINDING);
        } else if (fillRule == 1) {
            path.setFillType(Path.FillType.EVEN_ODD);
        }
    }

    /**
     * The corners are mapped separately and not reordered, so in y-flipping modes top can exceed
     * bottom.
     */
    public RectF toRectF(Rect r) {
    	Point2 topLeft = toCanvasPoint(r.left, r.top);
    	Point2 bottomRight = toCanvasPoint(r.right, r.bottom);
        return new RectF(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.getMessage());
        }
    }

}
