/*
 * Decodes bitmap-format pictures with BitmapDecoder from the record bytes after a 17-byte prefix.
 * Each render decodes anew, and any decode exception yields null.
 */
package org.apache.poi.hslf.a;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.ByteArrayInputStream;
import java.lang.ref.SoftReference;

public abstract class RasterPicture extends org.apache.poi.hslf.c.SlidePicture {
    @Override
    public void destroy() {
    }


    SoftReference bitmapCache = null;
    public byte[] getData() {
        // Raw data shorter than 17 bytes makes the new array's length negative, which throws.
        byte[] data = getRawData();
        // the image bytes follow a 17-byte prefix
        byte[] imgdata = new byte[data.length - 17];
        System.arraycopy(data, 17, imgdata, 0, imgdata.length);
        return imgdata;
    }

    @Override
    public Bitmap renderInRect(RectF bitmaprectf) {
        Bitmap result = null;

        try {
            Bitmap bitmap = null;
            // A null rectangle asks for the natural size, -1 by -1, the same value renderAtSize
            // passes through unchanged.
            if (bitmaprectf == null)
                bitmap = org.apache.poi.b.a.a.BitmapDecoder.decode(new ByteArrayInputStream(getData()), -1, -1);
            else
                bitmap = org.apache.poi.b.a.a.BitmapDecoder.decode(new ByteArrayInputStream(getData()), (int) bitmaprectf.width(), (int) bitmaprectf.height());

            if (bitmap != null)
                result = bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public Bitmap renderAtSize(float width, float height) {
        Bitmap result = null;

        try {
            // Float sizes are truncated to ints, so 120.9 becomes 120.
            Bitmap bitmap = org.apache.poi.b.a.a.BitmapDecoder.decode(new ByteArrayInputStream(getData()), (int) width, (int) height);
            if (bitmap != null)
                result = bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
