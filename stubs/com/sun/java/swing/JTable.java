/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.JTable, written from its callers.
 * It hands on to javax.swing.JTable; getModel gives a com.sun TableModel.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

import com.sun.java.swing.table.TableModel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class JTable extends javax.swing.JTable {
	/**
	 * The default javax model comes back in a new proxy on each call, where the real JTable
	 * returns the model itself.
	 */
	public TableModel getModel() {
		final javax.swing.table.TableModel m = super.getModel();
		if (m instanceof TableModel)
			return (TableModel)m;
		// a javax model (such as the default one), seen through the com.sun type
		return (TableModel)Proxy.newProxyInstance(TableModel.class.getClassLoader(), new Class[] {TableModel.class}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				return method.invoke(m, args);
			}
		});
	}
}
