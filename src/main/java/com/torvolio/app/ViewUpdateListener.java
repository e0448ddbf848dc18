package com.torvolio.app;

import java.util.EventListener;

/**
 * The interface by which clients listen for view update events
 */
public interface ViewUpdateListener extends EventListener {
  
  /**
   * Receive a view Update event.
   *
   * @param e The view update event.
   */
  public void viewUpdated(ViewUpdateEvent e);
}
