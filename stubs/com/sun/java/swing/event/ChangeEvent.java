/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.event.ChangeEvent, written from its callers.
 * It hands on to javax.swing.event.ChangeEvent.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing.event;

public class ChangeEvent extends javax.swing.event.ChangeEvent {
	public ChangeEvent(Object source) {
		super(source);
	}
}
