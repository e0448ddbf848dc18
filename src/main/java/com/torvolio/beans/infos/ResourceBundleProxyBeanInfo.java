/*
 * Gives introspection of the resource bundle proxy class an explicitly empty property list. The
 * proxy class is loaded by name during class initialization.
 */
package com.torvolio.beans.infos;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ResourceBundleProxyBeanInfo extends SimpleBeanInfo {

	private final static Class beanClass = ResourceBundleProxyBeanInfo.resourceBundleProxyClassCache != null ? ResourceBundleProxyBeanInfo.resourceBundleProxyClassCache : 
		(resourceBundleProxyClassCache = loadClass ("com.torvolio.proxies.ResourceBundleProxy"));

	static Class resourceBundleProxyClassCache;

	/**
	 * An empty array, unlike null, tells the Introspector there are no properties, so it does not
	 * fall back to reflection.
	 */
	public PropertyDescriptor[] getPropertyDescriptors () { return new PropertyDescriptor[0]; }
				
	static Class loadClass (String name) {		
		try {	return Class.forName (name);	}	catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError (e.getMessage ());
		}
	}
}
