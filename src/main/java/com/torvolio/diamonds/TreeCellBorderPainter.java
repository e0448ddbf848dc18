package com.torvolio.diamonds;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Cell border painter for trees.
 */
public class TreeCellBorderPainter extends BasicCellBorderPainter
{
	/**
	 * Constructor.
	 */
	public TreeCellBorderPainter()
	{
		super();
	}

	/**
	 * Fill the cell with the selection or background colour and
	 * outline the current cell.
	 */
	public void paintCellBorder(Table table, TableModel model, int aRow, int aCol, Rectangle cellRect, Graphics g)
	{
    	// Row -1 keeps the look of BasicCellBorderPainter.
    	if (aRow == -1) {
    		super.paintCellBorder(table, model, aRow, aCol, cellRect, g);
    		return;
    	}

    	boolean selected = model.isSelected(aRow, aCol);
        boolean current  = model.isCurrent(aRow, aCol);

        // The whole cell is filled first, so content painted later sits on the selection or
        // background colour.
        g.setColor(selected? table.getSelectionColour(): table.getBackground());
        g.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
        if (current) {
            // Outline the current cell.
            g.setColor(table.getCurrentColour());
            // Inset by one pixel and shrunk by three so the outline stays inside the cell's pixel
            // bounds.
            g.drawRect(cellRect.x + 1, cellRect.y + 1, cellRect.width - 3, cellRect.height - 3);
        }
	}
}
