/*
 * BeanInfo for java.awt.Label that returns Component's introspected properties followed by text
 * and alignment, with alignment bound to LabelAlignEditor. Component, Label and the editor class
 * are resolved by name once at class initialisation and kept in static cache fields.
 */
package com.torvolio.beans.infos;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class LabelBeanInfo extends SimpleBeanInfo {
   
   public LabelBeanInfo() {
   }
   
   public PropertyDescriptor[] getPropertyDescriptors() {
      try {
	PropertyDescriptor[] superDescriptors;
	superDescriptors = 
Introspector.getBeanInfo(superClass).getPropertyDescriptors();
	PropertyDescriptor pd1;
	pd1 = new PropertyDescriptor("text", labelClass);
	PropertyDescriptor pd3;
	// Needs a matching getter and setter on Label, here getAlignment and setAlignment, or
	// IntrospectionException is thrown and rethrown as Error.
	pd3 = new PropertyDescriptor("alignment", labelClass);
	pd3.setPropertyEditorClass(editorClass);
	PropertyDescriptor myDescriptors[] = { pd1, pd3 };
	PropertyDescriptor ret[] = new 
PropertyDescriptor[superDescriptors.length +
							    myDescriptors.length];
	System.arraycopy(superDescriptors, 0, ret, 0,
			 superDescriptors.length);
	System.arraycopy(myDescriptors, 0, ret,
			 superDescriptors.length,
			 myDescriptors.length);
	return ret;
      } catch (IntrospectionException e) {
	throw new Error(e.toString());
      }
   }
   private static final  Class superClass = LabelBeanInfo.componentCache
     != null ? LabelBeanInfo.componentCache : (LabelBeanInfo.componentCache =
		     classForName("java.awt.Component"));
   private static final  Class labelClass = LabelBeanInfo.labelCache != null
		   ? LabelBeanInfo.labelCache : (LabelBeanInfo.labelCache = classForName("java.awt.Label"));
   /**
    * A missing editor class fails class initialisation with NoClassDefFoundError rather than
    * leaving alignment without an editor.
    */
   private static final  Class editorClass = LabelBeanInfo.labelAlignEditorCache
     != null ? LabelBeanInfo.labelAlignEditorCache : (LabelBeanInfo.labelAlignEditorCache =
		     classForName("com.torvolio.beans.specificeditors.LabelAlignEditor"));
   
   static Class classForName(String className) {
      try {
	return Class.forName(className);
      } catch (ClassNotFoundException e) {
	throw new NoClassDefFoundError(e.getMessage());
      }
   }
   
   static Class componentCache;
   static Class labelCache;
   static Class labelAlignEditorCache;
}
