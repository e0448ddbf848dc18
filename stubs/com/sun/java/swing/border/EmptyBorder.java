/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.border.EmptyBorder, written from its callers.
 * It hands on to javax.swing.border.EmptyBorder.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing.border;

public class EmptyBorder extends javax.swing.border.EmptyBorder {
	public EmptyBorder(java.awt.Insets insets) {
		super(insets);
	}
}
