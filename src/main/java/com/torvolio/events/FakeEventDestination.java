/*
 * Presents a bean property as an event destination. The given method is kept in a
 * SerializableMethod, the name comes from the PropertyInfo, and the property's type is the only
 * parameter type. It always reports itself valid and an event target, and it never casts.
 */
package com.torvolio.events;

import com.torvolio.elf.java.lang.PropertyInfo;

import java.lang.reflect.Method;

public class FakeEventDestination implements EventDestination {

   private SerializableMethod method;

   public FakeEventDestination(
      java.lang.reflect.Method method,
      PropertyInfo propertyInfo) {
      this.method = new SerializableMethod(method);
      pinfo = propertyInfo;
      stringRep = propertyInfo.getName();
   }

   public java.lang.reflect.Method getMethod() { return method.getMethod(); }

   public boolean isValid() { return true; }

   public boolean isEventTarget() { return true; }

   public void needsCasting(boolean doIt) {}

   public boolean doCast() { return false; }

   public boolean canAssignTo(Class retType) { return false; }

   /**
    * For a property named "text", this yields ".text()".
    */
   public String getDisplayString() {
      return new StringBuffer(".")
   	 .append(getName()).append("()").toString();
   }

   /**
    * Returns null when the wrapped method can't be resolved; otherwise returns its declared
    * exception types.
    */
   public Class[] getExceptions() {
      Method m = getMethod();
      return ((m != null) ? m.getExceptionTypes() : null);
   }

   public String getName() { return stringRep; }

   /**
    * One-element array holding the property type, read from the PropertyInfo's descriptor.
    */
   public Class[] getParams() {
      return new Class[] { pinfo.getDescription().getPropertyType()};
   }

   public String[] getParamsAsStrings() { return new String[] { "getParams", "asStrings" }; }

   public String[] getParamNames() { return new String[] { "getParam", "Names" }; }

   public String getParamDisplayString() {
      return String.valueOf(pinfo.getDescription().getPropertyType());
   }

   public String getListName() { return getName(); }

   private String stringRep;
   private String[] paramNames;
   private PropertyInfo pinfo;
}
