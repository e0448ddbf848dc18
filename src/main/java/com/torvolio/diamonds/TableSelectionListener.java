/*
 * Receives a SELECTION_CHANGED event each time TableModel sends a selection change.
 */
package com.torvolio.diamonds;

public interface TableSelectionListener {
	void selectionChanged(TableSelectionEvent ev);
}
