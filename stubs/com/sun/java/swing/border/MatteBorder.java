/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.border.MatteBorder, written from its callers.
 * It hands on to javax.swing.border.MatteBorder.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing.border;

public class MatteBorder extends javax.swing.border.MatteBorder {
	public MatteBorder(int top, int left, int bottom, int right, java.awt.Color matteColor) {
		super(top, left, bottom, right, matteColor);
	}
	public MatteBorder(int top, int left, int bottom, int right, com.sun.java.swing.Icon tileIcon) {
		super(top, left, bottom, right, tileIcon);
	}
}
