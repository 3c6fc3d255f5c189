package com.quaviza.graphics;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.quaviza.render.BmpBrush;
import com.quaviza.render.Decoration;
import com.quaviza.render.Environment2;
import com.quaviza.render.FontSpec;
import com.quaviza.text2.BitmapTarget;
import com.quaviza.text2.Element;
import com.quaviza.text2.Point2;
import com.quaviza.util.Size;
import com.quaviza.text2.TextElement;

import java.util.LinkedList;

/**
 * An image is created by painting actions on Bitmap.
 * For painting at position, style and color of painting
 * is created by assigning painting element, such as
 * Point2, BmpBrush, Decoration. PageInfo, FontSpec.
 *
 */
public class Painter implements BitmapTarget {
	
	//***************************************************************
	//
	//           I N S T A N C E     M E M B E R S
	//
	//***************************************************************	
	
	private PageRenderer state= null;  // environment for painting
    private Bitmap bitmap= null;       // bitmap on which image is painted
    private Paint paint= null;         // Android graphics interface

    /**
     * Holds state clones pushed by save; restore pops from the end, so the latest save comes back
     * first.
     */
    private LinkedList stateStack= new LinkedList(); // saved states

    private float targetWidth= 0;       // width of image on canvas
    private float targetHeight= 0;      // height of image on canvas
    private float scale= 1;             // scale factor to achieve width, height
    private boolean prepared= false;    // true if canvas is prepared
    
    /**
     * Non-null only between setPathMode(true) and the draw call that consumes it.
     */
    Path path= null;  // current path
    private boolean pathMode= false; // painting (false) or adding to path object

	//***************************************************************
	//
	//               M E T H O D S 
	//
	//***************************************************************	
    
	/**
	 * Sets the target bitmap and the width of the image, ignoring null or zero values.
	 * @param bitmap
	 * @param maxWidth
	 */
	public void setBitmap(Bitmap bitmap, float maxWidth) {
		// Null or zero arguments keep the earlier value.
		if (bitmap != null)
			this.bitmap = bitmap;
		if (maxWidth != 0)
			this.targetWidth = maxWidth;
	}

    /**
     * Must run before any drawing, since state and paint stay null until then.
     */
    public void init() {
        state= new PageRenderer(this);
        paint= new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }
    
    @Override
    public void setWidth(int width) {
    	// Non-positive values are ignored, which leaves prepareCanvas at the unscaled clip size.
    	if (width > 0)
    		targetWidth= width;
    }
    
    @Override
    public void setHeight(int height) {
    	if (height > 0)
    		targetHeight= height;
    }
    
    /**
     * Creates the scaled bitmap and canvas once, if no canvas is set yet.
     */
    public void prepareCanvas() {
    	if (!prepared) {
    		// The flag is set before any work, so the canvas is sized at most once; later setWidth
    		// or setHeight calls have no effect on it.
    		prepared= true;
    	    int width= state.getClipWidth();
        	int height= state.getClipHeight();
        	if (targetWidth > 0) {
        		// Example: clip 200x100 with target width 400 gives scale 2; adding target height
        		// 300 averages 2 and 3 to 2.5, giving 500x250. The int *= truncates, so 201*2.5
        		// becomes 502.
        		scale= (float) targetWidth / width;
        		if (targetHeight > 0)
        			scale= (scale + (float) targetHeight / height) / 2;  // average of width and height scale
        		width*= scale;
        		height*= scale;
        	}
    			
    		// An existing canvas is kept, and the bitmap stays whatever setBitmap supplied.
    		if (state.getCanvas() == null) {
    			// Bitmap.createBitmap throws for a zero width or height, so a zero clip size fails
    			// here.
    			bitmap= Bitmap.createBitmap(Math.abs(width), Math.abs(height), Bitmap.Config.ARGB_8888);
    			Canvas cnvs= new Canvas(bitmap);
        		// Scaling the canvas lets callers keep drawing in unscaled clip units.
        		cnvs.scale(scale, scale);
    			state.setCanvas(cnvs);
    		}
        }
    }
    
