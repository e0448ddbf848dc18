/*
 * Abstract base for the value chosen for a bean property. Each kind supplies its editor,
 * initialization string, property value and description. It may also override defaults such as a
 * null property editor, a null type name or no need for a block definition. When the default
 * serialization throws, writeObject writes null in place of the datum and pushes a readable
 * message onto a static error stack shared by all datums. Messages accumulate until
 * resetErrorStack, and hasDataLoss and getDataLossInfo report what has gathered since then.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.util.ExternalProperty;

import java.awt.Component;
import java.beans.PropertyEditor;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Stack;

public abstract class PropertyDatum 
                implements Serializable
{
  static final long serialVersionUID = 2948151738955687785L;
  public static final Object NO_RUNTIME_VALUE = new Object();

  public PropertyDatum()
  {
  }

  public abstract PropertyDatumEditor 
  getEditor(PropertyInfo pi, PropertyDatum datum, Component forErrors);

  public PropertyEditor
    getPropertyEditor(PropertyInfo info)
  {
    return null;
  }

  public abstract String
  getInitializationString(PropertyInfo pi);

  public String[]
  getPossibleExceptions()
  {
    return null;
  }

  public abstract Object
  getPropertyValue();

  /**
   * Defaults to the property value, and subclasses may show something else.
   */
  public Object
  getDisplayValue()
  {
    return getPropertyValue();
  }

  public Object
  getDatumLogo()
  {
    return null;
  }

  public abstract String
  getDescription();

  public PropertyDatum
  getDefaultDatum(ObjectElf[] siblingElfs) {
    return null;
  }

  /**
   * A null here makes PropertyData fall back to the descriptor's property type name.
   */
  public String 
  getPropertyTypeName()
  {
    return null;
  }

  /**
   * The base accepts any PropertyDatum, so subclasses that hold state have to narrow the check.
   * Null is never equivalent.
   */
  public boolean 
  equivalent(Object o)
  {
    if (!(o instanceof PropertyDatum)) return false;
    return true;
  }

  /**
   * Static and shared by every datum. Null means nothing has been lost since the last reset.
   */
  static transient Stack errorStack = null;

  public static void
  resetErrorStack()
  {
    errorStack = null;
  }

  public static void
  pushError(String error)
  {
    if (errorStack == null) 
      errorStack = new Stack();
    errorStack.push(error);
  }

  public static boolean 
  hasDataLoss()
  {
    // Only pushError creates the stack, so a non-null stack holds at least one message.
    if (errorStack == null) 
      return false;
    return true;
  }

  public static Stack
  getDataLossInfo()
  {
    return errorStack;
  }

  private void
  writeObject(ObjectOutputStream out)
    throws IOException
  {
    // If default serialization fails, a null is written instead and
    // the lost value is recorded on the error stack.
    
    try {
      out.defaultWriteObject();

    } catch (Throwable t) {
      // Null takes the datum's place in the stream.
      out.writeObject(null);

      Object propVal = getPropertyValue();
      String intString = null;
      try {
        if (propVal != null) {
          intString = propVal.toString();
          // A value printing as x of class C gives x(C). The message then becomes x(C) (t), where
          // t is the exception text.
          intString = intString
                      + "(" + propVal.getClass().getName() + ")";
        }
      } catch (Throwable tt) {
	// toString may fail; the value is then reported as undefined.
      }
      if (intString == null)
        intString = "undefined";
      String message = intString
                       + " ("
		       + t.toString() 
		       + ")";
      pushError(message);
    }
  }

  static PropertyDatum
  convertExternalPropertyDatum(ExternalProperty extProp)
  {
    return null;
  }

  public boolean needsBlockDefinition() {
    return false;
  }

  public String[] getBlockDefinition() {
    return null;
  }
}
