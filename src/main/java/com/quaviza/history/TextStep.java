package com.quaviza.history;

/**
 * A step that also carries its text, which is empty by default.
 */
public class TextStep extends Step {
  public String text = "";

  public TextStep() {
    super();
  }

}
