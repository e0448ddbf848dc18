package com.torvolio.util;

import com.torvolio.debug.Debug;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Caches the methods of each class per finder instance, keyed by the Class object.
 */
public class ClassMethodFinder {

    //
    // Cache for storing classes and the list of its methods
    //
    private Hashtable cache;

    //
    // Return (after possibly creating it) the cache that maps classes to methods
    //
    protected Hashtable getCache() {
        // Created on first use. Two threads may both compute the methods for one class; the later
        // put replaces the earlier array.
        if (cache == null) {
            cache = new Hashtable();
        }
        return cache;
    }

    //
    // Retrieve the methods from the class c.  Cache this information internally for
    // performance reasons.
    //
    public Method[] getMethods(Class c) {
        Method[]           methods;
        Hashtable          cache;
        MethodDescriptor[] methodDesc;
        BeanInfo           beanInfo;

        Debug.assert_(c != null, "Null class for instrospection!");
        cache = getCache();

        methods = (Method[])(cache.get(c));

        if (methods != null) {
            return methods;
        }

        try {

            //
            // On the 1.1.2 jdk, use standard method finding instead of the introspector.
            //
            if ("1.1.2".equals(System.getProperty("java.version"))) {
                methods = c.getMethods();
                cache.put(c, methods);
                return methods;
            }

            beanInfo = Introspector.getBeanInfo(c);

            methodDesc = beanInfo.getMethodDescriptors();

            methods = new Method[methodDesc.length];

            for (int i=0; i<methods.length; i++) {
                methods[i] = methodDesc[i].getMethod();
            }

            cache.put(c, methods);

            return methods;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
