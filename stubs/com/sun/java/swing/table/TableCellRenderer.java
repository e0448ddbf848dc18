/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * interface com.sun.java.swing.table.TableCellRenderer, written from its callers.
 * Its implementors take a com.sun JTable; the javax method hands on to that one.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing.table;

import com.sun.java.swing.JTable;

import java.awt.Component;

public interface TableCellRenderer extends javax.swing.table.TableCellRenderer {
	Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column);

	default Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		return getTableCellRendererComponent((JTable)table, value, isSelected, hasFocus, row, column);
	}
}
