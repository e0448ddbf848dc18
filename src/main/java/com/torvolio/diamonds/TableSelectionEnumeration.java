/*
 * Walks the model's cells row by row and column by column, stopping at each selected one; row and
 * col hold the next hit, and the walk ends when row reaches getRows().
 */
package com.torvolio.diamonds;

import java.awt.Point;
import java.util.Enumeration;

class TableSelectionEnumeration implements Enumeration {
	private TableModel model;
	private int row = 0;
	private int col = 0;
	TableSelectionEnumeration(TableModel model) {
		this.model = model;
		findNext();
	}
	private void findNext() {
		int numRows = model.getRows();
		int numCols = model.getCols();
		while (row < numRows) {
			while (col < numCols) {
				if (model.isSelected(row, col))
					return;
				col++;
			}
			col = 0;
			row++;
		}
	}
	public boolean hasMoreElements() {
		if (row >= model.getRows())
			return false;
		return true;
	}
	public Object nextElement() {
		// col is moved past the returned cell before the next scan.
		Point p = new Point(col++, row);
		findNext();
		return p;
	}
}
