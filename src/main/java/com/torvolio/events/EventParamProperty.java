/*
 * Contract for one property of an event parameter, with its getter code, cast flag and design-time
 * value.
 */
package com.torvolio.events;

public interface EventParamProperty {

   public String getUserName();

   public void needsCasting(boolean doIt);

   public boolean doCast();

   public String getRunTimeGetter();

   public Object getDesignTimeObject(Object value);

   public Class getType();
}
