package com.quaviza.canvas;

import android.graphics.Color;

public class ColorConverter {
  /**
   * Exponent for the sRGB/linear conversion. Example: sRGB 128 gives (128/255)^2.3 * 100000, about
   * 20490 linear.
   */
  private static double gamma        = 2.3f;
  private static double inverseGamma = 1.0f / gamma;
  // Color Format
  // 0: sRGB
  // 1: RGB Linear
  // 2: HSL
  private int           mode         = 0;
  private double        alpha        = -1;
  private double        red          = -1;
  private double        green        = -1;
  private double        blue         = -1;
  private double[]      hsl          = new double[] { 0, 0, 0 };

  /**
   * @param argb
   *          The color to represent
   */
  public ColorConverter(int argb) {
    // NOTE: alpha, red, green, and blue are stored in sRGB
    mode = 0; // RGB Format
    alpha = Color.alpha(argb);
    red = Color.red(argb);
    green = Color.green(argb);
    blue = Color.blue(argb);
  }

  /**
   * @param h
   *          The hue in units of 1/100000
   * @param s
   *          The saturation in units of 1/1000
   * @param l
   *          The luminance in units of 1/1000
   */
  public ColorConverter(int h, int s, int l) {
    // NOTE: hue, saturation, and lumunance is being stored in its own values
    mode = 2; // HSL
    // Example: h = 12000000 gives 120 degrees.
    hsl[0] = h / 100000.0;
    hsl[1] = s / 1000.0;
    hsl[2] = l / 1000.0;
  }

  void toHsl() {
    if (mode == 0) {
      // Convert to HSL Format
      mode = 2;
      double r = red / 255.0;
      double g = green / 255.0;
      double b = blue / 255.0;

      double min = Math.min(r, Math.min(g, b));
      double max = Math.max(r, Math.max(g, b));

      double h = 0f;
      if (max == min) {
        h = 0;
      } else if (max == r) {
        // Adding 360 before the modulo keeps hues in 0..360. Example: r=1, g=0, b=0.5 gives 360 -
        // 30 = 330.
        h = ((360 + 60 * (g - b) / (max - min)) % 360);
      } else if (max == g) {
        h = (120 + 60 * (b - r) / (max - min));
      } else if (max == b) {
        h = (240 + 60 * (r - g) / (max - min));
      }

      double s = 0f;
      double l = (max + min) / 2.0;
      if (max == min) {
        s = 0;
      } else if (l <= .5f) {
        s = (max - min) / (max + min);
      } else {
        s = (max - min) / (2 - max - min);
      }

      // Normalize the input
      hsl[0] = h;
      // Saturation and lightness are kept on a 0..100 scale here, which toRgb divides back by 100.
      hsl[1] = s * 100.0;
      hsl[2] = l * 100.0;
    } else if (1 == mode) {
      // Convert to sRGB first before converting to HSL
      toRgb();
      // toRgb leaves mode at 0, so this recursive call takes the sRGB branch and ends.
      toHsl();
    }
  }

  /**
   * Callers pass h within one third of 0..1, so a single wrap is enough to bring it back into
   * range.
   */
  private static double hueToRgb(double p, double q, double h) {
    if (h < 0)
      h += 1;

    if (h > 1)
      h -= 1;

    if (6 * h < 1) {
      return p + ((q - p) * 6 * h);
    }

    if (2 * h < 1) {
      return q;
    }

    if (3 * h < 2) {
      return p + ((q - p) * 6 * ((2 / 3.0) - h));
    }

    return p;
  }

  /**
   * Translate the HSL to RGB
   */
  void toRgb() {
    if (2 == mode) {
      // Convert the HSL value to sRGB
      mode = 0;
      double h = hsl[0];
      double s = hsl[1];
      double l = hsl[2];

      // Normalize
      h = (h % 360) / 360.0;
      s = s / 100.0;
      l = l / 100.0;

      // Calculate RGB
      double q;
      if (l < 0.5)
        q = l * (1 + s);
      else
        q = (l + s) - (s * l);
      double p = 2 * l - q;

      // Range must be between and including 0 and 1
      double r = Math.max(0, hueToRgb(p, q, h + (1 / 3.0)));
      double g = Math.max(0, hueToRgb(p, q, h));
      double b = Math.max(0, hueToRgb(p, q, h - (1 / 3.0)));
      r = Math.min(r, 1);
      g = Math.min(g, 1);
      b = Math.min(b, 1);

      // sRGB
      red = r * 255.0;
      green = g * 255.0;
      blue = b * 255.0;
    } else if (1 == mode) {
      // Convert linear RGB back to sRGB.
      mode = 0;
      // Linear values are in units of 1/100000. Brightness changes can push them past 100000, so
      // each channel is capped at 255.
      red = Math.min(255, Math.pow(red / 100000.0, inverseGamma) * 255);
      green = Math.min(255, Math.pow(green / 100000.0, inverseGamma) * 255);
      blue = Math.min(255, Math.pow(blue / 100000.0, inverseGamma) * 255);
    }
  }

