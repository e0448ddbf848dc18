/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * interface com.sun.java.swing.SwingConstants, written from its callers.
 * It hands on to javax.swing.SwingConstants.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

public interface SwingConstants extends javax.swing.SwingConstants {
}
