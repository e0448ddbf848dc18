/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.border.LineBorder, written from its callers.
 * It hands on to javax.swing.border.LineBorder.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing.border;

public class LineBorder extends javax.swing.border.LineBorder {
	public LineBorder(java.awt.Color color, int thickness) {
		super(color, thickness);
	}
}
