package com.torvolio.app;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A registry of all the frames a program is currently displaying.
 * Provides a means of iterating over all the frames. Can be
 * listened to so that " windows" menus can are kept up-to-date.
 *
 * Although this class inherit's from Vector, many Vector methods
 * bypass the listeners and shouldn't be used.
 */
public class WindowRegistry extends java.util.Vector {
  private transient Vector windowRegistryListeners;

  /**
   * Construct a WindowRegistry. Initially, the registry is empty.
   * To register, call registerWindow.
   *
   * @see #registerWindow(Frame)
   */
  public WindowRegistry() {
    super();
    // The listener list is created here, and the lazy getter only rebuilds it after
    // deserialisation, since the field is transient.
    windowRegistryListeners = new Vector();
  }

  /**
   * Register a window (ie add to registry list).
   *
   * @param w The window to be registered.
   */
  public void registerWindow(Frame w) {
    // Adding does not check for duplicates, so registering the same frame twice stores it twice
    // and fires two ADDs.
    addElement(w);
    processWindowRegistryEvent(new WindowRegistryEvent(this, WindowRegistryEvent.ADD, w));
  }

  /**
   * Unregister a window (ie remove from registry list).
   *
   * @param w The window to be unregistered.
   */
  public void unregisterWindow(Frame w) {
    // removeElement removes only the first match, and DELETE is fired even when the frame was not
    // present.
    removeElement(w);
    processWindowRegistryEvent(new WindowRegistryEvent(this, WindowRegistryEvent.DELETE, w));
  }

  /**
   * Tell listeners to change the title of the <quote>windows</quote> 
   * button.
   *
   * @param w The window to be retitled. */
  public void retitleWindow(Frame w) {
    // The registry itself is unchanged, and only the listeners update their labels.
    processWindowRegistryEvent(new WindowRegistryEvent(this, WindowRegistryEvent.RETITLE, w));
  }

  /*
   * Boilerplate Listener code following ...
   */

  /**
   * Meta-accessor for the list of WindowRegistryListeners
   * @return A List object to represent the set of listeners
   */
  protected Vector getWindowRegistryListeners() {
    if (windowRegistryListeners == null) {
      windowRegistryListeners = new Vector();
    }
    return windowRegistryListeners;
  }

  /**
   * Add a WindowRegistryListener to the set
   * @param listener The object to be notified
   */
  public void addWindowRegistryListener(WindowRegistryListener listener) {
    // Vector is synchronized anyway, but here we hold the lock real long:
    // Has to enforce uniqueness of list
    Vector v = getWindowRegistryListeners();
    // The whole check-then-add runs under one lock, so the same listener can never be added twice.
    synchronized(v) {
      if(listener != null) {
        if(!v.contains(listener)) v.addElement(listener);
      }
    }
  }

  /**
   * Remove a WindowRegistryListener from the set
   * @param listener The object to be disconnected from
   */
  public void removeWindowRegistryListener(WindowRegistryListener listener) {
    getWindowRegistryListeners().removeElement(listener);
  }
  
  /**
   * Fire a WindowRegistryEvent.
   *
   * @param e The WindowRegistryEvent to be fired.
   */
  protected void processWindowRegistryEvent(WindowRegistryEvent e) {
    // Make a clone to avoid messing with concurrency: 
    Vector v = (Vector)getWindowRegistryListeners().clone();
    // Iterating over a clone lets a listener unregister during the callback without disturbing
    // this loop.
    for(Enumeration enu = v.elements(); enu.hasMoreElements(); ) {
      WindowRegistryListener b = (WindowRegistryListener)enu.nextElement();
      b.windowRegistryChange(e);
    }
  }


}