    // from BitmapTarget - - - - - - - - - - - - - - - - 
	
	@Override
	public Bitmap getBitmap() {
		return bitmap;
	}
	
	public void setPathMode(boolean on) {
		// Starting path mode discards any previously collected path.
		if (on)
			path= new Path();
		else
			path= null;
		pathMode= on;		
	}
	
	public void closePath() {
		// Requires an open path, otherwise this throws NullPointerException.
		path.close();
	}
	
	public void endPathMode() {
		// The path is kept, so strokePath or fillPath can still draw it.
		pathMode= false;
	}
	
	public void strokePath() {
		prepareCanvas();
		// The result is ignored, so the path is stroked even when applyStroke reports false.
		state.applyStroke(paint);  // modify stroke
		paint.setStyle(Paint.Style.STROKE);
		state.getCanvas().drawPath(path, paint);
		path= null;
	}
	public void fillAndStrokePath() {
		prepareCanvas();
		
		// apply fill
		state.applyFill(paint);
		state.applyFillPath(path);
		paint.setStyle(Paint.Style.FILL);
		state.getCanvas().drawPath(path, paint);
		// apply stroke
		state.applyStroke(paint);
		// Fill is drawn before stroke so the outline stays on top.
		paint.setStyle(Paint.Style.STROKE);
		state.getCanvas().drawPath(path, paint);
		path= null;
	}
	
	public void fillPath() {
		prepareCanvas();
		if (path != null) {
			// The path is consumed only when a fill was applied; otherwise it survives for a later
			// call.
			if (state.applyFill(paint)) {
				state.applyFillPath(path);
				paint.setStyle(Paint.Style.FILL);
				state.getCanvas().drawPath(path, paint);
				path= null;
			}
		}
	}	

	public void drawArc2(int x1, int y1, int x2, int y2, int xs, int ys,
			int xe, int ye, boolean moveTo) {
		prepareCanvas();
		if (state.applyStroke(paint)) {  // modify stroke
        	RectF rf= state.toRectF(new Rect(x1, y1, x2, y2));  // bounds of ellipse on canvas
        	
        	Point2 ptStart= state.toCanvasPoint(xs, ys);
        	Point2 ptEnd= state.toCanvasPoint(xe, ye);

			// abs and min allow a rectangle given with swapped corners.
			double rx= Math.abs(rf.width()) / 2.0;
			double ry= Math.abs(rf.height()) / 2.0;
			// Written as negations so NaN radii are rejected as well.
			if (!(rx <= 0) && !(ry <= 0)) {
				// center of ellipse
				double cx= rx + Math.min(rf.left, rf.right);
				double cy= ry + Math.min(rf.top, rf.bottom);
				// start angle and sweep angle in degrees
				double start= 180.0 * Math.atan2(ptStart.y - cy, ptStart.x - cx) / Math.PI;
				double sweep= Math.atan2(ptEnd.y - cy, ptEnd.x - cx) * 180.0 / Math.PI - start;

				paint.setStyle(Paint.Style.STROKE);
				state.getCanvas().drawArc(rf, (float) start, (float) sweep, false, paint);

				if (moveTo)
					state.moveOrigin(ptEnd.x, ptEnd.y, null);     // new origin
			}
		}
	}

	public FontSpec addEmbeddedFont(int height, int width, int escapement, int orientation,
			int weight, boolean italic, boolean underline, boolean strikeOut,
			int charSet, int outPrecision, int clipPrecision, int quality,
			int pitchAndFamily, byte[] faceName, AssetManager amgr) {
	    FontSpec font= new FontSpec(height, width, escapement, orientation, weight,
				italic, underline, strikeOut, charSet, outPrecision, clipPrecision,
				quality, pitchAndFamily, faceName, 1025, amgr);
		getState().applyInfo(font);
		return font;
	}
	
