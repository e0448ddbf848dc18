/*
 * BeanInfo for java.awt.Frame that appends iconImage, title and resizable to WindowBeanInfo's
 * descriptor list, and offers a helper that wraps a public no-argument Frame method in a
 * MethodDescriptor.
 */
package com.torvolio.beans.infos;

import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

public class FrameBeanInfo extends WindowBeanInfo {
    
// class methods
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Inherited descriptors from WindowBeanInfo keep their order ahead of the three Frame
            // properties.
            PropertyDescriptor[] superDescriptors = super.getPropertyDescriptors();
            PropertyDescriptor pd1;
            pd1 = new PropertyDescriptor("iconImage", beanClass);
            PropertyDescriptor pd2;
            pd2 = new PropertyDescriptor("title", beanClass);
            PropertyDescriptor pd3;
            pd3 = new PropertyDescriptor("resizable", beanClass);
            PropertyDescriptor myDescriptors[] = { pd1, pd2, pd3 };
            PropertyDescriptor ret[] = new PropertyDescriptor[superDescriptors.length + myDescriptors.length];
            System.arraycopy(superDescriptors, 0, ret, 0, superDescriptors.length);
            System.arraycopy(myDescriptors, 0, ret, superDescriptors.length, myDescriptors.length);
            return ret;
        } catch (IntrospectionException e) {
            throw new Error(e.toString());
        }
    }
    
/// methods
    public static MethodDescriptor method(String s) throws NoSuchMethodException, SecurityException {
        MethodDescriptor ret = null;
        try {
            // getMethod with no parameter types finds only a public method taking no arguments, on
            // Frame or a superclass; "pack" resolves, while a method that needs arguments does
            // not.
            Method m = (frameCache != null ? frameCache : (frameCache = classForName("java.awt.Frame"))).getMethod(s);
            ret = new MethodDescriptor(m);
        } catch (NoSuchMethodException e) {
            // A missing method is printed to standard error and the caller receives null rather
            // than an exception.
            System.err.println(e.toString());
        }
        return ret;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
// variables
    private static final  Class beanClass = FrameBeanInfo.frameCache != null
		? FrameBeanInfo.frameCache : (FrameBeanInfo.frameCache = classForName("java.awt.Frame"));
	static Class frameCache;

}
