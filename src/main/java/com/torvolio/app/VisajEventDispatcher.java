package com.torvolio.app;

/**
 * A visaj-specific dispatcher for broadcasting events
 */
public interface VisajEventDispatcher {
  /**
   * Definition of the API method
   * @param ve
   *            A VisajEvent that is being broadcast
   */
  void fireVisajEvent(VisajEvent ve);
}
