/*
 * BeanInfo for java.awt.Container that returns Component's introspected properties followed by one
 * layout property on Container.
 */
package com.torvolio.beans.infos;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ContainerBeanInfo extends SimpleBeanInfo {
	public ContainerBeanInfo() {
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// The inherited list is whatever the Introspector reports for Component, including any
			// BeanInfo registered for it, not only Component's own getters.
			PropertyDescriptor[] superDescriptors = 
                      Introspector.getBeanInfo(componentCache != null ? componentCache : (componentCache = classForName("java.awt.Component"))).getPropertyDescriptors();
			PropertyDescriptor pd1;
			pd1 = new PropertyDescriptor("layout", beanClass);
			PropertyDescriptor myDescriptors[] = { pd1
            };
			// Inherited descriptors come first and layout last; with 10 inherited entries, layout
			// lands at index 10 of an 11-element array.
			PropertyDescriptor ret[] = 
                 new PropertyDescriptor[superDescriptors.length + myDescriptors
                 .length];
			System.arraycopy(superDescriptors, 0, ret, 0, superDescriptors.length
               );
			System.arraycopy(myDescriptors, 0, ret, superDescriptors.length, 
                           myDescriptors.length);
			return ret;
		} catch (IntrospectionException e) {
			throw new Error(e.toString());
		} 
	}
   
   private static final  Class beanClass = ContainerBeanInfo.containerCache!=null?ContainerBeanInfo.containerCache:(ContainerBeanInfo.containerCache=classForName("java.awt.Container"));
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

   static Class containerCache;
   static Class componentCache;

}
