/*
 * BeanInfo for java.awt.Component that exposes a fixed list of ten properties and marks enabled as
 * expert. Each descriptor is built against Component itself, so its getter and setter are looked
 * up on every call.
 */
package com.torvolio.beans.infos;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ComponentBeanInfo extends SimpleBeanInfo {
   public ComponentBeanInfo() {}

   public PropertyDescriptor[] getPropertyDescriptors()
   {
      try
      {
         // Each PropertyDescriptor(name, class) looks up the accessors by bean naming, e.g.
         // background needs getBackground and setBackground; if one is missing it throws
         // IntrospectionException.
         PropertyDescriptor pd1 = new PropertyDescriptor("name", beanClass);
         PropertyDescriptor pd2 = new PropertyDescriptor("background", beanClass);
         PropertyDescriptor pd3 = new PropertyDescriptor("foreground", beanClass);
         PropertyDescriptor pd4 = new PropertyDescriptor("font", beanClass);
         PropertyDescriptor pd5 = new PropertyDescriptor("enabled", beanClass);
         PropertyDescriptor pd6 = new PropertyDescriptor("visible", beanClass);
         PropertyDescriptor pd7 = new PropertyDescriptor("locale", beanClass);
         PropertyDescriptor pd8 = new PropertyDescriptor("size", beanClass);
         PropertyDescriptor pd9 = new PropertyDescriptor("location", beanClass);
         PropertyDescriptor pd10 = new PropertyDescriptor("cursor", beanClass);
         pd5.setExpert(true);
         PropertyDescriptor ret[] = { pd1, pd2, pd3, pd4, pd5, pd6, pd7, pd8, pd9, pd10
            };
         return ret;
      }
      catch(IntrospectionException e)
      {
         // Rethrown as an unchecked Error because getPropertyDescriptors cannot declare the
         // checked exception.
         throw new Error(e.toString());
      }
   }

   /**
    * Resolved once at class initialisation; if Component cannot be loaded, classForName throws
    * NoClassDefFoundError.
    */
   private static final  Class beanClass = ComponentBeanInfo.componentCache!=null?ComponentBeanInfo.componentCache:(ComponentBeanInfo.componentCache=classForName("java.awt.Component"));

   static Class classForName(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch(ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   static Class componentCache;

}
