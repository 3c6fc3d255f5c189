/*
 * Keeps Step objects in the order they were added, under a text label. The list is raw, so each
 * read casts its element back to Step.
 */
package com.quaviza.history;

import java.util.ArrayList;
import java.util.List;

public class Batch {
  public String text = "";
  List steps = new ArrayList();

  public Batch() {
  }

  public boolean hasSteps() {
    return !steps.isEmpty();
  }

  public int size() {
    return steps.size();
  }

  public Step lastStep() {
    // Returns null rather than throwing when the batch has no steps.
    Step retval = steps.isEmpty() ? null : (Step) (steps.get(steps.size() - 1));
    return retval;
  }

  public void addStep(Step s) {
    steps.add(s);
  }

  public Step removeStepAt(int s) {
    return (Step) (steps.remove(s));
  }
}
