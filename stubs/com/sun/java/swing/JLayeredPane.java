/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.JLayeredPane, written from its callers.
 * It hands on to javax.swing.JLayeredPane. The layer and position methods are
 * declared here as well because JLayeredPaneElf finds them with getDeclaredMethod.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

import java.awt.Component;

public class JLayeredPane extends javax.swing.JLayeredPane {
	public void setLayer(Component c, int layer) {
		super.setLayer(c, layer);
	}

	public int getLayer(Component c) {
		return super.getLayer(c);
	}

	public void setPosition(Component c, int position) {
		super.setPosition(c, position);
	}

	public int getPosition(Component c) {
		return super.getPosition(c);
	}
}
