/*
 * Reports for java.awt.Window exactly the property descriptors that introspection finds for
 * java.awt.Container, and adds none of its own.
 */
package com.torvolio.beans.infos;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class WindowBeanInfo extends SimpleBeanInfo {

    static Class windowClassCache, containerClassCache;
    private final static Class beanClass = windowClassCache != null ? windowClassCache : (windowClassCache = loadClass("java.awt.Window"));

    public PropertyDescriptor[] getPropertyDescriptors() {

        try {
            // Container is loaded on the first call and cached in a static field, and later calls
            // reuse the cached class.
            BeanInfo containerInfo = Introspector.getBeanInfo(containerClassCache != null ? containerClassCache :
                    (containerClassCache = loadClass("java.awt.Container")));

            return containerInfo.getPropertyDescriptors();
        } catch (IntrospectionException e) {
            // The introspection failure becomes an unchecked Error that holds only its toString
            // text.
            throw new Error(e.toString());
        }
    }

    static Class loadClass(String s) {

        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
