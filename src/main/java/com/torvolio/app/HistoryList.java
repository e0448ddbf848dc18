package com.torvolio.app;

import java.util.Vector;

/**
 * A bounded undo/redo history. Items before the cursor can be undone, items
 * from the cursor on can be redone.
 */
public class HistoryList {
  private Vector items = new Vector();
  /**
   * Invariant: 0 <= cursor <= items.size(). Items below the cursor can be undone, the rest redone.
   */
  private int cursor = 0;
  private int maxLength;

  public HistoryList() {
    this(20);
  }

  public HistoryList(int maxLength) {
    this.maxLength = maxLength;
  }

  public void setHistoryLength(int maxLength) {
    this.maxLength = maxLength;
    trim();
  }

  /**
   * Adds an item at the cursor. Items that could have been redone are
   * discarded, and the oldest items are dropped beyond the maximum length.
   */
  public void addItem(Object item) {
    // Cutting the vector at the cursor drops every item that could have been redone.
    items.setSize(cursor);
    items.addElement(item);
    cursor++;
    trim();
  }

  private void trim() {
    // The size check ends the loop when maxLength is negative. For example, with a maximum of 20,
    // adding a 21st item drops the oldest and moves the cursor from 21 back to 20.
    while (items.size() > maxLength && items.size() > 0) {
      items.removeElementAt(0);
      cursor--;
    }
    // Shrinking the length after undoing can remove items beyond the cursor's count, so the cursor
    // is clamped at zero.
    if (cursor < 0) cursor = 0;
  }

  /**
   * @return The item to undo, or null if there is none
   */
  public Object lastItem() {
    if (cursor == 0) return null;
    return items.elementAt(cursor - 1);
  }

  /**
   * @return The item to redo, or null if there is none
   */
  public Object nextItem() {
    if (cursor >= items.size()) return null;
    return items.elementAt(cursor);
  }

  public void goBack() {
    if (cursor > 0) cursor--;
  }

  public void goForward() {
    if (cursor < items.size()) cursor++;
  }
}
