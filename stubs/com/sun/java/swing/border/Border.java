/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * interface com.sun.java.swing.border.Border, written from its callers.
 * It hands on to javax.swing.border.Border.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing.border;

public interface Border extends javax.swing.border.Border {
}
