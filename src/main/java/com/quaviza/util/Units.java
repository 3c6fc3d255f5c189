/*
 * Converts between points, pixels and EMUs using fixed rates of 72 points and 96 pixels per inch,
 * and parses strings leniently.
 */
package com.quaviza.util;

public class Units {
    public static int pointsPerInch = 72;
    public static int pixelsPerInch = 96;
    /**
     * 96 / 72 gives about 1.333 pixels per point.
     */
    public static float pointsToPixels = (float) pixelsPerInch / pointsPerInch;
    /**
     * 914400 EMUs per inch divided by 96 gives 9525 EMUs per pixel.
     */
    public static int emusPerPixel = 914400 / pixelsPerInch;

    private static float percentScale = 100f;

    public static float parseEmuToPixels(String s) {
        // A null or unparseable string returns 0.
        float f = 0f;
        try {
            long emu = Long.parseLong(s);
            f = emu / (float) emusPerPixel;
        } catch (Exception e) {
        }
        return f;
    }

    public static float parseEmuOrDefault(String value, float defaultValue) {
        float f = defaultValue;
        if (value != null) {
            try {
                // Parsing as a float accepts fractional EMU strings; a bad number keeps the
                // default.
                f = Float.parseFloat(value);
                f = f / emusPerPixel;

            } catch (Exception e) {
            }
        }
        return f;
    }

    public static float emuToPixels(long emu) {
        float f = (float) emu / (float) emusPerPixel;
        return f;
    }

    public static float emuDoubleToPixels(double emu) {
        float f = (float) emu / (float) emusPerPixel;
        return f;
    }

    // Parses a whole number, converts it from points to pixels and divides it by 100.
    public static float parseLength(String length) {
        return parsePointsToPixels(length);
    }

    // Parses a whole number, converts it from points to pixels and divides it by 100.
    public static float parsePointsToPixels(String s) {
        Long l = 0L;
        try {
            l = Long.parseLong(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // "7200" gives 7200 * 1.333 / 100 = 96 pixels; a null or unparseable string counts as 0.
        return (float) ((l * pointsToPixels) / percentScale);
    }

    public static float pixelsToEmu(double size) {
        // Multiplies by 9525, the inverse of emuToPixels.
        return ((float) size * emusPerPixel);
    }
}
