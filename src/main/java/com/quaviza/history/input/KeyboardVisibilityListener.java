/*
 * Infers soft keyboard visibility from global layout passes by comparing the root view's height
 * with the visible window frame. Callbacks begin only after attach. The keyboardVisible flag makes
 * reports fire only when the state flips, and every registered listener is told each time.
 */
package com.quaviza.history.input;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardVisibilityListener
    implements ViewTreeObserver.OnGlobalLayoutListener {
  private final View       view;
  private boolean          keyboardVisible;
  private final List       listeners = new LinkedList();
  private boolean          detached  = true;

  public KeyboardVisibilityListener(final View view) {
    this(view, false);
  }

  /**
   * Keyboard visibility listener. Tag any reciever on the view tree.
   * 
   * @param view
   *          The view tha the listener needs to be attached to.
   * @param keyboardVisible
   */
  public KeyboardVisibilityListener(final View view, boolean keyboardVisible) {
    this.view = view;
    this.keyboardVisible = keyboardVisible;
  }

  public void attach() {
    view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    detached = false;
  }

  @Override
  public void onGlobalLayout() {
    // After detach, a callback is still processed while the keyboard is marked visible, so that it
    // can be reported hidden.
    if (!detached || keyboardVisible) {
      final Rect rect = new Rect();
      view.getWindowVisibleDisplayFrame(rect);
      // Example: a 1920 px root with a visible frame of 0..1100 gives 820, which is over 200, so
      // the keyboard counts as shown. A difference of exactly 200 changes nothing.
      final int heightDiff = view.getRootView().getHeight()
          - (rect.bottom - rect.top);
      if (!keyboardVisible && heightDiff > 200) {
        keyboardVisible = true;
        notifyShown(rect.bottom, rect.top);
      } else if (keyboardVisible && heightDiff < 200) {
        keyboardVisible = false;
        notifyHidden();
      }
    }
  }

  public void detach(final View view) {
    // Below Jelly Bean the observer is not removed; the listener is only flagged as detached.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
    detached = true;
  }

  public void addListener(final KeyboardListener listener) {
    listeners.add(listener);
  }

  private void notifyShown(int top, int bottom) {
    for (Object element : listeners) {
      KeyboardListener listener = (KeyboardListener) element;
      if (listener != null) {
        listener.onShown(top, bottom);
      }
    }
  }

  private void notifyHidden() {
    for (Object element : listeners) {
      KeyboardListener listener = (KeyboardListener) element;
      if (listener != null) {
        listener.onHidden();
      }
    }
  }
}
