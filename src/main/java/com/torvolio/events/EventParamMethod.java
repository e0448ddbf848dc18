/*
 * Contract for a method on an event parameter, with its arguments, names and design-time value.
 */
package com.torvolio.events;

public interface EventParamMethod {

   public Class getType();

   public String getMethodName();

   public String getRunTimeName();

   public DestinationParams getMethodArgs();

   public Object getDesignTimeValue(Object object);
}
