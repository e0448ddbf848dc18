/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.border.TitledBorder, written from its callers.
 * It hands on to javax.swing.border.TitledBorder.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing.border;

public class TitledBorder extends javax.swing.border.TitledBorder {
	public TitledBorder(Border border, String title, int titleJustification, int titlePosition, java.awt.Font titleFont, java.awt.Color titleColor) {
		super(border, title, titleJustification, titlePosition, titleFont, titleColor);
	}
}
