/*
 * Decodes TIFF files through a decoder class that is loaded at runtime with the context's class
 * loader, calling its static methods by reflection via invokeNative. open must come first: it
 * resolves the class, makes sure the library is loaded and keeps the long handle that the
 * file-open call returns. getWidth, getHeight and readInto work on that handle, and close releases
 * it. decodeBitmap and decodeBitmapRegion run the whole sequence themselves: open, check the size,
 * read into an ARGB_8888 bitmap, scale it, and close the decoder in every exit path.
 */
package com.quaviza.tiff;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class TiffDecoder {

	/**
	 * Supplies the class loader that open uses; close sets it to null, so an instance cannot be
	 * opened again after it is closed.
	 */
	Context mContext = null;

	// from native code
	private long nativeHandle = 0;

	/**
	 * Set by open; every later reflective call goes to this class as a static method.
	 */
	private Class decoderClass = null;

	public TiffDecoder(Context ctx){
		mContext = ctx;
	}

	/**
	 * Tries the first class name and falls back to the second one. Returns false when neither
	 * loads, when the library-load call fails or returns null, or when the open call yields 0. The
	 * early returns leave the fields unchanged.
	 */
	public boolean open(String filePath)
	{
		boolean opened = false;

        Class<?> cls = null;
		ClassLoader loader = mContext.getClassLoader();
		
		try {
            cls = loader.loadClass("com.tencent.smtt.image.tiff.TiffDecoder");
		} catch(ClassNotFoundException e) {
            e.printStackTrace();
            try {
                cls = loader.loadClass("com.tencent.mtt.image.TiffDecoder");
            } catch (ClassNotFoundException ee) {
                e.printStackTrace();
            }
		}
		if (cls == null) {
			return false;
		}

		Object oLoaded = null;
		boolean loaded = false;
		oLoaded = invokeNative(cls, "loadLibraryIfNeed", null);
		// A null result means the reflective call failed, and it counts as not loaded.
		loaded = (oLoaded == null) ? false : (Boolean) oLoaded;
		if (!loaded) {
			return false;
		}
		
		Object ohandle = null;
        long nativeHandle = 0;

        ohandle = invokeNative(cls, "nativeTiffOpen", new Class[]{String.class}, filePath);
        nativeHandle = (ohandle == null) ? 0 : (Long) ohandle;

        opened = (nativeHandle != 0);

        // Both fields are written only once the open call has returned, so a failed open leaves a
        // zero handle.
        this.nativeHandle = nativeHandle;
        decoderClass = cls;

        return opened;
	}

	/**
	 * Returns 0 when no file is open or the reflective call fails, and callers treat a
	 * non-positive size as invalid. getHeight works the same way.
	 */
	public int getWidth()
	{
		int ret = 0;

		if ( nativeHandle != 0 ) {
			Object oRet = invokeNative(decoderClass, "nativeTiffGetWidth", new Class[]{long.class}, nativeHandle);
			ret = (oRet == null) ? 0 : (Integer) oRet;
		}

		return ret;
	}

	public int getHeight()
	{
		int ret = 0;

		if ( nativeHandle != 0 ) {
			Object oRet = invokeNative(decoderClass, "nativeTiffGetHeight", new Class[]{long.class}, nativeHandle);
			ret = (oRet == null) ? 0 : (Integer) oRet;
		}

		return ret;
	}

	/**
	 * Returns -1 without reading when nothing is open or the size is not positive. Otherwise it
	 * passes the handle, the target bitmap, the sample size and the four edges of rect as separate
	 * ints, and returns the decoder's result, or -1 if reflection fails. rect must be non-null
	 * once these checks pass.
	 */
	public int readInto(Bitmap destBitmap, int sampleSize, Rect rect) {
		int ret = -1;
		int width = getWidth();
		int height = getHeight();

		if (width <= 0 || height <= 0 || nativeHandle == 0) {
			return -1;
		}

		Object oRet = invokeNative(decoderClass, "nativeTiffGetBytes", new Class[]{long.class, Bitmap.class, int.class, int.class, int.class,  int.class, int.class},
				nativeHandle, destBitmap, sampleSize, rect.left, rect.top, rect.right, rect.bottom);

		ret = (oRet == null) ? -1 : (Integer) oRet;
		return ret;
	}

	
	/**
	 * Can be called more than once, because the native close runs only while the handle is nonzero
	 * and the fields are cleared afterwards.
	 */
	public void close() {
		if (nativeHandle != 0) {
			invokeNative(decoderClass, "nativeTiffClose", new Class[]{long.class}, nativeHandle );
		}
		nativeHandle = 0;
		decoderClass = null;
		mContext = null;
	}

	/**
	 * Finds the smallest i from 0 to 30 with 2^i >= value, and returns 31 if there is none. For
	 * value 3: 1<<1=2 is too small and 1<<2=4 fits, so it returns 2. Any value of 1 or less
	 * returns 0.
	 */
	public static int ceilLog2 (float value) {
		int i = 0;
		for (; i < 31; i++) {
			if ((1 << i) >= value) {
				break;
			}
		}

		return i;
	}

	/**
	 * Fits the whole image to the default display while keeping its aspect ratio, and may also
	 * enlarge it. For a 4000x3000 image on a 1080x1920 display: scale = min(0.27, 0.64) = 0.27, so
	 * the result is 1080x810.
	 */
	public static Bitmap decodeBitmap(Context ctx, String filePath) {
		Bitmap bitmap = null;
		if (ctx == null) {
			return null;
		}

		TiffDecoder decoder = new TiffDecoder(ctx);
		boolean openSuccess = decoder.open( filePath );
		
		boolean bGoodSrcRect = true;
		
        int srcWidth = decoder.getWidth();
        int srcHeight = decoder.getHeight();
        bGoodSrcRect &= (srcWidth > 0 && srcHeight > 0);

        // Both flags are already computed, so the non-short-circuit & is enough. The decoder is
        // closed before returning null.
        if ( !(openSuccess & bGoodSrcRect) ) {
            decoder.close();
            return null;
		}
        
        DisplayMetrics metrics = new DisplayMetrics();
		WindowManager manager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        display.getMetrics(metrics);
        
        float scale = Math.min((float)metrics.widthPixels / srcWidth, (float)metrics.heightPixels / srcHeight);
        
        Rect srcRect = new Rect(0, 0, srcWidth, srcHeight);
        
        Bitmap tmpBitmap = null;
        try {
        	// If this allocation throws OutOfMemoryError, tmpBitmap stays null and the method
        	// returns null.
        	tmpBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888 );
			// A negative result means the pixels were not read, so null is returned.
			if ( decoder.readInto( tmpBitmap, -1, srcRect ) >= 0 ) {
				bitmap = Bitmap.createScaledBitmap(tmpBitmap, Math.round(srcWidth * scale), Math.round(srcHeight * scale), true);
				// The temporary bitmap is recycled only when the scaled result is a different
				// object, so the bitmap that is returned is never recycled.
				if (!tmpBitmap.equals(bitmap)) {
					tmpBitmap.recycle();
				}
				tmpBitmap = null;
			} else {
				tmpBitmap.recycle();
				bitmap = null;
			}
		} catch (OutOfMemoryError e) {
			// 缩放失败时返回未缩放的位图
			bitmap = tmpBitmap;
			e.printStackTrace();
		} finally {
			decoder.close();
		}

        return bitmap;

	}
	
	/**
	 * Reads with a power-of-two sample size no larger than the downscale factor, then scales the
	 * sampled bitmap to the exact fit inside dstRectF. Example: a 4000x3000 image into 500x500
	 * gives scale 0.125 and ratio 8, so ceilLog2 is 3, sampleSize is 4, the temporary is 1000x750
	 * and the result is 500x375.
	 */
	public static Bitmap decodeBitmapRegion(Context ctx, String filePath, RectF dstRectF)
	{
		Bitmap bitmap = null;
		int width = 0;
		int height = 0;

		TiffDecoder decoder = new TiffDecoder(ctx);
		boolean openSuccess = decoder.open( filePath );
		
		boolean bGoodSrcRect = true;
		
		width = decoder.getWidth();
		height = decoder.getHeight();
		
		bGoodSrcRect &= (width > 0 && height > 0);

		if ( !(openSuccess & bGoodSrcRect) ) {
			decoder.close();
			return null;
		}

		float scale = Math.min(dstRectF.width() / width, dstRectF.height() / height);
		// The ratio works out to 1/scale. When scale >= 1, ceilLog2 returns 0, and the max makes
		// sampleSize equal 1.
		int scaleLog2 = Math.max(1, ceilLog2( width / (width * scale) ));
		
		Rect rect = new Rect(0, 0, width, height);
		int sampleSize = 1 << (scaleLog2 - 1);
		
		Bitmap tmpBitmap = null;
		try {
			// Rounds up, so the last partial sample still gets a pixel: a width of 4001 with
			// sample size 4 gives 1001.
			tmpBitmap = Bitmap.createBitmap((rect.width() + sampleSize - 1) / sampleSize,
	                (rect.height() + sampleSize - 1)  / sampleSize, Bitmap.Config.ARGB_8888);
			if ( decoder.readInto( tmpBitmap, sampleSize, rect ) >= 0 ) {
				bitmap = Bitmap.createScaledBitmap(tmpBitmap, Math.round(width * scale), Math.round(height * scale), true);
				if (!tmpBitmap.equals(bitmap)) {
					tmpBitmap.recycle();
				}
				tmpBitmap = null;
			} else {
				bitmap = null;
			}
		} catch (OutOfMemoryError e) {
			// 缩放失败时返回采样后的位图
			bitmap = tmpBitmap;
			e.printStackTrace();
		} finally {
			// Recycles the temporary bitmap when the read fails, but not when the OutOfMemoryError
			// path returns it, and not when it was already handed off and nulled.
			if (tmpBitmap != null && tmpBitmap != bitmap) {
				tmpBitmap.recycle();
			}
			decoder.close();
		}
		
		return bitmap;
	}
	
	/**
	 * Looks up a public method by name and parameter types and invokes it with a null receiver,
	 * which makes it a static call. A null types array means no parameters. Any Throwable is
	 * printed and yields null, and callers map null to 0, -1 or false.
	 */
	static Object invokeNative(Class<?> cls, String funcName, Class<?>[] types, Object... args) {
        Object result = null;

        try {
            Method method = cls.getMethod(funcName, types);
            method.setAccessible(true);
            result = method.invoke(null, args);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }
}
