package com.torvolio.beans.swingcustomizers.javax.swing;

import java.io.Serializable;

/**
For cell editing. Contains the title and type of the column. Resizability option for that column.
See also ColumnRenderer and ColumnDataComponent
 */
public class ColumnData 
			implements Serializable
{
	static final long serialVersionUID = 4600176562603611907L;
	public String title;
	public Class type; // assume always non-null
	public Boolean resizable; // assume always non-null
}
