/*
 * Holds the generated Java text for one property: the property name, a name, an initializer
 * expression and optional block definition lines. The translate layer sees it through
 * TranslatableProperty, which reads only the name and the initializer.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.translate.TranslatableProperty;

/** PropertyCode is a holder of java code representing a property. */
public class PropertyCode
                implements TranslatableProperty
{
  private String propertyName;
  private String name;
  private String initializer;
  private String[] blockDefinition;

  public PropertyCode(String propertyName, 
                      String name, 
                      String initializer)
  {
    setPropertyName(propertyName);
    setName(name);
    setInitializer(initializer);
  }

  public void
  setPropertyName(String propertyName)
  {
    this.propertyName = propertyName;
  }

  public String
  getPropertyName()
  {
    return propertyName;
  }

  public void
  setName(String name)
  {
    this.name = name;
  }

  public String
  getName()
  {
    return name;
  }

  public void
  setInitializer(String initializer)
  {
    this.initializer = initializer;
  }

  public String
  getInitializer()
  {
    return initializer;
  }

  public boolean 
  needsBlockDefinition()
  {
    // A block definition is needed exactly when one has been set, so setting null turns the need
    // off again.
    if (blockDefinition == null) 
      return false;
    return true;
  }


  public void setBlockDefinition(String[] blockDefinition)
  {
    this.blockDefinition = blockDefinition;
  }

  public String[] getBlockDefinition()
  {
    return blockDefinition;
  }

  ////////////////////////////////////////////////
  // TranslatableProperty Interface
  public String 
  getTRPropertyName()
  {
    // The translator is given name rather than propertyName.
    return getName();
  }

  public String 
  getTRPropertyInitializationString()
  {
    // Passes the initializer through unchanged, so a null initializer reaches the translator as
    // null.
    return getInitializer();
  }
}
