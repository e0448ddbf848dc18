/*
 * Table whose heading row (-1) shows each RBObject's flag-and-name array instead of the object;
 * all other cells come straight from the model.
 */
package com.torvolio.resourcebundle;

import com.torvolio.diamonds.Table;

public class RBTable extends Table {
    public Object getCellData( int row, int col ) {
	if (row == -1) // heading row: show the language's flag and name
	{
	    Object data = model.getCellData( row, col );
	    if (data instanceof RBObject)
	    {
		return ((RBObject)data).getNameArray();
	    }
	    else
	    {
		return data;
	    }
	}
	else 
	    return model.getCellData( row, col );
    }
}
