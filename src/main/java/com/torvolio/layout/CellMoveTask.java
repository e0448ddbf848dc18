package com.torvolio.layout;

import com.torvolio.app.Task;
import com.torvolio.elf.interfaces.ComponentInterface;

import java.awt.Rectangle;

/**
 * Undoable move of a component into a grid cell.
 */
public class CellMoveTask extends Task {

  LayoutCanvas view;
  LayoutModel  model;
  ComponentInterface  component;  // Component being moved.
  int          oldCell; // Old cell component was moved from.
  int          newCell; // New cell component was moved to.
  Rectangle   oldRect; // Old position of the component's rectangle (for undo).

  public CellMoveTask(LayoutCanvas pv, ComponentInterface c,int cell) {
    view = pv;
    component = c;
    newCell = cell;
  }

  public void doTask() {
    oldRect = view.getBounds(component);
    // dropComponentInCell returns the component's previous cell, or -1 if it had none.
    oldCell = view.dropComponentInCell(component, newCell);
  }

  public void undoTask() {
    // With no previous cell there is nowhere to drop it back, so the bounds saved in doTask are
    // restored instead.
    if (oldCell == -1) {
      // Component had no previous cell; restore its old bounds.
      view.setBounds(component, oldRect);
    }
    view.dropComponentInCell(component, oldCell);
  }

  public void redoTask() {
    doTask();
  }

}
