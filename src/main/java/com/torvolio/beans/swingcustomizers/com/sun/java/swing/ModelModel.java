package com.torvolio.beans.swingcustomizers.com.sun.java.swing;

import com.sun.java.swing.JTable;
import com.sun.java.swing.table.AbstractTableModel;

import java.io.Serializable;

/**
ModelModel edits the columns of a JTableModel: it has a single row,
and each cell holds a ColumnData describing the title, type and
resizability of one column of the model.
 */
public class ModelModel extends AbstractTableModel
	implements Serializable
{
	static final long serialVersionUID = 5024544497588532268L;
	
	private JTableModel md;
	private transient JTable table1; // view table
	private transient JTable table2; // edit table
	String rowHeadings[] = { "Title","Type","Resizable" };

	public ModelModel(JTableModel md, JTable viewTable, JTable editTable)
	{
		this.md=md;
		this.table1=viewTable;
		this.table2=editTable;
	}

	// every cell holds a ColumnData object
	public Class getColumnClass(int col)
	{
		// The class is looked up once and cached in a static field.
		if(columnDataClass != null) return columnDataClass;
		return columnDataClass =
			classForName("com.torvolio.beans.swingcustomizers.com.sun.java.swing.ColumnData");
	}

	public boolean isCellEditable(int row, int col)
	{ return true; }
	
	/**
	 * One row, one column per model column; each cell describes a whole column.
	 */
	public int getRowCount() { return 1; }

	public int getColumnCount() { return md.getColumnCount(); }
	
	// column names are the view table's column numbers
	public String getColumnName(int column)
	{
		// Headings show where each model column currently sits in the view table, so they follow
		// column drags.
		return String.valueOf(table1.convertColumnIndexToView(column));
		
	}

	// col is a column of the table model
	public Object getValueAt(int row, int col)
	{
		ColumnData data=new ColumnData();
		String tableModelColumnName = md.getColumnName(col);
		// A null name is shown as "(columnN)", which matches what ViewModel shows.
		if(tableModelColumnName==null)
			data.title="(column"+col+")";
		else
			data.title=tableModelColumnName;
		data.type=md.getColumnClass(col);
		data.resizable = md.getColumnResizable(col);
		
		return data;
	}

	public void setValueAt(Object value, int row, int col)
	{
		ColumnData data=(ColumnData)value;

		// check instances of this class type in this column
		// if different, set them to null
		md.setColumnName(col,data.title);
		// Cells whose class does not pass the isAssignableFrom test against the new type are
		// cleared before the type changes, so ViewModel never returns a value that disagrees with
		// its column class.
		for(int r=0; r<md.getRowCount(); r++)
		{
			Object obj=md.getDataAt(r, col);
			if(obj!=null && !obj.getClass().isAssignableFrom(data.type))
				md.setDataAt(null,r, col);
		}
		md.setColumnClass(col,data.type);
		md.setColumnResizable(col,data.resizable);
		// Rebuilding the structure resets the view's columns, so resizability is set on both
		// tables after that.
		columnsChanged();
		// col is a model index, but getColumn takes a view index, so this matches only while the
		// columns are not reordered.
		table1.getColumnModel().getColumn(col).setResizable(data.resizable);
		table2.getColumnModel().getColumn(col).setResizable(data.resizable);
	}

	public void columnsChanged()
	{
		fireTableStructureChanged();
	
		((ViewModel)table1.getModel()).columnsChanged();
	}
					
static Class classForName(String className)
{ 
try 
{ 
return Class.forName(className); 
} 
catch (ClassNotFoundException e) 
{ 
throw new NoClassDefFoundError(e.getMessage()); 
} 
}


static Class columnDataClass;
}
