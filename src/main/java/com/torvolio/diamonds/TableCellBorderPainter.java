/*
 * Strategy for painting the border of cell (r, c) within cellBounds. The interface provides three
 * ready-made shared implementations as constants.
 */
package com.torvolio.diamonds;

import java.awt.Graphics;
import java.awt.Rectangle;

public interface TableCellBorderPainter {
	public static final TableCellBorderPainter BASIC = new BasicCellBorderPainter();
	public static final TableCellBorderPainter SELECTION_ONLY = new SelectionOnlyCellBorderPainter();
	public static final TableCellBorderPainter TREE = new TreeCellBorderPainter();
	public void paintCellBorder(Table t, TableModel m, int r, int c, Rectangle cellBounds, Graphics g);
}
