/*
 * Supplies JavaBeans metadata for java.awt.List. It gives a bean descriptor that pairs List with a
 * customizer class, and 16- or 32-pixel icons. Both classes are loaded by name once, during class
 * initialization.
 */
package com.torvolio.beans.infos;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class ListBeanInfo extends SimpleBeanInfo {

	/**
	 * The cache is read through the class name so the forward reference compiles. During
	 * initialization the cache is still null, so loadClass runs and fills it.
	 */
	private final static Class beanClass = ListBeanInfo.listClassCache != null ? ListBeanInfo.listClassCache : (listClassCache = loadClass ("java.awt.List"));
	private final static Class customizerClass = ListBeanInfo.listCustomizerClassCache != null ? ListBeanInfo.listCustomizerClassCache : (listCustomizerClassCache = loadClass ("com.torvolio.beans.customizers.ListCustomizer"));
	
	static Class listClassCache;
	static Class listCustomizerClassCache; 
	
	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(beanClass, customizerClass);
	}
	
	public Image getIcon(int iconKind) {
	
		Image image = null;

		// Color and mono requests of the same size share one image. Any other kind returns null,
		// meaning no icon.
		switch (iconKind) {
			
			case BeanInfo.ICON_COLOR_16x16:	
			case BeanInfo.ICON_MONO_16x16:
				image = loadImage ("List16.gif");
			break;
			
			case BeanInfo.ICON_COLOR_32x32:
			case BeanInfo.ICON_MONO_32x32:
				image = loadImage ("List32.gif");
			break;
		} 

		return image;
	} 
	
	static Class loadClass (String s) {	
	
		try { return Class.forName (s); } catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage ());
		}
	}
}
