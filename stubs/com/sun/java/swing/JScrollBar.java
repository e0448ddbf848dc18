/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.JScrollBar, written from its callers.
 * It hands on to javax.swing.JScrollBar.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

public class JScrollBar extends javax.swing.JScrollBar {
	public JScrollBar(int orientation) {
		super(orientation);
	}
}
