/*
 * BeanInfo for java.awt.FlowLayout that lists the introspected properties of Object followed by
 * hgap, vgap and alignment, with alignment edited through FlowLayoutAlignEditor. The three classes
 * it uses are resolved by name once, at class initialisation, and kept in static cache fields.
 * getPropertyDescriptors builds a fresh array on each call.
 */
package com.torvolio.beans.infos;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class FlowLayoutBeanInfo extends SimpleBeanInfo {
    
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // For Object the Introspector reports the class property; those entries come first in
            // the result.
            PropertyDescriptor[] superDescriptors = Introspector.getBeanInfo(superClass).getPropertyDescriptors();
            PropertyDescriptor pd1;
            pd1 = new PropertyDescriptor("hgap", flowLayoutClass);
            PropertyDescriptor pd2;
            pd2 = new PropertyDescriptor("vgap", flowLayoutClass);
            PropertyDescriptor pd3;
            pd3 = new PropertyDescriptor("alignment", flowLayoutClass);
            // Attaches only the editor class; without it alignment would be edited with whatever
            // default editor exists for its int type.
            pd3.setPropertyEditorClass(editorClass);
            PropertyDescriptor myDescriptors[] = { pd1, pd2, pd3 };
            // Sized as inherited plus three; one inherited entry gives a four-element array with
            // hgap at index 1 and alignment at index 3.
            PropertyDescriptor ret[] = new PropertyDescriptor[superDescriptors.length + myDescriptors.length];
            System.arraycopy(superDescriptors, 0, ret, 0, superDescriptors.length);
            System.arraycopy(myDescriptors, 0, ret, superDescriptors.length, myDescriptors.length);
            return ret;
        } catch (IntrospectionException e) {
            throw new Error(e.toString());
        }
    }
    
   /**
    * Each cache field is assigned inside the matching final field's initialiser, so the first
    * resolution fills both at once.
    */
   private static final  Class superClass = FlowLayoutBeanInfo.objectCache != null
                                                   ? FlowLayoutBeanInfo.objectCache
                                                   : (FlowLayoutBeanInfo.objectCache = classForName("java.lang.Object"));
   
   private static final  Class flowLayoutClass = FlowLayoutBeanInfo.flowLayoutCache != null
                                                   ? FlowLayoutBeanInfo.flowLayoutCache
                                                   : (FlowLayoutBeanInfo.flowLayoutCache = classForName("java.awt.FlowLayout"));
   
   private static final  Class editorClass = FlowLayoutBeanInfo.flowLayoutAlignEditorCache != null
                                                   ? FlowLayoutBeanInfo.flowLayoutAlignEditorCache
                                                   : (FlowLayoutBeanInfo.flowLayoutAlignEditorCache = classForName("com.torvolio.beans.specificeditors.FlowLayoutAlignEditor"));
   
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

   static Class objectCache;
   static Class flowLayoutCache;
   static Class flowLayoutAlignEditorCache;
}
