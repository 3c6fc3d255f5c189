/*
 * Paints a slide picture shape onto a PictureCanvas. paint works out a pixel size from the shape's
 * anchor and its parent group's child scale, then has the picture render a bitmap, cut in pixels
 * when crop fractions are set. It can turn the transparent colour into alpha 0 and draws with a
 * scale-only matrix. Intermediate bitmaps are recycled once copied or drawn.
 */
package org.apache.poi.hslf.a;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import org.apache.poi.hslf.model.PictureShapeModel;
import org.apache.poi.hslf.model.ShapeModel;
import org.apache.poi.hslf.model.GroupShapeModel;

public final class PicturePainter {

    public static void paint(org.apache.poi.b.b.a.a.PictureCanvas graphics, org.apache.poi.hslf.c.SlidePicture pict, PictureShapeModel shape) {
        org.apache.poi.b.a.a.a.DoubleRect anchor = shape.anchor;

        float cropTop = shape.getCropTop(), cropBottom = shape.getCropBottom(), cropLeft = shape.getCropLeft(), cropRight = shape.getCropRight();
        float nativeScaleX = 1.0f;
        float nativeScaleY = 1.0f;
        ShapeModel parentGroup = shape.getParentGroup();
        if (parentGroup != null && parentGroup instanceof GroupShapeModel) {
            float[] nativeScale = ((GroupShapeModel) parentGroup).getChildScale();
            nativeScaleX = nativeScale[0];
            nativeScaleY = nativeScale[1];
        }

        // Pixel size to render at: an anchor width of 720 in a group that scales its children by
        // 0.5 gives 360.
        float targetWidth = (float) anchor.getWidth() * nativeScaleX;
        float targetHeight = (float) anchor.getHeight() * nativeScaleY;
        Bitmap bitmap = null;
        if (cropTop > 0 || cropBottom > 0 || cropLeft > 0 || cropRight > 0) {
            Bitmap source = null;
            // types 3 and 2 are rendered at the size the uncropped picture needs
            if (pict.getType() == 3 || pict.getType() == 2) {
                // Enlarges the render so the kept part comes out at target size. A target width of
                // 100 with left and right crops of 0.1 renders 125 wide, and 80% of 125 is 100.
                source = pict.renderAtSize((float) targetWidth / (1 - cropLeft - cropRight), (float) targetHeight / (1 - cropTop - cropBottom));
            } else {
                // Other types decode at their natural size and are cut from that.
                source = pict.renderAtSize(-1, -1);
            }
            if (source != null) {
                int x = (int) (cropLeft * source.getWidth());
                int y = (int) (cropTop * source.getHeight());
                int cropWidth = (int) (source.getWidth() * (1.0f - cropLeft - cropRight));
                int cropHeight = (int) (source.getHeight() * (1.0f - cropTop - cropBottom));

                if (cropWidth > 0 && cropHeight > 0) {
                    // A negative crop puts the region partly outside the source. The source is
                    // then drawn, shifted by -x and -y, into a transparent bitmap of the region's
                    // size, so the area outside stays clear.
                    if (source.getWidth() < (x + cropWidth) || source.getHeight() < (y + cropHeight) || x < 0 || y < 0) {
                        bitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(0x00000000);
                        Canvas canvas = new Canvas(bitmap);
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setFilterBitmap(true);
                        canvas.drawBitmap(source, -x, -y, paint);
                    } else {
                        try {
                            // Any failure of the sub-bitmap copy leaves bitmap null, so nothing is
                            // drawn.
                            bitmap = Bitmap.createBitmap(source, x, y, cropWidth, cropHeight);
                        } catch (Throwable e) {
                        }
                    }
                }
                source.recycle();
            }
        } else {
            if (targetWidth > 0 && targetHeight > 0) {
                bitmap = pict.renderAtSize(targetWidth, targetHeight);
            }
        }
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            // Maps the bitmap onto the anchor's own size, without the group scale, at the canvas
            // origin: a 360-pixel bitmap for a 720-wide anchor gets scaleX 2.
            float scaleX = (float) anchor.getWidth() / (float) bitmap.getWidth();
            float scaleY = (float) anchor.getHeight() / (float) bitmap.getHeight();
            matrix.setScale(scaleX, scaleY);
            if (shape.hasTransparentColor()) {
                // change color
                int color = shape.getTransparentColor();
                // Keeps the same RGB with alpha 0. replaceColor recycles the bitmap it is given,
                // so only the returned one is recycled after drawing.
                bitmap = replaceColor(bitmap, color, 0x00FFFFFF & color);
            }
            graphics.drawBitmap(bitmap, matrix);
            bitmap.recycle();
        }

    }

    // replaces every pixel whose channels all lie within 10 of oldColor by newColor; recycles the source
    private static Bitmap replaceColor(Bitmap source, int oldColor, int newColor) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] resultInt = new int[w * h];

        int oa = Color.alpha(oldColor);
        int or = Color.red(oldColor);
        int og = Color.green(oldColor);
        int ob = Color.blue(oldColor);

        source.getPixels(resultInt, 0, w, 0, 0, w, h);
        for (int i = 0; i < h; ++i) {

            for (int j = 0; j < w; ++j) {
                int col = resultInt[i * w + j];
                // Tolerance is per channel. With an opaque white key, a pixel with channels 255,
                // 250, 245, 255 matches, but a channel of 244 differs by 11 and the pixel is kept.
                if (Math.abs(oa - Color.alpha(col)) < 11 && Math.abs(or - Color.red(col)) < 11 && Math.abs(og - Color.green(col)) < 11 && Math.abs(ob - Color.blue(col)) < 11)
                    resultInt[i * w + j] = newColor;
                else
                    resultInt[i * w + j] = col;
            }

        }
        source.recycle();
        return Bitmap.createBitmap(resultInt, w, h, Bitmap.Config.ARGB_8888);
    }

}
