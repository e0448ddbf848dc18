package com.torvolio.diamonds;

import java.awt.Graphics;
import java.awt.Rectangle;

public class SelectionOnlyCellBorderPainter implements TableCellBorderPainter
{
    public void paintCellBorder(Table comp, TableModel model, int row, int col, Rectangle cellRect, Graphics g)
    {
        int bw = 1;
        int bh = 1;
        // Row policies let the fill reach the left and right edges, and column policies the top and
        // bottom edges, so adjacent selected cells join up along that direction.
        switch(comp.getSelectionPolicy()) {
         case Table.SELECT_SINGLE_ROW:
         case Table.SELECT_MULTIPLE_ROW:
            bw = 0;
            break;
         case Table.SELECT_SINGLE_COL:
         case Table.SELECT_MULTIPLE_COL:
            bh = 0;
            break;
         default:
            break;
        }

        if(model.isSelected(row, col)) {
            g.setColor(comp.getSelectionColour());
            g.fillRect(cellRect.x+bw, cellRect.y+bh, cellRect.width-2*bw, cellRect.height-2*bh);
        }
    }
}
