/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.JTabbedPane, written from its callers.
 * It hands on to javax.swing.JTabbedPane. The tab title and icon methods are
 * declared here as well because JTabbedPaneElf finds them with getDeclaredMethod.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing;

public class JTabbedPane extends javax.swing.JTabbedPane {
	public void setTitleAt(int index, String title) {
		super.setTitleAt(index, title);
	}

	public String getTitleAt(int index) {
		return super.getTitleAt(index);
	}

	public void setIconAt(int index, Icon icon) {
		super.setIconAt(index, icon);
	}

	public Icon getIconAt(int index) {
		return (Icon)super.getIconAt(index);
	}
}
