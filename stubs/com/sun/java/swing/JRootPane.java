/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.JRootPane, written from its callers.
 * It hands on to javax.swing.JRootPane; its layered pane is the com.sun JLayeredPane.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

public class JRootPane extends javax.swing.JRootPane {
	protected javax.swing.JLayeredPane createLayeredPane() {
		JLayeredPane p = new JLayeredPane();
		p.setName(getName() + ".layeredPane");
		return p;
	}

	public JLayeredPane getLayeredPane() {
		return (JLayeredPane)super.getLayeredPane();
	}
}
