/*
 * Holds one undo record: operation, chain flag, and position, -1 when unset.
 */
package com.quaviza.history;

public class Entry {
  public Editable operation=null;
  public boolean chained=false;
  public int position=-1;

  public Entry(){
  }
}
