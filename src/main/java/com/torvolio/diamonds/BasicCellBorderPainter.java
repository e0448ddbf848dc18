/*
 * Paints one table cell. It fills the whole cell in the colour already set on the Graphics and
 * outlines it in gray. If the model marks the cell as current, it overlays an inset fill in the
 * table's current-cell colour.
 */
package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class BasicCellBorderPainter implements TableCellBorderPainter {
  public void paintCellBorder(Table table, 
                              TableModel tm, 
                              int row, 
                              int column,
                              Rectangle cellRect,
                              Graphics g) {
    int borderInset = 1;
    int verticalBorderInset = 1;
    // Row policies remove the left and right inset, and column policies remove the top and bottom
    // inset, so the current-cell fill reaches the cell edge in that direction.
    switch(table.getSelectionPolicy()) {
      case Table.SELECT_SINGLE_ROW:
      case Table.SELECT_MULTIPLE_ROW: {
        borderInset = 0;
        break;
      }
      case Table.SELECT_SINGLE_COL:
      case Table.SELECT_MULTIPLE_COL: {
        verticalBorderInset = 0;
        break;
      }
    }
    
    tm.isSelected(row, column);
    boolean current = tm.isCurrent(row, column);
    g.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
    g.setColor(Color.gray);
    // drawRect covers width + 1 by height + 1 pixels, so the outline overlaps the neighbouring
    // cells by one pixel.
    g.drawRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);              
    if (current) {
      g.setColor(table.getCurrentColour());
      // A 50×20 cell under a row policy gets a 50×18 fill starting one pixel down; under a policy
      // not listed, both insets stay 1, giving 48×18.
      g.fillRect(cellRect.x + borderInset, 
                 cellRect.y + verticalBorderInset, 
                 cellRect.width - borderInset - borderInset,
                 cellRect.height - verticalBorderInset - verticalBorderInset);
    }
  }
}
