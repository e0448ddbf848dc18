/*
 * Event destination for an assignment instead of a method call: it has no Method, takes one
 * parameter of the assigned class named expression, shows as " = [expression]" and never casts.
 */
package com.torvolio.events;

import java.lang.reflect.Method;

public class AssignEventDestination implements EventDestination {

  private Class assignClass;
  public boolean isEventTarget(){return true;}

  public Method getMethod() {return (Method) null;}
  public AssignEventDestination(Class assignClass) {
    this.assignClass = assignClass;
  }
  
  public boolean isValid() {return true;}

  public String getName() {return " = "; }

  /**
   * The flag is dropped, so doCast stays false.
   */
  public void needsCasting(boolean cast) {
    //ignore
  }
  // Obviate any chance of casting on an assign operation
  public boolean doCast() {
    return false;
  }

  public boolean canAssignTo(Class c) {
    // With String as the assigned class, c of Object gives true and the reverse gives false.
    return c.isAssignableFrom(assignClass);
  }
    
  public Class[] getExceptions() {
    return null;
  }

  public Class[] getParams() {
    return new Class[] { assignClass };
  }

  public String[] getParamsAsStrings() {
    return new String[] { assignClass.getName() };
  }

  public String[] getParamNames() {
    return new String[] { "expression" };
  }

  public String getParamDisplayString() {
    return "[expression]";
  }

  public String getDisplayString() {
    return " = [expression]";
  }

}
