/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.DefaultComboBoxModel, written from its callers.
 * It hands on to javax.swing.DefaultComboBoxModel and is a com.sun ListModel.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

import java.util.Vector;

public class DefaultComboBoxModel extends javax.swing.DefaultComboBoxModel implements ComboBoxModel {
	public DefaultComboBoxModel() {
	}

	public DefaultComboBoxModel(Vector v) {
		super(v);
	}
}
