package com.torvolio.app;

import java.awt.AWTEvent;
import java.awt.Frame;

/**
 * Registry event. When a window is added to, removed from or retitled
 * in the registry, an instance of this class is fired.
 *
 */
public class WindowRegistryEvent extends AWTEvent {

  //Registry constants
  public static final int WINDOWREGISTRY_FIRST  = 2017;
  /**
   * Ids run from 2017 to 2019, and the FIRST and LAST bounds bracket them.
   */
  public static final int ADD           = WINDOWREGISTRY_FIRST;
  public static final int DELETE        = WINDOWREGISTRY_FIRST + 1;
  public static final int RETITLE       = WINDOWREGISTRY_FIRST + 2;
  public static final int WINDOWREGISTRY_LAST   = WINDOWREGISTRY_FIRST + 2;
  
  Frame window;

  /**
   * Constructor.
   *
   * @param source The object raising the event.
   * @param id     The event id.
   * @param window The window to change the registration state of.
   */
  public WindowRegistryEvent(Object source, int id, Frame window) {
    super(source, id);
    this.window = window;
    // The event is created already consumed, in the same way as ViewUpdateEvent.
    consumed = true;
  }

  public Frame getWindow() {
    return window;
  }

  public void setWindow(Frame window) {
    this.window = window;
  }

}
