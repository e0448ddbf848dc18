/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.JFrame, written from its callers.
 * It hands on to javax.swing.JFrame; its root pane is the com.sun JRootPane.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

public class JFrame extends javax.swing.JFrame {
	public JFrame(String title) {
		super(title);
	}

	protected javax.swing.JRootPane createRootPane() {
		return new JRootPane();
	}

	public JRootPane getRootPane() {
		return (JRootPane)super.getRootPane();
	}
}
