/*
 * Canvas subclass that carries drawing state in public fields: x and y zoom factors (both 1 by
 * default), the owning Renderer, and an optional color-matrix filter.
 */
package com.quaviza.canvas;

import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;

import com.quaviza.shape.Renderer;

public class FilterCanvas extends Canvas {
  public float    zoomX              = 1f;
  public float    zoomY              = 1f;
  public Renderer host               = null;
  public ColorMatrixColorFilter colorFilter        = null;

  public FilterCanvas(Renderer host) {
    this.host = host;
  }

}
