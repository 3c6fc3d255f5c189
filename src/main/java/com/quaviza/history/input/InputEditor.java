package com.quaviza.history.input;

import android.view.View;

/**
 * The editor that an EditorInputConnection types into: the view the input method serves, which
 * inserts committed text and deletes the character before its cursor.
 */
public interface InputEditor {
  View getView();

  void commit(String text);

  void deleteBack();
}
