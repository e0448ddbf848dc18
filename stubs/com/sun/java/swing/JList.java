/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.JList, written from its callers.
 * It hands on to javax.swing.JList; getModel gives a com.sun ListModel.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class JList extends javax.swing.JList {
	/**
	 * A javax model comes back in a new proxy on each call, where the real JList returns the model
	 * itself.
	 */
	public ListModel getModel() {
		final javax.swing.ListModel m = super.getModel();
		if (m instanceof ListModel)
			return (ListModel)m;
		// a javax model set from outside, seen through the com.sun type
		return (ListModel)Proxy.newProxyInstance(ListModel.class.getClassLoader(), new Class[] {ListModel.class}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				return method.invoke(m, args);
			}
		});
	}
}
