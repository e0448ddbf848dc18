package com.torvolio.app;

import java.util.EventObject;

/**
 * The event a WatchableBoolean sends to its listeners when its value changes
 */
public class BooleanEvent extends EventObject {
  /**
   * The value after the change, fixed when the event is made.
   */
  private boolean value;

  public BooleanEvent(Object source, boolean value) {
    super(source);
    this.value = value;
  }

  /**
   * @return The new value
   */
  public boolean getValue() {
    return value;
  }
}
