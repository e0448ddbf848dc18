package com.torvolio.app;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Simple mechanism for holding " listenable" booleans
 */
public class WatchableBoolean {

  /**
   * Simple value
   */
  private boolean value = false;

  /**
   * Vector of listeners
   */
  private transient Vector booleanListeners;
  
  /**
   * Bog standard accessor
   * @param value The new value to be set
   */
  public void setValue(boolean value) {
    // Setting the value it already holds fires nothing, so listeners hear only real changes.
    if (value == this.value) return;
    this.value = value;
    // Listeners run on the caller's thread before setValue returns.
    fireBooleanEvent(new BooleanEvent(this, this.value));
  }
  
  /**
   * Bog standard accessor
   * @return The current value
   */
  public boolean getValue() {
    return value;
  }
  
  /*
   * Boilerplate Listener code following ...
   */

  /**
   * Meta-accessor for the list of BooleanListeners
   * @return A List object to represent the set of listeners
   */
  protected Vector getBooleanListeners() {
    if (booleanListeners == null) {
      booleanListeners = new Vector();
    }
    return booleanListeners;
  }

  /**
   * Add a BooleanListener to the set
   * @param listener The object to be notified
   */
  public void addBooleanListener(BooleanListener listener) {
    // Vector is synchronized anyway, but here we hold the lock real long:
    // Has to enforce uniqueness of list
    Vector v = getBooleanListeners();
    // The whole check-then-add runs under one lock, so two threads cannot both add the same
    // listener.
    synchronized(v) {
      if(listener != null) {
        if(!v.contains(listener)) v.addElement(listener);
      }
    }
  }

  /**
   * Remove a BooleanListener from the set
   * @param listener The object to be disconnected from
   */
  public void removeBooleanListener(BooleanListener listener) {
    getBooleanListeners().removeElement(listener);
  }
  
  /**
   * Fire a BooleanEvent.
   *
   * @param e The BooleanEvent to be fired.
   */
  protected void fireBooleanEvent(BooleanEvent e) {
    // Make a clone to avoid messing with concurrency: 
    Vector v = (Vector)getBooleanListeners().clone();
    // Iterating over a clone lets a listener add or remove listeners during the callback without
    // disturbing this loop.
    for(Enumeration enu = v.elements(); enu.hasMoreElements(); ) {
      BooleanListener b = (BooleanListener)enu.nextElement();
      b.booleanChanged(e);
    }
  }
}
