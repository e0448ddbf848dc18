/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.border.BevelBorder, written from its callers.
 * It hands on to javax.swing.border.BevelBorder.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing.border;

public class BevelBorder extends javax.swing.border.BevelBorder {
	public BevelBorder(int bevelType, java.awt.Color highlightOuter, java.awt.Color highlightInner, java.awt.Color shadowOuter, java.awt.Color shadowInner) {
		super(bevelType, highlightOuter, highlightInner, shadowOuter, shadowInner);
	}
}
