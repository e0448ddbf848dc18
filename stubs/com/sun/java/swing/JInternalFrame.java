/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.JInternalFrame, written from its callers.
 * It hands on to javax.swing.JInternalFrame; its root pane is the com.sun JRootPane.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

public class JInternalFrame extends javax.swing.JInternalFrame {
	protected javax.swing.JRootPane createRootPane() {
		return new JRootPane();
	}

	public JRootPane getRootPane() {
		return (JRootPane)super.getRootPane();
	}
}
