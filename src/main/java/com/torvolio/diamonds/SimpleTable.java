/*
 * A table model backed by arrays: row -1 and col -1 read the heading arrays, and a body cell reads
 * data laid out row by row at row*getCols()+col, e.g. with 3 columns cell (2,1) is data[7]; it
 * returns "" when data is null or too short.
 */
package com.torvolio.diamonds;

class SimpleTable extends TableModel
{
    Object[] rowHeadings;
    Object[] colHeadings;
    Object[] data;

    public void setRowHeadings(Object[] rowHeadings)
    {
        this.rowHeadings = rowHeadings;
        addRows(0, rowHeadings.length);
    }
    public void setColHeadings(Object[] colHeadings)
    {
        this.colHeadings = colHeadings;
        addCols(0, colHeadings.length);
    }

    public Object getCellData(int row, int col)
    {
        if(row == -1)
            return colHeadings[col];
        if(col == -1)
            return rowHeadings[row];

        int pos = row*getCols() + col;
        if(data != null && pos < data.length)
            return data[pos];
        else
            return "";
    }
    public void setData(Object[] data)
    {
        this.data = data;
    }
}
