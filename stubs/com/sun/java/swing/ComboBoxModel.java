/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * interface com.sun.java.swing.ComboBoxModel, written from its callers.
 * The model type of the com.sun JComboBox: a javax.swing.ComboBoxModel that is
 * also a com.sun ListModel, as the callers read it as either.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

public interface ComboBoxModel extends javax.swing.ComboBoxModel, ListModel {
}
