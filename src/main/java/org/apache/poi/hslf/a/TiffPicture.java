/*
 * Renders TIFF pictures through a file. getData writes the image bytes to a file named from the
 * UID plus temp.tiff in the context's temp directory. renderInRect then has TiffDecoder decode a
 * region from that path. tempFileUid and tempFilePath carry state between calls, so a picture's
 * file is written once and reused by later renders.
 */
package org.apache.poi.hslf.a;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;

import com.quaviza.platform.ContextHelper;
import com.quaviza.tiff.TiffDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class TiffPicture extends RasterPicture {

    private ContextHelper context;

    public TiffPicture(ContextHelper context) {
        super();
        this.context = context;
    }

    /**
     * Stays empty until a write succeeds, and renderInRect returns null while it is empty.
     */
    String tempFilePath = "";
    /**
     * UID of the last write attempted, compared case-insensitively.
     */
    String tempFileUid = "";

    @Override
    public byte[] getData() {
        byte[] pictBytes = super.getData();

        byte[] uidBytes = getUidHex();
        String uidHex = "";
        if (uidBytes != null)
            uidHex = new String(uidBytes);
        // little-endian TIFF signature "II*\0"; the data is written to a temporary file once per source
        if (!tempFileUid.equalsIgnoreCase(uidHex)
                && pictBytes.length > 20
                && (pictBytes[0] & 0xFF) == 0x49
                && (pictBytes[1] & 0xFF) == 0x49
                && (pictBytes[2] & 0xFF) == 0x2A
                && (pictBytes[3] & 0xFF) == 0x00) {
            // Data that fails these checks is not written and is returned as is.
            String path = context.getTempDir();
            String fileName = uidHex + "temp.tiff";
            File file = new File(path, fileName);
            // Set before writing so a repeat call with the same UID skips the write. The catch
            // below clears it again, so a failed write is retried.
            tempFileUid = uidHex;
            if (isPlainName(fileName)) {
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(pictBytes);

                    tempFilePath = file.getAbsolutePath();

                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    tempFileUid = "";
                    tempFilePath = "";
                }
            }
        }
        return pictBytes;
    }

    private static boolean isPlainName(String name) {
        return name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0
                && !name.equals("..") && !name.equals(".");
    }

    @Override
    public int getType() {
        return 17;
    }

    @Override
    public Bitmap renderAtSize(float width, float height) {
        return renderInRect(new RectF(0, 0, width, height));
    }


    @Override
    public Bitmap renderInRect(RectF bitmaprectf) {
        Bitmap result = null;
        // Called for its side effect of creating the temporary file.
        getData();
        if (!TextUtils.isEmpty(tempFilePath)) {
            Bitmap bitmap = null;
            try {
                bitmap = TiffDecoder.decodeBitmapRegion(context.getApplicationContext(), tempFilePath, bitmaprectf);
                if (bitmap == null)
                    bitmap = null;
                result = bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
