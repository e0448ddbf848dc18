/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * interface com.sun.java.swing.Icon, written from its callers.
 * It hands on to javax.swing.Icon.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

public interface Icon extends javax.swing.Icon {
}
