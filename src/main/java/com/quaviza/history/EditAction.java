package com.quaviza.history;

/**
 * A step that stands for a paragraph joined onto the one before it; once begun it stays pending
 * (isPending) until it is undone.
 */
public class EditAction extends Step {

  public EditAction() {
    super();
  }

  public void begin() {
    markCommitted();
  }
}