	public void drawOval2(Rect box) {
		prepareCanvas();
        RectF rf= state.toRectF(box);  // bounds of ellipse on canvas

        if (state.applyFill(paint)) {  // modify fill
			paint.setStyle(Paint.Style.FILL);
            state.getCanvas().drawOval(rf, paint);
        }
        if (state.applyStroke(paint)) {  // modify stroke
			paint.setStyle(Paint.Style.STROKE);
            state.getCanvas().drawOval(rf, paint);
        }
	}

	/**
	 * Draw line from current point to (x, y) using current
	 * pen setting.
	 * Use state-point as origin and set state-origin to (x, y)
	 * @param x
	 * @param y
	 */
	public void lineTo(float x, float y) {
		// This tests path rather than pathMode, so after endPathMode segments still go into the
		// retained path.
		if (path != null)
			path.lineTo(x, y);
		else
			drawPolyline(new Point2[] {new Point2(state.getOriginX(), 
					state.getOriginY()), new Point2(x, y)});
		// The origin moves in both branches.
		state.moveOrigin(x, y, null);  // second point becomes new origin
	}
	
	public void moveTo(float x, float y, Point2 pt) {
		// Outside path mode only the origin moves.
		if (pathMode && path != null)
			path.moveTo(x, y);
		state.moveOrigin(x, y, pt);
	}

	public void clipPath2(int nMode) {
		if (path != null) {
			state.getCanvas().clipPath(path);
		}
	}

	public void drawBitmap2(Bitmap bmp, Rect rBLT2, RectF rRect) {
		if (bmp != null) {
			prepareCanvas();
			state.getCanvas().drawBitmap(bmp, rBLT2, rRect, paint);
		}
		
	}

	public void drawPolygon(Point2[] points) {
		// add polygon path
		// fill it current brush surface
		// stroke using current pen surface!
		if (points.length > 0) {
			Path p= new Path();
			p.moveTo(points[0].x, points[0].y);
			for (int i= 1; i < points.length; ++i) {
				p.lineTo(points[i].x, points[i].y);
			}
			p.close();
			
			// In path mode without an open path, the polygon is dropped.
			if (pathMode) {
				if (path != null)
					path.addPath(p);
			}
			else {
				prepareCanvas();
				if (state.applyFill(paint)) {
					state.applyFillPath(p);
					paint.setStyle(Paint.Style.FILL);
					state.getCanvas().drawPath(p, paint);
				}
				if (state.applyStroke(paint)) {
					paint.setStyle(Paint.Style.STROKE);
					state.getCanvas().drawPath(p, paint);
				}
			}
		}
	}

	public void lineToPoints(Point2[] points) {
		if (points.length > 0) {
			prepareCanvas();
			if (path != null) {
				for (int i= 0; i < points.length; ++i) {
					path.lineTo(points[i].x, points[i].y);
				}
			}
		}
		
	}
	public void drawPolyline(Point2[] points) {
		if (points.length > 0) {
			prepareCanvas();
			if (pathMode) {
				if (path != null) {
					for (int i= 0; i < points.length; ++i) {
						path.lineTo(points[i].x, points[i].y);
					}
				}
			}
			else {
		        if (state.applyStroke(paint)) {  // modify stroke
		        	paint.setStyle(Paint.Style.STROKE);
					// n points give n-1 segments, so a single point draws nothing.
					for (int i= 0; i < points.length-1; ++i) {
						state.getCanvas().drawLine(points[i].x, points[i].y, 
						points[i+1].x, points[i+1].y, paint);
					}
		        }
			}
		}
	}
	
