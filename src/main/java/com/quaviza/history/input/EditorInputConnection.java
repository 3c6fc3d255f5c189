package com.quaviza.history.input;

import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;

public class EditorInputConnection extends BaseInputConnection {
  private InputEditor    editor         = null;
  private boolean        committed      = false;

  public EditorInputConnection(InputEditor targetView, boolean fullEditor) {
    super(targetView.getView(), false);
    editor = targetView;
  }

  /**
   * @param s
   *          The string to be appended.
   * @param position
   *          If greater than 1, the cursor is placed after. Otherwise, the
   *          position is placed at the end of the string.
   * @see android.view.inputmethod.BaseInputConnection#commitText(java.lang.CharSequence,
   *      int)
   */
  @Override
  public boolean commitText(CharSequence s, int position) {
    // Null text is ignored and returns true. With an editor attached, the cursor position argument
    // is not used.
    boolean retval = true;
    if (s != null) {
      if (editor != null) {
        editor.commit(s.toString());
        // Once set, this is never cleared, so every later ACTION_MULTIPLE event is consumed
        // without being inserted.
        committed = true;
      } else {
        retval = super.commitText(s, position);
      }
    }
    return retval;
  }

  /**
   * When an editor is attached, it deletes backwards instead.
   * 
   * @param beforeLength
   *          The number of characters before the cursor to be deleted.
   * @param afterLength
   *          The number of characters after the cursor to be deleted. The cursor
   *          will not move since only after the cursor is delete.
   * @see android.view.inputmethod.BaseInputConnection#deleteSurroundingText(int,
   *      int)
   */
  @Override
  public boolean deleteSurroundingText(int beforeLength, int afterLength) {
    boolean retval = true;
    if (editor != null) {
      // The editor deletes only before its cursor, so afterLength is not used.
      for (int i = 0; i < beforeLength; i++) {
        editor.deleteBack();
      }
      committed = true;
    } else {
      retval = super.deleteSurroundingText(beforeLength, afterLength);
    }
    return retval;
  }

  /**
   * @param event
   * @see android.view.inputmethod.BaseInputConnection#sendKeyEvent(android.view.KeyEvent)
   */
  @Override
  public boolean sendKeyEvent(KeyEvent event) {
    boolean retval = true;
    int keyCode=event.getKeyCode();
    switch (event.getAction()) {
    case KeyEvent.ACTION_DOWN:
      switch (keyCode) {
      case KeyEvent.KEYCODE_0:
      case KeyEvent.KEYCODE_1:
      case KeyEvent.KEYCODE_2:
      case KeyEvent.KEYCODE_3:
      case KeyEvent.KEYCODE_4:
      case KeyEvent.KEYCODE_5:
      case KeyEvent.KEYCODE_6:
      case KeyEvent.KEYCODE_7:
      case KeyEvent.KEYCODE_8:
      case KeyEvent.KEYCODE_9:
        if (editor != null) {
          // Digit key codes are consecutive. Example: KEYCODE_7 - KEYCODE_0 gives "7".
          editor.commit(String.valueOf(keyCode-KeyEvent.KEYCODE_0));
          return retval;
        }
        break;
      case KeyEvent.KEYCODE_DEL:
        if (editor != null) {
          editor.deleteBack();
          return retval;
        }
        break;
      default:
        break;
      }
      break;
    case KeyEvent.ACTION_MULTIPLE:
      if (committed) {
        return retval;
      }
      // Only multiple-key events with an unknown key code carry a character string.
      if (event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN) {
        final String s = event.getCharacters();
        if (editor != null && !s.isEmpty()) {
          editor.commit(s);
          return retval;
        }
      }
      break;
    default:
      break;
    }
    // Key-up events, keys that are not digits or delete, and any event with no editor attached go
    // to the base class.
    retval = super.sendKeyEvent(event);
    return retval;
  }

  /**
   * Returns an empty string if the underlying lookup throws.
   * @param startPosition
   * @param endPosition
   * @return The text after the cursor
   * @see android.view.inputmethod.BaseInputConnection#getTextAfterCursor(int, int)
   */
  @Override
  public CharSequence getTextAfterCursor(int startPosition, int endPosition) {
    // Returns an empty string if the base lookup throws.
    CharSequence retval="";
    try {
      retval=super.getTextAfterCursor(startPosition, endPosition);
    } catch (Throwable t) {
      t.printStackTrace();
    }
    return retval;
  }
}
