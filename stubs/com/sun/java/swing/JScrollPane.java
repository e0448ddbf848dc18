/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.JScrollPane, written from its callers.
 * It hands on to javax.swing.JScrollPane; its viewport and scroll bars are the
 * com.sun JViewport and JScrollBar.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

public class JScrollPane extends javax.swing.JScrollPane {
	protected javax.swing.JViewport createViewport() {
		return new JViewport();
	}

	public javax.swing.JScrollBar createHorizontalScrollBar() {
		return new JScrollBar(JScrollBar.HORIZONTAL);
	}

	public javax.swing.JScrollBar createVerticalScrollBar() {
		return new JScrollBar(JScrollBar.VERTICAL);
	}

	public JViewport getViewport() {
		return (JViewport)super.getViewport();
	}

	public JScrollBar getHorizontalScrollBar() {
		return (JScrollBar)super.getHorizontalScrollBar();
	}

	public JScrollBar getVerticalScrollBar() {
		return (JScrollBar)super.getVerticalScrollBar();
	}
}
