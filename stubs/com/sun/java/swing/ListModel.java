/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * interface com.sun.java.swing.ListModel, written from its callers.
 * It hands on to javax.swing.ListModel.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

public interface ListModel extends javax.swing.ListModel {
}
