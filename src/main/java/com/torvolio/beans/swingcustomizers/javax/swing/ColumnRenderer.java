package com.torvolio.beans.swingcustomizers.javax.swing;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
For cell rendering, to render a ColumnData item by showing it in a
disabled ColumnDataComponent.
*/
class ColumnRenderer 
				extends ColumnDataComponent
				implements TableCellRenderer
{
	public ColumnRenderer()
	{
		setEnabled(false);
	}
	public Component getTableCellRendererComponent(JTable table,
		    Object value,
		    boolean isSelected,
		    boolean hasFocus,
		    int row,
		    int column)
	{
		// with no value, keep showing whatever was shown last
		if(value==null) return this;
		setValue( (ColumnData)value );
		return this;
	}
}
