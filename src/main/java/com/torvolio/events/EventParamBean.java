/*
 * Contract for a value that an event binding's parameters can draw on: its type, user and
 * generated-code names, design-time value, nested beans and properties.
 */
package com.torvolio.events;

import com.torvolio.elf.java.lang.ObjectElf;

public interface EventParamBean {

   public EventParamBean[] getEventParamBeans();

   public Class getType();

   public String getUserName();

   public String getRunTimeName();

   public Object getDesignTimeValue(Object object);

   public EventParamProperty[] getEventParamProperties();

   // these values may be null...
   public ObjectElf getElf();
}
