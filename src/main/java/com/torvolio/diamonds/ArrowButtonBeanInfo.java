/*
 * Bean info for ArrowButton that reports DrawnButton's introspected properties plus an orientation
 * property tied to a dedicated editor class. Static initialisers resolve the three classes by
 * name, caching each in a package-level static field. getPropertyDescriptors joins the inherited
 * descriptors and the orientation one into a single array.
 */
package com.torvolio.diamonds;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ArrowButtonBeanInfo extends SimpleBeanInfo {
   /**
    * Static initialisers run in textual order, so the cache field declared below is still null
    * here and classForName runs. A missing class makes class initialisation fail with
    * NoClassDefFoundError.
    */
   private final static Class beanClass = 
      ArrowButtonBeanInfo.drawnButtonClass != null ? ArrowButtonBeanInfo.drawnButtonClass : (ArrowButtonBeanInfo.drawnButtonClass = classForName("com.torvolio.diamonds.DrawnButton"));
   private final static Class arrowClass = 
      ArrowButtonBeanInfo.arrowButtonClass != null ? ArrowButtonBeanInfo.arrowButtonClass : (ArrowButtonBeanInfo.arrowButtonClass = classForName("com.torvolio.diamonds.ArrowButton"));
   private final static Class editorClass = 
      ArrowButtonBeanInfo.arrowOrientationEditorClass != null ? ArrowButtonBeanInfo.arrowOrientationEditorClass : (ArrowButtonBeanInfo.arrowOrientationEditorClass = classForName("com.torvolio.beans.specificeditors.ArrowOrientationEditor"));
   static Class drawnButtonClass;
   static Class arrowButtonClass;
   static Class arrowOrientationEditorClass;
	public PropertyDescriptor[ ] getPropertyDescriptors() {
		try {
		// The inherited properties come from introspecting DrawnButton; orientation is appended as
		// the final element.
		PropertyDescriptor [] extraProp = Introspector.getBeanInfo(beanClass).getPropertyDescriptors();
		PropertyDescriptor [] orientation = {
			new PropertyDescriptor("orientation", arrowClass),
			};
		// The descriptor is built from ArrowButton's getOrientation and setOrientation pair, and
		// property sheets edit it with the named editor instead of a plain integer field.
		orientation[0].setPropertyEditorClass(editorClass);
  	    PropertyDescriptor[ ] properties = 
  	        new PropertyDescriptor[extraProp.length + orientation.length];
  	    System.arraycopy(extraProp, 0, properties, 0, extraProp.length);
  	    System.arraycopy(orientation, 0, properties, extraProp.length,
  	      orientation.length);
  	    return properties;
  	    }
  	    
  	  catch (IntrospectionException ie) { throw new Error(ie.toString());}
	  }
   /**
    * Utility method.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch(ClassNotFoundException e) {
         // Turns the checked exception into an error, so the static field initialisers need no try
         // block.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }}
