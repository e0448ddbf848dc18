/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * class com.sun.java.swing.table.AbstractTableModel, written from its callers.
 * It hands on to javax.swing.table.AbstractTableModel and is a com.sun TableModel.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing.table;

public abstract class AbstractTableModel extends javax.swing.table.AbstractTableModel implements TableModel {
}