	public void drawPolyPath(int[] pGrps, Point2[] points, boolean bFill) {
		prepareCanvas();
		Path p= new Path();
		int n= 0;
		// Each entry is a point count for one subpath, e.g. {3,2} uses points 0-2 and then 3-4.
		// The counts must not sum past points.length, and a zero count still consumes one point
		// through moveTo.
		for(int nGrp:pGrps) {
			p.moveTo(points[n].x, points[n].y); n++;
			for (int i= 1; i < nGrp; ++i) {
				p.lineTo(points[n].x, points[n].y);
				++n;
			}
		}
		// close() closes only the last subpath.
		p.close();
		if (pathMode) {
			if (path != null)
				path.addPath(p);
		}
		else {
			// Stroke only; drawPolyPathFilled also fills.
			if (state.applyStroke(paint)) {
				paint.setStyle(Paint.Style.STROKE);
				state.getCanvas().drawPath(p, paint);
			}
		}
	}

	public void cubicTo(Point2[] points) {
		prepareCanvas();
		// Consumes points in triples and ignores one or two leftovers; needs an open path.
		for (int i= 0; i+2 < points.length; i+=3) {
			Point2 pt1= points[i];
			Point2 pt2= points[i+1];
			Point2 pt3= points[i+2];
			path.cubicTo(pt1.x, pt1.y, pt2.x, pt2.y, pt3.x, pt3.y);
		}
	}

	public void addCubicPath(Point2[] points) {
		prepareCanvas();
		Path p= new Path();
		if (points.length > 0)
			p.moveTo(points[0].x, points[0].y);
		// Point 0 is the start, then triples follow, e.g. 7 points give two curves.
		for (int i= 1; i+2 < points.length; i+=3) {
			Point2 pt1= points[i];
			Point2 pt2= points[i+1];
			Point2 pt3= points[i+2];
			p.cubicTo(pt1.x, pt1.y, pt2.x, pt2.y, pt3.x, pt3.y);
		}
		if (pathMode) {
			if (path != null)
				path.addPath(p);
		}
		else {
			if (state.applyFill(paint)) {
				state.applyFillPath(p);
				paint.setStyle(Paint.Style.FILL);
				state.getCanvas().drawPath(p, paint);
			}
			if (state.applyStroke(paint)) {
				paint.setStyle(Paint.Style.STROKE);
				state.getCanvas().drawPath(p, paint);
			}
		}
	}
	public void drawPolyPathFilled(int[] pGrps, Point2[] points) {
		prepareCanvas();
		Path p= new Path();
		int n= 0;
		for(int nGrp:pGrps) {
			p.moveTo(points[n].x, points[n].y); n++;
			for (int i= 1; i < nGrp; ++i) {
				p.lineTo(points[n].x, points[n].y);
				++n;
			}
		}
		p.close();
		if (pathMode) {
			if (path != null)
				path.addPath(p);
		}
		else {
			if (state.applyFill(paint)) {
				state.applyFillPath(p);
				paint.setStyle(Paint.Style.FILL);
				state.getCanvas().drawPath(p, paint);
			}
			if (state.applyStroke(paint)) {
				paint.setStyle(Paint.Style.STROKE);
				state.getCanvas().drawPath(p, paint);
			}
		}
	}
	public void drawRect2(RectF rf) {
		prepareCanvas();
        if (state.applyFill(paint)) {  // modify fill
			paint.setStyle(Paint.Style.FILL);
            state.getCanvas().drawRect(rf, paint);
        }
        if (state.applyStroke(paint)) {  // modify stroke
			paint.setStyle(Paint.Style.STROKE);
            state.getCanvas().drawRect(rf, paint);
        }
	}
	public void drawRoundRect2(RectF rf, float xr, float yr) {
		prepareCanvas();
		state.applyStroke(paint);  // modify stroke
        paint.setStyle(Paint.Style.STROKE);

        if (state.applyFill(paint)) {  // modify fill
			paint.setStyle(Paint.Style.FILL);
            state.getCanvas().drawRoundRect(rf, xr, yr, paint);
        }
        if (state.applyStroke(paint)) {  // modify stroke
			paint.setStyle(Paint.Style.STROKE);
            state.getCanvas().drawRoundRect(rf, xr, yr, paint);
        }
	}
	
