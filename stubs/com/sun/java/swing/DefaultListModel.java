/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.DefaultListModel, written from its callers.
 * It hands on to javax.swing.DefaultListModel and is a com.sun ListModel.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

public class DefaultListModel extends javax.swing.DefaultListModel implements ListModel {
}
