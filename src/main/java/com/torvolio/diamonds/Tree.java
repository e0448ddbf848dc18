/*
 * Draws a Table whose first column is a tree. Each row's label is pushed right by indent times its
 * level plus 16 pixels, and an optional expanded or collapsed icon sits before the label.
 * Connecting lines are built from the parent and sibling indexes in TreeRowInfo, and rows with
 * children get a fold button. hitCell finds clicks on that button with the same geometry paintCell
 * draws with, and hands them to TreeModel.handleExpansionToggle. The model is cast to TreeModel
 * wherever column 0 is handled, so it must be one.
 */
package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class Tree extends Table
{
    static final long serialVersionUID = 2078106782477019844L;
    /**
     * paintFoldButton switches on these styles; NO_BUTTON matches no case, so no button is drawn.
     */
    public static final int  NO_BUTTON       = 0;
    public static final int  SQUARE_BUTTON   = 1;
    public static final int  TRIANGLE_BUTTON = 2;

    /**
     * Horizontal step per tree level; column 0 content starts at indent * level + 16 pixels from
     * the cell's left edge.
     */
    protected int            indent          = 16;
    protected int            foldSize        = 8;
    /**
     * Gap from the start of the label back to the x where the row's vertical line and the fold
     * button centre lie.
     */
    protected int            leftTreeMargin  = 8;
    protected int            buttonStyle     = SQUARE_BUTTON;
    
    /**
     * A null colour makes paintCell skip every connecting line, while fold buttons are still
     * drawn.
     */
    protected Color lineColor   = Color.black;

    /**
     * Constructor
     */
    public Tree()
    {
        super();
        // Only one whole row can be selected at a time.
        selectionPolicy = SELECT_SINGLE_ROW;
        setCellBorderPainter(TableCellBorderPainter.TREE);
    }

    /**
     * Build the table context that will be used to configure paints.
     */
    protected void createTableContext()
    {
        tableContext = new TableContext();
        tableContext.background      = getBackground();
        tableContext.foreground      = getForeground();
        // Selected rows swap the foreground and background colours.
        tableContext.selectBackground= getForeground();
        tableContext.selectForeground= getBackground();
        tableContext.focusColor      = Color.gray;
        tableContext.font            = getFont();
        tableContext.borders         = 0;
    }

    public void setLineColor(Color aLineColor) {
        lineColor   = aLineColor;
        repaint();
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setButtonStyle(int aButtonStyle)
    {
        buttonStyle = aButtonStyle;
        repaint();
    }
    
    public int getButtonStyle() 
    {
        return buttonStyle;
    }

    /**
     * Handle a mouse click on a cell.
     */
    public boolean hitCell(int aRow, int aCol, int aXOffset, int aYOffset)
    {
        if (aCol == 0 && aRow >= 0 && aRow < getRows()) {
            TreeModel model   = (TreeModel)this.model;
            TreeRowInfo rowInfo = (TreeRowInfo)model.getRowInfo(aRow);
            // calcTreeStructure sets children to the first child's row, so -1 marks a leaf, which
            // has no button to hit.
            if (rowInfo.children != (- 1)) {
                // Offsets are measured inside the cell. With indent 16, level 2 and leftTreeMargin
                // 8, the button centre is at x 40; with foldSize 8, clicks from x 36 to 44 hit it,
                // which is where paintCell draws it.
                int centreX = indent * rowInfo.level + 16 - leftTreeMargin;
                int pixelX  = centreX - (foldSize/2);
                int pixelY  = (model.getRowHeight(aRow) - foldSize)/2;
                // Both bounds are inclusive, covering the foldSize + 1 pixels that drawRect
                // outlines.
                if (    pixelY <= aYOffset && aYOffset <= pixelY + foldSize
                     && pixelX <= aXOffset && aXOffset <= pixelX + foldSize) {
                    // Returning true tells the caller the click was used up by the toggle.
                    model.handleExpansionToggle(aRow);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Override the method that returns the cell width to add width for tree structure stuff.
     */
    protected int getDecorationWidth(int aRow)
    {
        // The added width is the same indent margin paintCell uses, plus the current icon's width.
        // A width of -1 means the image size is not known yet, so the icon adds nothing until it
        // is.
        TreeRowInfo rowInfo  = (TreeRowInfo)((TreeModel)model).getRowInfo(aRow);
        int         margin   = indent * rowInfo.level + 16;
        Image       icon     = rowInfo.expanded? rowInfo.expandedIcon: rowInfo.collapsedIcon;
        int         iconSize = 0;

        if (icon != null) {
            iconSize = icon.getWidth(this);
            if (iconSize != -1) {
                margin += iconSize;
            }
        }
        return margin;
    }
    /**
     *  Get the unconstrained default size for the specified cell.
     */
    public Dimension getCellDefaultSize(int aRow, int aCol)
    {
        Dimension cellSize = super.getCellDefaultSize(aRow, aCol);
        // Row -1 is the header, which has no tree decoration.
        if (aRow != -1 && aCol == 0) {
            cellSize.width += getDecorationWidth(aRow);
        }
        return cellSize;
    }

    /**
     * Draw a cell, adding the tree lines, icon and fold button to the first column.
     */
    protected void paintCell(int aRow, int aCol, TableContext aContext, Rectangle aCellRect, Graphics g)
    {
        if (aRow != -1 && aCol == 0) {
            TreeModel model     = (TreeModel)this.model;
            TreeRowInfo rowInfo = (TreeRowInfo)model.getRowInfo(aRow);

            int centreY  = aCellRect.y + aCellRect.height / 2;
            int margin   = indent * rowInfo.level + 16;
            // Narrows the area handed to the table painter so the label begins after the indent.
            Rectangle cellRect = new Rectangle(aCellRect.x + margin, aCellRect.y, aCellRect.width - margin, aCellRect.height);
            Image icon         = rowInfo.expanded? rowInfo.expandedIcon: rowInfo.collapsedIcon;
            int   iconSize     = icon != null ? icon.getWidth(this) : 0;

            // The label is painted one icon width further right; the rectangle is then restored so
            // the icon is drawn at the margin, centred vertically.
            if (icon != null && iconSize != -1) {
                cellRect.x     += iconSize;
                cellRect.width -= iconSize;
                super.paintCell(aRow, aCol, aContext, cellRect, g);
                cellRect.x     -= iconSize;
                cellRect.width += iconSize;
                g.drawImage(icon, cellRect.x, cellRect.y + (cellRect.height - icon.getHeight(this)) / 2, this);
            } else {
                super.paintCell(aRow, aCol, aContext, cellRect, g);
            }

            // we are considering the middle of the area before the label
            int p1x = cellRect.x - leftTreeMargin;

            if (lineColor != null) {
                g.setColor(lineColor);

                // See if we will have a little horizontal line to the label to the left of the parent.
                if (rowInfo.parent != -1) {
                    // Root rows have no parent, so they get neither the stub to the label nor the
                    // line up to the row above.
                    drawTreeLine(g, p1x, centreY, p1x + leftTreeMargin, centreY);

                    // See if we need to draw the vertical line up to where we connect to the parent.
                    drawTreeLine(g, p1x, centreY, p1x, aCellRect.y);
                }

                // now draw the lines up the "staircase" from the left.
                TreeRowInfo parentRowInfo = rowInfo;
                // Walks from this row up through its ancestors, moving one indent left at each
                // step. Wherever that row has a later sibling, a vertical line passes through the
                // whole cell. For example, a level 2 row whose parent has a later sibling gets a
                // full-height line one indent left of its own.
                for (int level = parentRowInfo.level; level > 0; level--) {
                    if (parentRowInfo.sibling > aRow) {
                        // See if we need to draw the vertical line from the top to the bottom.
                        drawTreeLine(g, p1x, aCellRect.y, p1x, aCellRect.y + aCellRect.height);
                    }
                    // Stop once the root is reached.
                    if (parentRowInfo.parent == -1) {
                        break;
                    }

                    parentRowInfo = (TreeRowInfo)model.getRowInfo(parentRowInfo.parent);
                    p1x -= indent;
                }
            }

            // draw the box with the +/-, if necessary
            if (rowInfo.children != (- 1)) {
                // A collapsed row is drawn folded, showing the plus sign or the right-pointing
                // triangle.
                paintFoldButton(new Rectangle(cellRect.x - leftTreeMargin - foldSize/2, centreY - foldSize/2, foldSize, foldSize), !model.isExpanded(aRow), g);
            }
        } else {
            super.paintCell(aRow, aCol, aContext, aCellRect, g);
        }
    }

    /**
     * Paint the fold button for the specified row.
     */
    protected void paintFoldButton(int aRow, int aCol, Rectangle aClip, Graphics g)
    {
        // This overload shifts aClip.x by the row's indent, which changes the caller's rectangle,
        // then draws the button where paintCell would.
        if (aRow != -1 && aCol == 0) {
            TreeModel  model = (TreeModel)this.model;
            int  rowCentre   = aClip.y + aClip.height / 2;
            int  indentWidth = indent * model.getRowLevel(aRow) + 16;

            aClip.x += indentWidth;
            
            paintFoldButton(new Rectangle(aClip.x - leftTreeMargin - foldSize/2, rowCentre - foldSize/2, foldSize, foldSize), !model.isExpanded(aRow), g);
        }
    }
    
    protected void paintFoldButton(Rectangle aClip, boolean aIsFolded, Graphics g)
    {
        int[] buttonX;
        int[] buttonY;

        // Any other style, including NO_BUTTON, draws nothing.
        switch(buttonStyle) {
            case SQUARE_BUTTON:
                int foldY    = aClip.y + aClip.height / 2;
                g.setColor(Color.white);
                g.fillRect(aClip.x, aClip.y, aClip.width, aClip.height);
                g.setColor(Color.black);
                g.drawRect(aClip.x, aClip.y, aClip.width, aClip.height);
                // The minus sign is inset 2 pixels; a folded row adds the vertical bar to make a
                // plus.
                g.drawLine(aClip.x + 2, foldY, (aClip.x + aClip.width) - 2, foldY);
                if (aIsFolded) {
                    int midX = aClip.x + aClip.width/2;
                    g.drawLine(midX, aClip.y + 2, midX, (aClip.y + aClip.height) - 2);
                }
                break;
            case TRIANGLE_BUTTON:
                if (aIsFolded) {
                    // The folded triangle points right and the expanded one points down; each
                    // overhangs its box by one pixel on its long side.
                    buttonX     = new int[] {aClip.x, aClip.x + aClip.width, aClip.x};
                    buttonY     = new int[] {aClip.y - 1, aClip.y + aClip.height / 2, aClip.y + aClip.height + 1};
                }
                else {
                    buttonX     = new int[] {aClip.x - 1, aClip.x + aClip.width / 2, aClip.x + aClip.width + 1};
                    buttonY     = new int[] {aClip.y, aClip.y + aClip.height,               aClip.y};
                }
                g.setColor(Color.white);
                g.fillPolygon(buttonX, buttonY, 3);
                g.setColor(Color.black);
                g.drawPolygon(buttonX, buttonY, 3);
        }
    }

    /**
     * Every connecting line goes through here, so overriding this method changes how all tree
     * lines look.
     */
    public void drawTreeLine(Graphics g, int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }
}
