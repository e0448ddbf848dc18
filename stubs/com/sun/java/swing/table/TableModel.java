/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * interface com.sun.java.swing.table.TableModel, written from its callers.
 * It hands on to javax.swing.table.TableModel.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing.table;

public interface TableModel extends javax.swing.table.TableModel {
}
