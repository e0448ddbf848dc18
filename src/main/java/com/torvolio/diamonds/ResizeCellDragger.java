/*
 * Drags a table divider to resize a column when row is -1, otherwise a row. While dragging it
 * draws a line in XOR mode at the pointer across the table. On release it adds the pointer's
 * travel since the drag start to the column width or row height.
 */
package com.torvolio.diamonds;

import java.awt.Graphics;
import java.awt.Rectangle;

class ResizeCellDragger extends Dragger
{
    Table table;
    int row, col;

    public ResizeCellDragger(Table table, int row, int col)
    {
        this.table = table;
        this.row = row;
        this.col = col;

        if(row == -1)
            pinRect = new Rectangle(table.colToX(col), 0, 99999, this.table.getSize().height);
        else
            pinRect = new Rectangle(0, table.rowToY(row), this.table.getSize().width, 99999);
    }

    public void drawDivider(int currX, int currY)
    {
        Graphics g = table.getGraphics();
        // XOR mode makes a second draw of the same line restore the pixels beneath it.
        g.setXORMode(table.getBackground());
        if(row == -1)
            g.drawLine(currX, 0, currX, table.getSize().height);
        else
            g.drawLine(0, currY, table.getSize().width, currY);
        g.dispose();
    }

    public void doStartDrag()
    {
    }

    public void doDrag(boolean end)
    {
        drawDivider(currX, currY);
    }

    public void doEndDrag()
    {
        // The new size is the old size plus the travel; e.g. width 80, startX 100, currX 130 gives
        // 110.
        if(row == -1)
            table.setColWidth(col, table.getColWidth(col) + currX - startX);
        else
            table.setRowHeight(row, table.getRowHeight(row) + currY - startY);
    }
}
