/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.BoxLayout, written from its callers.
 * It hands on to javax.swing.BoxLayout.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

public class BoxLayout extends javax.swing.BoxLayout {
	public BoxLayout(java.awt.Container target, int axis) {
		super(target, axis);
	}
}
