/*
 * Builds the property list for java.awt.Scrollbar: the descriptors that introspection finds for
 * java.awt.Component, followed by nine Scrollbar properties. The orientation property is bound to
 * a dedicated editor class. All three classes are loaded by name during class initialization and
 * cached in static fields. Any introspection failure surfaces as an unchecked Error.
 */
package com.torvolio.beans.infos;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ScrollbarBeanInfo extends SimpleBeanInfo {

	private final static Class superClass = ScrollbarBeanInfo.componentClassCache != null ? ScrollbarBeanInfo.componentClassCache : (componentClassCache = loadClass ("java.awt.Component"));
	private final static Class scrollbarClass = ScrollbarBeanInfo.scrollbarClassCache != null ? ScrollbarBeanInfo.scrollbarClassCache : (scrollbarClassCache = loadClass ("java.awt.Scrollbar"));
	private final static Class editorClass = ScrollbarBeanInfo.scrollbarOrientationEditorClassCache != null ? ScrollbarBeanInfo.scrollbarOrientationEditorClassCache :
		(scrollbarOrientationEditorClassCache = loadClass ("com.torvolio.beans.specificeditors.ScrollbarOrientationEditor")); 

	static Class componentClassCache, scrollbarClassCache, scrollbarOrientationEditorClassCache;

	public PropertyDescriptor[] getPropertyDescriptors() {		
		
		// Wraps the whole build, so any IntrospectionException becomes an Error that keeps only
		// the exception's toString text.
		try {

			// Component's descriptors come first in the result. With N of them, the Scrollbar
			// entries occupy indexes N to N+8.
			PropertyDescriptor [] superProperties = Introspector.getBeanInfo (superClass).getPropertyDescriptors ();

			// Each constructor looks up the matching getter and setter on Scrollbar and throws
			// IntrospectionException if either is missing.
			PropertyDescriptor 
                unitIncrement = new PropertyDescriptor ("unitIncrement", scrollbarClass),
				lineIncrement = new PropertyDescriptor ("lineIncrement", scrollbarClass),
				minimum = new PropertyDescriptor ("minimum", scrollbarClass),
				pageIncrement = new PropertyDescriptor ("pageIncrement", scrollbarClass),
				value = new PropertyDescriptor ("value", scrollbarClass),
				maximum = new PropertyDescriptor ("maximum", scrollbarClass),
				blockIncrement = new PropertyDescriptor ("blockIncrement", scrollbarClass),
				visibleAmount = new PropertyDescriptor ("visibleAmount", scrollbarClass),
				orientation = new PropertyDescriptor ("orientation", scrollbarClass);
					 // Only orientation gets a dedicated editor. The other properties use whatever
					 // editor the environment finds for their type.
					 orientation.setPropertyEditorClass(editorClass);
			
			PropertyDescriptor specificProperties [] = {
				unitIncrement, lineIncrement, minimum, pageIncrement, value, maximum,
				blockIncrement, visibleAmount, orientation
			};
	
			// Sized for both lists with no deduplication, so a name present in both lists would
			// appear twice.
			PropertyDescriptor wholeProperties [] = new PropertyDescriptor [specificProperties.length + superProperties.length];
	
			System.arraycopy (superProperties, 0, wholeProperties, 0, superProperties.length);
			System.arraycopy (specificProperties, 0, wholeProperties, superProperties.length, specificProperties.length);
	
			return wholeProperties;
		} 
		
		catch (IntrospectionException e) {	throw new Error (e.toString ());	}
		
	}
	
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError. When called from the static field
	 * initializers, that error aborts class initialization.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {

			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
