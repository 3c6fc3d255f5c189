/*
 * Turns a WMF picture record into a bitmap. getData inflates the data after the 16-byte UID and
 * the 34-byte metafile header, and prefixes it with a 22-byte placeable header built from the
 * metafile header's bounds. renderInRect passes the result to VectorDecoder at the requested size.
 * Each render rebuilds the data from the record.
 */
package org.apache.poi.hslf.a;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.quaviza.platform.ContextHelper;
import com.quaviza.graphics.metafile.VectorDecoder;

import org.apache.poi.hslf.exceptions.HSLFException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.zip.InflaterInputStream;

/**
 * A picture holding compressed WMF data.
 */
public final class WmfPicture extends MetafilePicture {

    SoftReference bitmapCache = null;
    private ContextHelper context;
    public WmfPicture(ContextHelper context) {
        super();
        this.context = context;
    }

    public byte[] getData() {
        try {
            byte[] rawdata = getRawData();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = new ByteArrayInputStream(rawdata);

            MetafileHeader header = new MetafileHeader();
            // The whole header is parsed here because its bounds feed the placeable header.
            header.read(rawdata, 16);

            in.skip(16 + header.getSize());

            // the inflated data is preceded by a generated metafile header
            WmfPlaceableHeader placeableHeader = new WmfPlaceableHeader(this);
            // Rebuilds right and bottom from origin plus size, so x 0 and width 1000 give right
            // 1000. The placeable header stores each as a 16-bit value.
            placeableHeader.left = header.bounds.x;
            placeableHeader.top = header.bounds.y;
            placeableHeader.right = header.bounds.x + header.bounds.width;
            placeableHeader.bottom = header.bounds.y + header.bounds.height;
            placeableHeader.write(out);

            InflaterInputStream inflater = new InflaterInputStream(in);
            byte[] buf = new byte[32768];
            int readBytes;
            while ((readBytes = inflater.read(buf)) >= 0) {
                out.write(buf, 0, readBytes);
            }

            inflater.close();

            return out.toByteArray();

        } catch (IOException errIOExcep) {
            throw new HSLFException(errIOExcep);
        }
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public Bitmap renderInRect(RectF bitmaprectf) {
        Bitmap result = null;
        try {
            byte[] data = getData();
            ByteArrayInputStream is = new ByteArrayInputStream(data);
            AssetManager assetManager = null;
            if (context != null) {
                assetManager = context.getAssets();
            }
            // Sizes are truncated to whole pixels, and a missing context leaves the AssetManager
            // null.
            VectorDecoder wmfPic = new VectorDecoder(assetManager, is, VectorDecoder.TYPE_WMF, (int) bitmaprectf.width(), (int) bitmaprectf.height());
            Bitmap bitmap = wmfPic.getBitmap();
            if (bitmap == null)
                bitmap = null;
            result = bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public Bitmap renderAtSize(float width, float height) {
        // Sizes of -1 reach the decoder as -1 after truncation.
        return renderInRect(new RectF(0, 0, width, height));
    }

    @Override
    public void destroy() {
    }
}
