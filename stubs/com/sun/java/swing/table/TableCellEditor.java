/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * interface com.sun.java.swing.table.TableCellEditor, written from its callers.
 * Its implementors take a com.sun JTable; the javax method hands on to that one.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing.table;

import com.sun.java.swing.JTable;

import java.awt.Component;

public interface TableCellEditor extends javax.swing.table.TableCellEditor {
	Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column);

	default Component getTableCellEditorComponent(javax.swing.JTable table, Object value, boolean isSelected, int row, int column) {
		return getTableCellEditorComponent((JTable)table, value, isSelected, row, column);
	}
}
