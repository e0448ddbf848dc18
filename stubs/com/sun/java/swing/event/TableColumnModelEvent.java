/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.event.TableColumnModelEvent, written from its callers.
 * It hands on to javax.swing.event.TableColumnModelEvent.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing.event;

import javax.swing.table.TableColumnModel;

public class TableColumnModelEvent extends javax.swing.event.TableColumnModelEvent {
	public TableColumnModelEvent(TableColumnModel source, int from, int to) {
		super(source, from, to);
	}
}
