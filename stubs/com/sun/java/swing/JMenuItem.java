/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.JMenuItem, written from its callers.
 * It hands on to javax.swing.JMenuItem.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

public class JMenuItem extends javax.swing.JMenuItem {
}
