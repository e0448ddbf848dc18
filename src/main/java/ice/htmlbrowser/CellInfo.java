/*
 * Stores one table cell's grid position, spans and set width, plus layout extras such as vertical
 * alignment, colour and no-wrap.
 */
package ice.htmlbrowser;

import java.awt.Color;

class CellInfo{
    	CellInfo(BoxTableCell c, int col, int row, int colspan, int rowspan, int set_width){
	    	this.col = col;
		this.row = row;
       		this.rowspan = rowspan;
        	this.colspan = colspan;
        	this.cell = c;
	    	this.set_width = set_width;
    }

    	/**
    	 * valign starts at 2 unless a caller sets another value.
    	 */
    	int col, row, colspan, rowspan, set_width, add_y, valign = 2;
    	Color color;
    	boolean no_wrap = false;
    	BoxTableCell cell;
}
