/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.JComboBox, written from its callers.
 * It hands on to javax.swing.JComboBox; its model is a com.sun ComboBoxModel.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

import java.util.Arrays;
import java.util.Vector;

public class JComboBox extends javax.swing.JComboBox {
	public JComboBox() {
		super(new DefaultComboBoxModel());
	}

	public JComboBox(Object[] items) {
		super(new DefaultComboBoxModel(new Vector(Arrays.asList(items))));
	}

	public ComboBoxModel getModel() {
		return (ComboBoxModel)super.getModel();
	}
}
