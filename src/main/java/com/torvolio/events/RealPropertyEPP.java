/*
 * Exposes a bean property, described by a PropertyInfo, as the source of an event parameter value.
 * Its name and type identify it, getRunTimeGetter gives the getter call text for generated code,
 * and getDesignTimeObject reads the current value from a live bean by reflection.
 */
package com.torvolio.events;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RealPropertyEPP
   implements EventParamProperty, Serializable
{
   static final long serialVersionUID = 8539066672358202672L;

   public RealPropertyEPP(
      com.torvolio.elf.java.lang.PropertyInfo propInfo) {
      myPropertyInfo   = propInfo;
   }

   public String getUserName() { return myPropertyInfo.getName(); }


   /**
    * Transient, so a deserialized instance always starts with casting off.
    */
   transient boolean needscast =  false;
   public void needsCasting(boolean b) { needscast = b; }
   public boolean doCast() {
      return (needscast ? true : false);
   }

   public String getRunTimeGetter() {
      PropertyDescriptor pd = myPropertyInfo.getDescription();
      // Produces the read method's name followed by (), e.g. getWidth(); the property must have a
      // read method.
      return new StringBuffer().
         append(pd.getReadMethod().getName()).
         append("()").
         toString();
   }

   public Object getDesignTimeObject(Object bean) {
      PropertyDescriptor pd = myPropertyInfo.getDescription();
      if (pd==null) return null;
      Method reader = pd.getReadMethod();
      if (reader==null) return null;
      // Calls the getter with no arguments; an access or invocation failure yields null, just as a
      // missing descriptor or getter does.
      try {
         return reader.invoke(bean,new Object[]{});
      } catch (IllegalAccessException e) {
      } catch (InvocationTargetException e) {
      }
      return null;
   }

   public Class getType() {
      return myPropertyInfo.getPropertyType();
   }

   public boolean equals(Object o) {
      if ( !(o instanceof RealPropertyEPP) )
      return false;
      RealPropertyEPP prop = (RealPropertyEPP)o;
      // Equal when the property names and property types match; the PropertyInfo objects
      // themselves are not compared.
      if ( prop.getUserName().equals(getUserName()) &&
      prop.getType().equals(getType()) )
      return true;
      else
      return false;
   }

   private com.torvolio.elf.java.lang.PropertyInfo myPropertyInfo;
}
