/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.JPanel, written from its callers.
 * It hands on to javax.swing.JPanel.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

public class JPanel extends javax.swing.JPanel {
}