	public void save() {
		prepareCanvas();
		// A clone is pushed, so later changes to the current state do not alter the saved one.
		PageRenderer clon= (PageRenderer) state.clone();
		clon.saveCanvas();
		stateStack.add(clon);
	}
	
	public void restore(int nSteps) {
		// restore only if enough states are available
		if (stateStack.size() != 0 && nSteps < 0 && stateStack.size() >= Math.abs(nSteps)) {
			PageRenderer st= null;
			do {
				st = (PageRenderer) stateStack.removeLast();
				st.restoreCanvas();		
			} while (++nSteps < 0);
			if (st != null)
				state= st;
		}
	}

	/**
	 * Applies an Element to the drawing machine.
	 * Unknown elements are ignored.
	 * @param e
	 */
	public void applyElement(Element e) {
		// A brush and an environment exclude each other; setting one clears the other.
		if (e instanceof BmpBrush) {
			state.setBrush((BmpBrush) e);
			state.setEnvironment((Environment2) null);
		}
		else if (e instanceof Environment2) {
			state.setEnvironment((Environment2) e);
			state.setBrush((BmpBrush) null);
		}
		else if (e instanceof FontSpec)
			state.setFontSpec((FontSpec) e);
		else if (e instanceof Decoration)
			state.setDecoration((Decoration) e);
		else if (e instanceof PageInfo)
			state.setDecoration(((PageInfo) e).getStyle());
	}

	/**
	 * Set line cap at stroking lines.
	 * @param nLineCap
	 */
	public void setLineCap(int nLineCap) {
		state.setBackgroundColor(nLineCap);
	}

	/**
	 * Set line join at stroking lines.
	 * @param nLineJoin
	 */
	public void setLineJoin(int nLineJoin) {
		state.setBgMode(nLineJoin);
	}

	/**
	 * @param nAlpha
	 */
	public void setAlpha(int nAlpha) {
		state.setFillType(nAlpha);
	}

	/**
	 * Set font style for paint object.
	 * @param style
	 */
	public void setFontStyle(int style) {
		state.setFlags(style);
	}

	/**
	 * Set text color for paint object.
	 * @param color
	 */
	public void setTextColor(int color) {
		state.setTextColor(color);
	}

	public void drawTextOutlined(int cbStr, int cchSpace, Size sz) {
		state.setSizeLimited(cbStr, cchSpace, null);
		
		// drawing outline 
		prepareCanvas();
		// This width stays on the shared paint for later drawing.
		paint.setStrokeWidth(1); // 1 pixel - for border drawing
	}

	public void translate(int x1, int y1, Point2 dimOrg) {
		state.setTranslation(x1, y1);
	}

	public void drawTextAt(int x1, int y1, Size sz) {
		state.setSize(x1, y1, sz);
	}
	
	public void setPoint(int x1, int y1, Point2 dimOrg) {
		state.setOffset(x1, y1, dimOrg);
	}
	
	public void drawWith(TextElement tle) {
		prepareCanvas();
		tle.draw(state, paint);
	}

	public PageRenderer getState() {
		return state;
	}
	
	// end interface methods (BitmapTarget)
	public void fillRectWithColor(RectF rect, int color) {
		prepareCanvas();
		
		// the current brush color takes precedence over the given color
		BmpBrush brsh= state.getFont();
		// The current brush color overrides the given color.
		if (brsh != null)
			color= brsh.getColor();
		
		// A separate Paint leaves the shared paint's settings untouched.
		Paint p= new Paint();		
		p.setColor(color);
		// Forced opaque whatever alpha the color carried.
		p.setAlpha(255);
		p.setStyle(Paint.Style.FILL_AND_STROKE);
		p.setAntiAlias(true);
		
		Canvas cnvs= state.getCanvas();
		cnvs.drawRect(rect, p);
	}

}
