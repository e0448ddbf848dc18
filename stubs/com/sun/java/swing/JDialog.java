/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.JDialog, written from its callers.
 * It hands on to javax.swing.JDialog; its root pane is the com.sun JRootPane.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

public class JDialog extends javax.swing.JDialog {
	public JDialog(java.awt.Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	protected javax.swing.JRootPane createRootPane() {
		return new JRootPane();
	}

	public JRootPane getRootPane() {
		return (JRootPane)super.getRootPane();
	}
}
