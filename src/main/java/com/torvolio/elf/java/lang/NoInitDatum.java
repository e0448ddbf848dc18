/*
 * Represents a property left with no initial value. It gives a NoInitDatumEditor that shows its
 * "None" value, offers a fresh instance as its default datum, and returns no initialization
 * string.
 */
package com.torvolio.elf.java.lang;

import java.awt.Component;

public class NoInitDatum extends PropertyDatum 
{
  static final long serialVersionUID = 2700935605878268977L;

  public NoInitDatum()
  {
  }

  public PropertyDatumEditor
  getEditor(PropertyInfo pi, PropertyDatum datum, Component forErrors)
  {
    return new NoInitDatumEditor(pi, (NoInitDatum)datum, forErrors);
  }

  public PropertyDatum
  getDefaultDatum(ObjectElf[] elves)
  {
    return new NoInitDatum();
  }

  public boolean 
  equals(Object o)
  {
    // Instances carry no state, so any two of them are equal.
    return o instanceof NoInitDatum;
  }

  public Object
  getPropertyValue()
  {
    return "None";
  }

  public String
  getInitializationString(PropertyInfo pi)
  {
     return null;
  }

  public String
  getDescription()
  {
    return "No Initialization";
  }
}
