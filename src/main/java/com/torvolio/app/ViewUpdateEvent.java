package com.torvolio.app;

import java.awt.AWTEvent;

/**
 * A class to represent a view update event
 */
public class ViewUpdateEvent extends AWTEvent {

  static final long serialVersionUID = -3644177823501040622L;
  /**
   * Ids run from 2011 to 2016, and the FIRST and LAST bounds bracket them so a range check covers
   * every view update id.
   */
  public static final int VIEWUPDATE_FIRST  	 = 2011;
  public static final int CLOSE        	 = VIEWUPDATE_FIRST;
  public static final int REFRESH      	 = VIEWUPDATE_FIRST + 1; // Reload the view
  public static final int REBUILD      	 = VIEWUPDATE_FIRST + 2; // Rebuild any data fields
  public static final int SET_SENSITIVITY = VIEWUPDATE_FIRST + 3; // Set command component sensitivity
  public static final int START_THINKING  = VIEWUPDATE_FIRST + 4; // Turn on busy cursor
  public static final int STOP_THINKING   = VIEWUPDATE_FIRST + 5; // Turn off busy cursor
  public static final int VIEWUPDATE_LAST  	 = STOP_THINKING;

  private DocumentWindow view;

  /**
   * Constructor.
   *
   * @param source The object raising the event.
   * @param id     The event id.
   */
  public ViewUpdateEvent(Object source, int id) {
    // The view defaults to null, so a listener must allow for getView() returning null.
    this(source, id, null);
  }

  /**
   * Constructor.
   *
   * @param source The object raising the event.
   * @param id     The event id.
   * @param view   The view relating to the event
   */
  public ViewUpdateEvent(Object source, int id, DocumentWindow view) {
    super(source, id);
    this.view = view;
    // The event is created already consumed, so AWT consumers see it as handled and it is only
    // delivered directly to ViewUpdateListeners.
    consumed = true;
  }

  public DocumentWindow getView() {
    return view;
  }

  public void setView(DocumentWindow view) {
    this.view = view;
  }
}
