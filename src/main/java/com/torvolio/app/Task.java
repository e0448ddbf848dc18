package com.torvolio.app;

/**
 * A task which can be done, undone and redone
 */
abstract public class Task {
  abstract public void doTask() throws Exception;
  abstract public void undoTask() throws Exception;
  /**
   * Redo is the same as doing the task again unless a subclass overrides it.
   */
  public void redoTask() throws Exception {
    doTask();
  }
  
}
