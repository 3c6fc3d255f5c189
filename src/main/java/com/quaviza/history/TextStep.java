package com.quaviza.history;

/**
 * A step that also carries its text, which is empty by default.
 */
public class TextStep extends Step {
  public String text = "";
  private boolean insert = false;

  public TextStep() {
    super();
  }

  /**
   * The step inserted text from start to end.
   */
  public void markInsert() {
    insert = true;
  }

  /**
   * The step deleted the text from start to end.
   */
  public void markDelete() {
    insert = false;
  }

  public boolean isInsert() {
    return insert;
  }

}