  /**
   * Translate the SRGB value to linear RGB values
   */
  void toLinear() {
    if (2 == mode) {
      // First convert to RGB before linear
      toRgb();
      toLinear();
    } else if (mode == 0) {
      // The color is held as an sRGB triplet.
      mode = 1;
      // Calculate the linear value from the sRGB value. The sRGB value is in the
      // range of 0 to 255
      red = Math.pow(red / 255.0, gamma) * 100000;
      green = Math.pow(green / 255.0, gamma) * 100000;
      blue = Math.pow(blue / 255.0, gamma) * 100000;
    }
  }

  /**
   * Multiply the alpha by the given factor and clamp it to 0..255.
   * 
   * @param factor
   *          The factor in units of 1/100000, or -1 for none
   */
  public void multiplyAlpha(int factor) {
    // -1 leaves alpha unchanged. Example: 50000 halves alpha, and 200000 doubles it but caps it at
    // 255.
    if (factor != -1) {
      alpha = alpha * (factor / 100000.0);
      alpha = Math.min(255, Math.max(0, alpha));
    }
  }

  /**
   * Apply the multiply brightness to the given factor
   * 
   * @param factor
   *          The multiply brightness to be applied
   */
  public void multiplyBrightness(int factor) {
    // Both values mean no change, so the color stays in its current form with no conversion.
    if ((factor == -1) || (factor == 100000)) {
      return;
    }

    toLinear();

    float f = factor / 100000f;

    red *= f;
    green *= f;
    blue *= f;
  }

  /**
   * Apply the brightness value For each element, take max-(max-c)*factor as the
   * final output
   * 
   * @param factor
   *          The screen factor to be applied
   */
  public void screenBrightness(int factor) {
    if (factor == -1) {
      factor = 100000;
    }

    if (factor == 100000)
      return;

    toLinear();

    float f = factor / 100000f;
    // Perform the screen brightness for each value.
    red = 100000 - (100000 - red) * f;
    green = 100000 - (100000 - green) * f;
    blue = 100000 - (100000 - blue) * f;
  }

  /**
   * Add the given lum value to the lumanance value of the given color
   * 
   * @param lum
   *          The lumanance to add to the color
   */
  public void addLightness(int lum) {
    if (lum == -1) {
      lum = 0;
    }

    if (lum != 0) {
      toHsl();
      // The offset is in units of 1/1000 and is not clamped here. toRgb only clamps the resulting
      // channels.
      hsl[2] += lum / 1000.0;
    }
  }

  /**
   * Scale the lumanance value with the given scale factor
   * 
   * @param lum
   *          The scale factor to apply
   */
  public void scaleLightness(int lum) {
    if (lum == -1) {
      lum = 100000;
    }

    if ((lum != 100000)) {
      toHsl();
      hsl[2] *= lum / 100000.0;
    }
  }

  /**
   * Add the given saturation value to the saturation value of the given color
   * 
   * @param saturation
   *          The saturation to add to the color
   */
  public void addSaturation(int saturation) {
    if (saturation == -1) {
      saturation = 0;
    }

    if (saturation != 0) {
      toHsl();
      hsl[1] += saturation / 1000.0;
    }
  }

  /**
   * Scale the saturation value with the given scale factor
   * 
   * @param saturation
   *          The scale factor to apply
   */
  public void scaleSaturation(int saturation) {
    if (saturation == -1) {
      saturation = 100000;
    }

    if ((saturation != 100000)) {
      toHsl();
      hsl[1] *= saturation / 100000.0;
    }
  }

  /**
   * Add the given hue value to the hue value of the given color
   * 
   * @param offset
   *          The hue to add to the color
   */
  public void addHue(int offset) {
    if (offset == -1) {
      offset = 0;
    }

    if (offset != 0) {
      toHsl();
      hsl[0] += offset / 1000.0;
    }
  }

  /**
   * Scale the hue value with the given scale factor
   * 
   * @param factor
   *          The scale factor to apply
   */
  public void scaleHue(int factor) {
    if (factor == -1) {
      factor = 100000;
    }

    if ((factor != 100000)) {
      toHsl();
      hsl[0] *= factor / 100000.0;
    }
  }

  /**
   * Return the java sRGB value associated with this instance of the color
   * 
   * @return The color as an ARGB int
   */
  public int getColor() {
    // Converts from linear or HSL first. The casts truncate, so 254.9 becomes 254.
    toRgb();
    return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
  }

}
