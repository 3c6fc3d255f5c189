package com.quaviza.history.input;

/**
 * Hears from a KeyboardVisibilityListener when the soft keyboard is shown (with the bottom and
 * top of the window's visible frame) or hidden.
 */
public interface KeyboardListener {
  void onShown(int bottom, int top);

  void onHidden();
}
