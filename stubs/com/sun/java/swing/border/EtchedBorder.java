/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.border.EtchedBorder, written from its callers.
 * It hands on to javax.swing.border.EtchedBorder.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing.border;

public class EtchedBorder extends javax.swing.border.EtchedBorder {
	public EtchedBorder(int etchType, java.awt.Color highlight, java.awt.Color shadow) {
		super(etchType, highlight, shadow);
	}
}
