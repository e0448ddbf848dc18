package com.torvolio.app;

import java.util.EventListener;

/**
 * The interface by which clients listen for changes of a WatchableBoolean
 */
public interface BooleanListener extends EventListener {
  /**
   * Called with the new value each time the watched boolean changes.
   */
  public void booleanChanged(BooleanEvent e);
}
