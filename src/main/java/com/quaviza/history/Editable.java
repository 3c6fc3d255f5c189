package com.quaviza.history;

/**
 * Something whose last edit can be taken back: UndoStack undoes the entry it pops.
 */
public interface Editable {
  void undo();
}
