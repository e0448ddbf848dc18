package com.torvolio.app;

import java.util.EventListener;

/**
 * Interface for Window Registry Listeners.
 * Used to maintain the 
 * <quote>windows</quote> menu.
 */
public interface WindowRegistryListener extends EventListener {
  /**
   * Add/remove or retitle a window from the registry.
   *
   * @param e The WindowRegistryEvent.
   */
  public void windowRegistryChange(WindowRegistryEvent e);
}
