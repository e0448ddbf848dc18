/*
 * Moves a table's current cell along with a drag. The constructor makes the starting cell current,
 * and each drag step turns the pointer position into a cell and calls setCurrent with the same
 * shift flag whenever that cell changes.
 */
package com.torvolio.diamonds;

class SelectCellDragger extends Dragger
{
    Table table;
    int row, col;
    int lastRow, lastCol;
    boolean shiftDown;

    public SelectCellDragger(Table table, int lastRow, int lastCol, boolean shiftDown)
    {
        this.table = table;
        row = this.lastRow = lastRow;
        col = this.lastCol = lastCol;
        this.shiftDown = shiftDown;
        this.table.setCurrent(lastRow, lastCol, shiftDown);
    }

    public void doStartDrag()
    {
    }

    public void doDrag(boolean end)
    {
        int col = table.xToCol(currX);
        int row = table.yToRow(currY);

        if(row != lastRow || col != lastCol) {
            // Positions outside the grid are ignored, so lastRow and lastCol keep the last valid
            // cell.
            if(col >= 0 && col < table.getCols() && row >= 0 && row < table.getRows()) {
                table.setCurrent(row, col, shiftDown);
                lastRow = row;
                lastCol = col;
            }
        }
    }

    public void doEndDrag()
    {
    }
}
