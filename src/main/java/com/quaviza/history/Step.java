/*
 * Holds a start..end range and an integer state, all -1 until set.
 */
package com.quaviza.history;

public class Step {
  static int lastId     = -1;
  
  public int start = -1;
  public int end   = -1;
  public int state      = -1;

  public Step() {
  }

  public void reset() {
    state = 0;
  }

  public void markCommitted() {
    state = 2;
  }

  /**
   * True only for state 2, as set by markCommitted.
   */
  public boolean isPending() {
    return (state == 2);
  }

}
