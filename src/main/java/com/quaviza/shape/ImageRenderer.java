/*
 * Draws an image fill into a rectangle or clip path on a FilterCanvas. The image is stretched
 * once, or repeated through a BitmapShader when tile is set. The bitmap comes from loadBitmap when
 * imageData is set, and otherwise from decodeBitmap, which chooses a decoder by file extension,
 * samples large files down to the zoomed destination size and trims cropRect fractions. The
 * inherited pixel passes run next. A paint then applies opacity and a color filter built from
 * grayscale, contrast and brightness, or from the fill effect. The public draw methods save the
 * canvas, clip, draw and restore, swallowing any Exception.
 */
package com.quaviza.shape;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import com.quaviza.canvas.FilterCanvas;
import com.quaviza.graphics.metafile.VectorDecoder;
import com.quaviza.platform.ContextHelper;
import com.quaviza.tiff.TiffDecoder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageRenderer extends Effect {

	public String imagePath = null;
	public byte[] imageData = null;
	/**
	 * Fractions of the destination rectangle to inset on each side in plain drawing; all zero
	 * means no inset.
	 */
	public CropInsets crop = null;
	public GradientTransform tile = null;
	/**
	 * Fractions of the decoded bitmap to trim on each side, applied inside decodeBitmap; negative
	 * values pad with transparency instead of trimming.
	 */
	public RectF cropRect = null;
	public boolean grayscale = false;
	public boolean duotone = false;
	public int duotoneDark = 0;
	public int duotoneLight = 0;
	/**
	 * Set by setAdjustments; contrast 1 with brightness 0 hands color filtering back to Effect's
	 * fill-effect filter.
	 */
	public float brightness = 0f;
	public float contrast = 1.0f;
	public boolean colorKey = false;
	public int keyColor = 0;
	public int replaceColor = 0;
	/**
	 * Only values above 0 trigger the black-and-white pass, and only in drawPlain.
	 */
	public int threshold = -1;

	/**
	 * Turned into a paint alpha as round(opacity * 255), capped at 255; for example 0.5 gives 128.
	 */
	public float opacity = 1.0f;
	public boolean flipVertical = false;

	protected ContextHelper context;

	public ImageRenderer(ContextHelper context) {
		this.context = context;
	}

	/**
	 * Returns null for a null path. For wmf and emf files the target width is the zoomed
	 * destination width divided by the fraction kept after cropping, so the trimmed image still
	 * fills the destination. For example, width 100 at zoom 2 with cropRect left 0.1 and right
	 * 0.15 asks for round(200 / 0.75) = 267 pixels.
	 */
	protected Bitmap decodeBitmap(String path, RectF r, FilterCanvas fc)
			throws IOException {
		Bitmap b = null;
		if (path != null) {
			float zoomX = fc.zoomX;
			float zoomY = fc.zoomY;
			AssetManager am = null;
			if (this.context != null)
				am = this.context.getAssets();
			int dot = path.lastIndexOf(".");
			if (dot >= 0) {
				String ext = path.substring(dot + 1, path.length());
				if (ext.equalsIgnoreCase("wmf")) {
					float cropAdjust = 1;
					if (cropRect != null) {
						cropAdjust = 1f - cropRect.right - cropRect.left;
					}
					int targetWidth = Math.round(r.width() * zoomX / cropAdjust);
					InputStream wmfStream = new FileInputStream(path);
					try {
						VectorDecoder wd = new VectorDecoder(am,
													wmfStream,
													VectorDecoder.TYPE_WMF,
													targetWidth,
													0);
						b = wd.getBitmap();
					} finally {
						wmfStream.close();
					}
				} else if (ext.equalsIgnoreCase("emf")) {
					float cropAdjust = 1;
					if (cropRect != null) {
						cropAdjust = 1f - cropRect.right - cropRect.left;
					}
					int targetWidth = Math.round(r.width() * zoomX / cropAdjust);
					InputStream emfStream = new FileInputStream(path);
					try {
						VectorDecoder ed = new VectorDecoder(am,
														emfStream,
														VectorDecoder.TYPE_EMF,
														targetWidth,
														0);
						b = ed.getBitmap();
					} finally {
						emfStream.close();
					}
				} else if (ext.equalsIgnoreCase("tif")
						|| ext.equalsIgnoreCase("tiff")) {
					if (fc != null)
						b = TiffDecoder.decodeBitmap(this.context
								.getApplicationContext(), path);
				}
			}
			// Reached for ordinary raster files and whenever a format-specific decoder produced
			// nothing. A bounds-only decode reads the source size first. Sampling is used only
			// when both source sides exceed the zoomed destination.
			if (b == null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				options.inJustDecodeBounds = false;
				int width = (int) (r.width() * zoomX);
				int height = (int) (r.height() * zoomY);
				if (width > 0 && height > 0 && options.outHeight > height && options.outWidth > width) {
					options.inSampleSize = calculateSampleSize(options, width, height);
				}
				b = BitmapFactory.decodeFile(path, options);
			}
			// For example, a 1000-pixel-wide bitmap with left 0.1 and right 0.2 starts at x 100
			// and keeps 700 pixels. A zero-sized result makes createBitmap throw, and the drawing
			// methods catch that.
			if (cropRect != null && b != null && b.getWidth() > 0 && b.getHeight() > 0) {
				int originalWidth = b.getWidth();
				int originalHeight = b.getHeight();
				int originalX = (int) (originalWidth * cropRect.left);
				int originalY = (int) (originalHeight * cropRect.top);
				int newWidth = (int) (originalWidth * (1f - cropRect.right - cropRect.left));
				int newHeight = (int) (originalHeight * (1f - cropRect.bottom - cropRect.top));
				Bitmap src = b;
				if (originalWidth >= (originalX + newWidth)
						&& originalHeight >= (originalY + newHeight) && originalX >= 0 && originalY >= 0) {

					b = Bitmap.createBitmap(src, originalX, originalY,
							newWidth, newHeight);
				} else {
					// If the region reaches outside the source, the source is painted into a
					// transparent bitmap of the new size at a negative offset. This leaves blank
					// margins where the source has no pixels.
					b = Bitmap.createBitmap(newWidth, newHeight,
							Bitmap.Config.ARGB_8888);
					b.eraseColor(0);
					Canvas drawCanvas = new Canvas(b);
					Paint cropPaint = new Paint();
					cropPaint.setAntiAlias(true);
					cropPaint.setFilterBitmap(true);
					drawCanvas.drawBitmap(src, -originalX, -originalY,
							cropPaint);
				}

				// createBitmap can return the source itself when the subset covers all of it, so
				// the original is recycled only when a different bitmap came back.
				if (src != b)
					src.recycle();
			}
		}
		return b;
	}

	/**
	 * Returns null here. drawTiled then falls back to imagePath, while drawPlain draws nothing.
	 */
	protected synchronized Bitmap loadBitmap(RectF r, FilterCanvas fc) {
		return null;
	}

	/**
	 * The starting ratio uses height when reqHeight is the larger request, and width otherwise.
	 * Sources under 2000 pixels on both sides return 1, and so does a source with fewer than twice
	 * the requested pixels. Otherwise the size grows until the sampled pixel count stops exceeding
	 * twice the requested count, stopping once it passes 100. For example, 4000x3000 toward
	 * 1000x800 starts at 4; 750,000 is not above 1,600,000, so the result is 4.
	 */
	public static int calculateSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and
			// width
			if (reqHeight > reqWidth) {
				inSampleSize = (int) Math.floor((float) height / (float) reqHeight);
			}else{
				inSampleSize = (int) Math.floor((float) width / (float) reqWidth);
			}

			if (inSampleSize == 0)
				inSampleSize = 1;
				
				if(height < 2000 && width < 2000) return 1;
				final float totalPixels = width * height;
				final float neededPixels = reqWidth * reqHeight * 2;

				if (neededPixels > totalPixels) {
					inSampleSize = 1;

				} else {
					// See if this size can be scaled down again
					while (totalPixels / (inSampleSize * inSampleSize) > neededPixels && inSampleSize <= 100) {

						inSampleSize++;
					}
				}
			
		}
		// If either side is under 700 pixels, sample sizes of 1 or 2 become 1.
		if (height < 700 || width < 700) {
			if(inSampleSize < 3) inSampleSize = 1;
		}

		return inSampleSize;
	}

	@Override
	public void draw(FilterCanvas fc, RectF r) {
		// Exceptions are caught inside, so restore always pairs with this save and a failed image
		// leaves the canvas state as it was.
		fc.save();
		try {
			fc.clipRect(r);
			if (this.tile != null) {
				drawTiled(fc, r, 0);
			} else {
				drawPlain(fc, r, 0, null);
			}
		} catch (Exception e) {
		}
		fc.restore();
	}

	@Override
	public void draw(FilterCanvas fc, RectF r, Path clip) {
		fc.save();
		try {
			// Clips to the path instead of r; r still sizes and places the image.
			fc.clipPath(clip);
			if (this.tile != null) {
				drawTiled(fc, r, 0);
			} else {
				drawPlain(fc, r, 0, null);
			}
		} catch (Exception e) {
		}
		fc.restore();
	}

	@Override
	public void draw(FilterCanvas fc, RectF r, Path clip, int fillEffect) {
		fc.save();
		try {
			fc.clipPath(clip);
			if (this.tile != null) {
				drawTiled(fc, r, fillEffect);
			} else {
				drawPlain(fc, r, fillEffect, null);
			}
		} catch (Exception e) {
		}
		fc.restore();
	}

	/**
	 * Fills all of r with a repeating shader paint. Only the color key and duotone passes apply
	 * here. Any Exception or OutOfMemoryError drops the paint, so nothing is drawn.
	 */
	private void drawTiled(FilterCanvas fc, RectF r, int fillEffect) {
		if (this.tile == null)
			return;

		Paint p = null;
		try {
			Bitmap b = null;
			// Holding this renderer's lock stops loading here from overlapping loadBitmap or
			// another draw on the same renderer.
			synchronized (this) {
				if (this.imageData != null) {
					b = loadBitmap(r, fc);
				}

				if (b == null && !TextUtils.isEmpty(this.imagePath)) {
					b = decodeBitmap(this.imagePath, r, fc);
				}
			}

			if (b == null) {
				return;
			}

			if (this.colorKey) {
				b = replaceColor(b, this.keyColor, this.replaceColor);
			}
			if (this.duotone) {
				b = duotone(b, this.duotoneDark, this.duotoneLight);
			}
			if (b == null) {

				return;
			}

			// Resizes the bitmap itself before it becomes the tile. For example, a 200x100 image
			// with scale 0.5 repeats as 100x50 cells.
			if (this.tile.scaleX != 1f || this.tile.scaleY != 1) {

				float w = b.getWidth();
				float h = b.getHeight();
				b = Bitmap.createScaledBitmap(b, (int) (w * this.tile.scaleX),
						(int) (h * this.tile.scaleY), false);
			}

			p = new Paint();
			p.setAntiAlias(true);
			p.setFilterBitmap(true);

			p.setShader(new BitmapShader(b, this.tile.tileModeX,
					this.tile.tileModeY));
			p.setAlpha(Math.min(255, Math.round(opacity * 255)));

			// The offsets move the pattern origin, which starts at the canvas origin rather than
			// at r's corner.
			Matrix shaderMatrix = new Matrix();
			shaderMatrix.postTranslate(this.tile.offsetX, this.tile.offsetY);
			p.getShader().setLocalMatrix(shaderMatrix);

			ColorFilter cf = createColorFilter(fillEffect, fc.colorFilter);
			if (cf != null) {
				p.setColorFilter(cf);
			}
		} catch (Exception e) {
			p = null;
		} catch (OutOfMemoryError error) {
			p = null;
		}
		if (p != null)
			fc.drawRect(r, p);
	}

	/**
	 * Draws the bitmap stretched into r, into r shrunk by the crop insets, or into the cropRect
	 * argument, which hides the field of the same name. The passes run in the order threshold,
	 * color key, duotone, and a cancelled pass ends the draw.
	 */
	private void drawPlain(FilterCanvas fc, RectF r, int fillEffect,
			RectF cropRect) {
		Bitmap b = null;
		try {

			synchronized (this) {
				if (this.imageData != null) {
					b = loadBitmap(r, fc);
				} else {
					b = decodeBitmap(this.imagePath, r, fc);
				}
			}

			if (b == null) {
				return;
			}

			float left = r.left;
			float right = r.right;
			float top = r.top;
			float bottom = r.bottom;

			if (this.threshold > 0) {
				b = threshold(b, this.threshold);
			}
			if (this.colorKey) {
				b = replaceColor(b, this.keyColor, this.replaceColor);
			}
			if (this.duotone) {
				b = duotone(b, this.duotoneDark, this.duotoneLight);
			}
			if (b == null) {
				return;
			}

			if (this.crop != null
					&& (this.crop.insetLeft != 0 || this.crop.insetRight != 0
							|| this.crop.insetTop != 0 || this.crop.insetBottom != 0)) {

				left = (this.crop.insetLeft * r.width());
				right = (r.width() * (1f - this.crop.insetRight));
				top = (this.crop.insetTop * r.height());
				bottom = (r.height() * (1f - this.crop.insetBottom));
			}

			if (b.getWidth() != (int) (right - left)
					|| b.getHeight() != (int) (bottom - top)) {
				float scaleX = (right - left) / (float) b.getWidth();
				float scaleY = (bottom - top) / (float) b.getHeight();
			}
		} catch (Exception e) {
			b = null;
		} catch (OutOfMemoryError ee) {
			b = null;
		}

		if (b != null) {
			float left = r.left;
			float right = r.right;
			float top = r.top;
			float bottom = r.bottom;
			// Insets are fractions of r measured from its edges. For example, r (10, 20, 110, 220)
			// with insetLeft 0.1 and insetRight 0.2 spans x 20 to 90, and insetTop 0.05 with
			// insetBottom 0.1 spans y 30 to 200.
			if (this.crop != null
					&& (this.crop.insetLeft != 0 || this.crop.insetRight != 0
							|| this.crop.insetTop != 0 || this.crop.insetBottom != 0)) {

				left = r.left + (this.crop.insetLeft * r.width());
				right = r.left + (r.width() * (1f - this.crop.insetRight));
				top = r.top + (this.crop.insetTop * r.height());
				bottom = r.top + (r.height() * (1f - this.crop.insetBottom));
			}

			Paint p = new Paint();
			p.setAntiAlias(true);
			p.setFilterBitmap(true);
			p.setDither(true);
			p.setAlpha(Math.min(255, Math.round(opacity * 255)));

			ColorFilter cf = createColorFilter(fillEffect, fc.colorFilter);
			if (cf != null) {
				p.setColorFilter(cf);
			}
			if (cropRect == null) {
				// Moves down by top plus bottom and then mirrors in place. The caller's save and
				// restore undo this afterwards.
				if (this.flipVertical) {
					fc.translate(0, top + bottom);
					fc.scale(1, -1);
				}
				// A null source rectangle stretches the whole bitmap over the destination without
				// keeping its aspect ratio.
				fc.drawBitmap(b, null, new RectF(left, top, right, bottom), p);
			} else {
				// A given cropRect is used as is, with no crop insets and no vertical flip.
				fc.drawBitmap(b, null, cropRect, p);
			}
		}
	}

	/**
	 * Inputs are scaled so that 100000 is full strength. Positive contrast c gives 1.28 / (1.28 -
	 * 1.27 * c / 100000), so 50000 gives about 1.98. Negative c gives (1.28 + 1.27 * c / 100000) /
	 * 1.28, so -50000 gives about 0.5. Brightness 20000 becomes an offset of 51. If both inputs
	 * are zero the previous values stay.
	 */
	public void setAdjustments(float contrastInput, float brightnessInput) {
		if (contrastInput != 0 || brightnessInput != 0) {
			if (contrastInput >= 0)
				this.contrast = 1.28f / (1.28f - 1.27f
						* (contrastInput / 100000.0f));
			else
				this.contrast = (1.28f + 1.27f * (contrastInput / 100000.0f)) / 1.28f;

			this.brightness = (brightnessInput / 100000.0f) * 255;

		}
	}

	/**
	 * Grayscale takes priority and ignores fillEffect, as the contrast branch also does. Each
	 * matrix branch appends the same halving skew when the canvas carries a filter.
	 */
	@Override
	public ColorFilter createColorFilter(int fillEffect,
			ColorMatrixColorFilter colorFilter) {
		ColorFilter cf = null;
		if (this.grayscale) {
			ColorMatrix saturation = new ColorMatrix();
			saturation.setSaturation(0f);
			if (colorFilter != null) {
				ColorMatrix changeSkewMatrix = new ColorMatrix(new float[] {
						0.5f,
						0f,
						0f,
						0f,
						128f,
						0f,
						.5f,
						0f,
						0f,
						128f,
						0f,
						0f,
						.5f,
						0f,
						128f,
						0f,
						0f,
						0f,
						1f,
						0f });
				saturation.postConcat(changeSkewMatrix);
			}
			cf = new ColorMatrixColorFilter(saturation);
		} else if (this.contrast == 1 && this.brightness == 0) {
			cf = super.createColorFilter(fillEffect, colorFilter);
		} else {
			// With brightness 0 the offset is (1 - contrast) * 128, so 128 stays 128 at any
			// contrast. With contrast 2 and brightness 51 the offset is -51.5, which sends 128 to
			// 204.5.
			ColorMatrix cm = new ColorMatrix(
					new float[] {
							this.contrast,
							0f,
							0f,
							0f,
							this.brightness * (this.contrast + 1) / 2
									+ (1 - this.contrast) * 128,
							0f,
							this.contrast,
							0f,
							0f,
							this.brightness * (this.contrast + 1) / 2
									+ (1 - this.contrast) * 128,
							0f,
							0f,
							this.contrast,
							0f,
							this.brightness * (this.contrast + 1) / 2
									+ (1 - this.contrast) * 128, 0f, 0f, 0f, 1f,
							0f });

			if (colorFilter != null) {
				ColorMatrix changeSkewMatrix = new ColorMatrix(new float[] {
						0.5f,
						0f,
						0f,
						0f,
						128f,
						0f,
						.5f,
						0f,
						0f,
						128f,
						0f,
						0f,
						.5f,
						0f,
						128f,
						0f,
						0f,
						0f,
						1f,
						0f });
				cm.postConcat(changeSkewMatrix);
			}

			cf = new ColorMatrixColorFilter(cm);
		}

		return cf;
	}

	/**
	 * With no croppedRect the drawing is clipped to originalRect. Otherwise there is no clip and
	 * the bitmap goes straight into croppedRect. Tiled fills ignore croppedRect.
	 */
	public void drawCropped(FilterCanvas fc, RectF originalRect,
			RectF croppedRect) {
		fc.save();
		try {
			if (croppedRect == null) {
				fc.clipRect(originalRect);
			}
			if (this.tile != null) {
				drawTiled(fc, originalRect, 0);
			} else {
				drawPlain(fc, originalRect, 0, croppedRect);
			}
		} catch (Exception e) {
		}
		fc.restore();
	}
}
