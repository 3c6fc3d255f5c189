/*
 * Holds an image file path and decodes it into a bitmap on request.
 */
package com.quaviza.layout;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageSource {
    public String filePath = null;

    public Bitmap bitmap = null;

    public void loadBitmap() {
        try {
            this.bitmap = BitmapFactory.decodeFile(this.filePath.replace("file://", ""));
        } catch (Exception|OutOfMemoryError e) {}
    }
}
