/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.ImageIcon, written from its callers.
 * It hands on to javax.swing.ImageIcon and is a com.sun Icon.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

public class ImageIcon extends javax.swing.ImageIcon implements Icon {
	public ImageIcon(String filename) {
		super(filename);
	}
}
