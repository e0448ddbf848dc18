/*
 * Callbacks TableModel uses to report structural, size and cell-repaint changes.
 */
package com.torvolio.diamonds;

import java.awt.Rectangle;

public interface TableModelListener {
	void addCells(TableModelEvent e);
	void sizeChanged(int where, int first, int last);
	void cellChanged(Rectangle r);
}
