/*
 * Small stand-in for outside code that no registry serves: the pre-1.0 Swing
 * interface com.sun.java.swing.event.TableColumnModelListener, written from its callers.
 * Its implementors take the com.sun events; the javax methods wrap the event and
 * hand on to those.
 * The program picks javax.swing at run time, so it is needed for compiling.
 */
package com.sun.java.swing.event;

import javax.swing.table.TableColumnModel;

public interface TableColumnModelListener extends javax.swing.event.TableColumnModelListener {
	void columnAdded(TableColumnModelEvent e);

	void columnRemoved(TableColumnModelEvent e);

	void columnMoved(TableColumnModelEvent e);

	void columnMarginChanged(ChangeEvent e);

	void columnSelectionChanged(ListSelectionEvent e);

	default void columnAdded(javax.swing.event.TableColumnModelEvent e) {
		columnAdded(new TableColumnModelEvent((TableColumnModel)e.getSource(), e.getFromIndex(), e.getToIndex()));
	}

	default void columnRemoved(javax.swing.event.TableColumnModelEvent e) {
		columnRemoved(new TableColumnModelEvent((TableColumnModel)e.getSource(), e.getFromIndex(), e.getToIndex()));
	}

	default void columnMoved(javax.swing.event.TableColumnModelEvent e) {
		columnMoved(new TableColumnModelEvent((TableColumnModel)e.getSource(), e.getFromIndex(), e.getToIndex()));
	}

	default void columnMarginChanged(javax.swing.event.ChangeEvent e) {
		columnMarginChanged(new ChangeEvent(e.getSource()));
	}

	default void columnSelectionChanged(javax.swing.event.ListSelectionEvent e) {
		columnSelectionChanged(new ListSelectionEvent(e.getSource(), e.getFirstIndex(), e.getLastIndex(), e.getValueIsAdjusting()));
	}
}
