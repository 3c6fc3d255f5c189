package com.quaviza.history;

import com.quaviza.platform.ContextHelper;

import java.util.ArrayList;

public class UndoStack {
  private ArrayList pool = new ArrayList();

  public UndoStack() {
  }

  public void push(Editable e, boolean chained, int position) {
    Entry entry = new Entry();
    entry.operation = e;
    entry.chained = chained;
    entry.position = position;
    pool.add(entry);
  }

  // The undo stack is cached in slot 1 of the context helper.
  public static void attach(ContextHelper ch) {
    ch.putCached(1, new UndoStack());
  }

  public static UndoStack get(ContextHelper ch) {
    return (ch == null) ? null : (UndoStack)ch.getCached(1);
  }

  /**
   * Does nothing if no stack has been attached to the helper.
   */
  public static void push(ContextHelper ch, Editable e, boolean chained, int position) {
    UndoStack us = get(ch);
    if (us != null) {
      us.push(e, chained, position);
    }
  }

  /**
   * Pops and undoes entries until one is not chained. It returns that entry, or null if the
   * stack ran out during the chain.
   */
  public Entry popChained() {
    Entry e = removeLast();
    if (e != null) {
      e.operation.undo();
      if (e.chained) {
        e = popChained();
      }
    }
    return e;
  }

  public static Entry pop(ContextHelper ch) {
    UndoStack us = get(ch);
    return (us != null) ? us.popChained() : null;
  }

  public int size() {
    return pool.size();
  }

  /**
   * Only removal is synchronized; push adds to the pool without locking.
   */
  public synchronized Entry removeLast() {
    return pool.isEmpty() ? null : (Entry) pool.remove(pool.size() - 1);
  }
}
