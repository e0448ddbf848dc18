package com.torvolio.app;

/**
 * An abstraction for storing information about a Visaj event.
 *
 */
public class VisajEvent implements VisajEvents {
  
  /**
   * An object holding information about the current document
   */
  DocumentContext dc;

  /**
   * A token to discriminate the type of the current event
   */
  VisajEvents.Type eventType;

  /**
   * Any associated data with the event
   */
  Object extradata;

  /**
   * Constructext a new VisajEvent
   * @param eventType A type code for the event
   * @param dc An object holding information about the current document
   */
  public VisajEvent(Type eventType, DocumentContext dc) {
    this.eventType = eventType;
    this.dc = dc;
  }

  /**
   * Access information about the current document relating to the event.
   * @return the document's context
   */
  public DocumentContext getDocumentContext() {
    return dc;
  }

  /**
   * Associate extra information with the event.
   * @param extradata an abstract data object to be associated with the event
   */
  public void setData(Object extradata) {
    this.extradata = extradata;
  } 

  /**
   * Access extra information associated with the event.
   * @return an abstract data object associated with the event
   */
  public Object getData() {
    return extradata;
  } 

  /**
   * Access the type of this event
   * @return the API-defined type of this event
   */
  public Type getEventType() {
    return eventType;
  }

  /**
   * Determine if the type of this event is the same as a given type
   * @param type 
   *          a specific event type
   * @return true if the given event type equals that of this event
   */
  public boolean equals(Type type) {
    // Only the numeric codes are compared, so a first-time type and its ordinary twin with the
    // same code count as equal.
    return eventType.equals(type);
  }

  /**
   * Does this event represent an update rather than a category of first-time activities
   * @return true if there is a record of this file being edtited before
   */
  public boolean isUpdate() {
    // First-time types such as PRE_FIRST_SAVE are the ones with the isfirst flag set, and only
    // they return false here.
    if (eventType.isNewFile()) {
      return false;
    }
    return true;
  }

  /**
   * An API-specific dispatcher for Visaj events
   */
  static VisajEventDispatcher ved = null;

  /**
   * Static method to provide access to the dispatcher
   * @param ved 
   *            the API's dispatcher value
   */
  public static void setVisajEventDispatcher(VisajEventDispatcher ved) {
    // The dispatcher is static, so one is shared by every event, and setting a new one replaces
    // the previous one.
    VisajEvent.ved = ved;
  }

  /**
   * An abstracted method to allow 'this' to be fired using the dispatcher
   */
  private void fire() {
    // With no dispatcher set, firing does nothing and no error is raised.
    if (ved == null) {
      return;
    }
    ved.fireVisajEvent(this);
  }
  
  /**
   * Static method to fire an event through the dispatcher, if one is set
   * @param ve
   *            The event to be fired
   */
  public static void monitor(VisajEvent ve) {
    // The caller must pass a non-null event, since fire() is called on it directly.
    ve.fire();
  }
}
