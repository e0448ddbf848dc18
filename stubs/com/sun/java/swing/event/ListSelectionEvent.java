/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.event.ListSelectionEvent, written from its callers.
 * It hands on to javax.swing.event.ListSelectionEvent.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing.event;

public class ListSelectionEvent extends javax.swing.event.ListSelectionEvent {
	public ListSelectionEvent(Object source, int firstIndex, int lastIndex, boolean isAdjusting) {
		super(source, firstIndex, lastIndex, isAdjusting);
	}
}
