/*
 * Holds event set descriptors and matches them by listener type and by add and remove methods
 * rather than by identity. As a result, contains and remove act on a stored descriptor that agrees
 * with the given one in those three respects.
 */
package com.torvolio.events;

import java.beans.EventSetDescriptor;
import java.util.Enumeration;
import java.util.Vector;

public class EventSetList {

   private Vector list = new Vector();

   /**
    * Copies the array, in order, into a Vector sized to fit it.
    */
   public EventSetList(EventSetDescriptor[] sets) {
      list = new Vector(sets.length);
      for (int i = 0; i < sets.length; i++) list.addElement(sets[i]);
   }

   public EventSetList() {}

   public Enumeration elements() { return list.elements(); }

   public boolean isEmpty() { return list.isEmpty(); }

   public boolean contains(EventSetDescriptor event) {
      return (get(event) != null);
   }

   // call to remove the matching (if any) listener...
   public void remove(EventSetDescriptor event) {
      EventSetDescriptor toRemove = get(event);
      if (toRemove != null) list.removeElement(toRemove);
   }

   /**
    * Two descriptors match only when all three parts are equal: the add method, the remove method
    * and the listener type.
    */
   public boolean compare(EventSetDescriptor l, EventSetDescriptor r) {
      return (
         l.getAddListenerMethod().equals(r.getAddListenerMethod())
            && l.getRemoveListenerMethod().equals(r.getRemoveListenerMethod())
            && l.getListenerType().equals(r.getListenerType()));
   }

   // these should be hidden...  helper methods...
   protected EventSetDescriptor get(EventSetDescriptor event) {
      EventSetDescriptor result = null;
      Enumeration en = list.elements();
      while (en.hasMoreElements()) {
         EventSetDescriptor test = (EventSetDescriptor) en.nextElement();
         if (compare(test, event)) {
            result = test;
            break;
         }
      }
      return result;
   }
}
