package com.torvolio.beans.swingcustomizers.com.sun.java.swing;

import com.torvolio.elf.com.sun.java.swing.JTableElf;

import java.io.Serializable;
import java.util.Vector;

/**
 * Table data edited by the customizer: column names, classes and resizable flags are parallel
 * Vectors indexed by model column, and data holds one Vector per row with one cell per column.
 */
public class JTableModel
	implements Serializable
{
	static final long serialVersionUID = -7485127517811275853L;
	
	// might be null
	transient JTableElf elf;

	// each element is a column name (String)
	public Vector colNames=new Vector(2); // String -- column names
	
	// same size as colNames, 1-1 (i.e. data for column 0 is
	// in elt 0 of colNames, elt 0 of colClasses, elt 0 of colResizables)
	public Vector colClasses=new Vector(2); // Class -- data-types of each cell
	
	// each element is a row, which is a Vector containing the data in each cell on that row
	public Vector data=new Vector(10); // Vector, containing Vectors of 1 row

	// same size as colNames
	public Vector colResizables=new Vector(2); // Boolean - whether column can be resized

	/**
	 * Index 0 (String) is the class given to every new column.
	 */
	public final Class baseClasses[] = { String.class, Long.class,
		Double.class, Boolean.class };

	/**
	 * Starts with one String column and one row so the table is never shown empty.
	 */
	public JTableModel()
	{
		colNames.addElement("(column0)");
		colClasses.addElement(String.class);
		colResizables.addElement( new Boolean(true) );
		// we need a row or it will be a little too
		// empty to be useful
		Vector cells=new Vector();
		cells.addElement("row0column0");
		data.addElement(cells);
	}
	
	/** Every later change is also applied to the elf.
	 * @param elf the JTableElf which reflects the data after a change
	 * or null if no elf 
	 */
	public void setElf(JTableElf elf)
	{
		this.elf=elf;
	}
	
	/** @param row row to insert before or -1 to add to end of table */
	public void addRow(int row)
	{
		Vector newRow=new Vector();
		for(int c=0; c<colNames.size(); c++)
			newRow.addElement(null);
		if(row==-1)
			data.addElement(newRow);
		else
			data.insertElementAt(newRow, row);
		if(elf!=null)
			if(row==-1)
				elf.data.addElement(newRow.clone());
			else
				elf.data.insertElementAt(newRow.clone(), row);
	}

	/** @param row is the row to delete (not an edit row) */
	public void deleteRow(int row)
	{
		// Does nothing for -1 or an empty table; any other out-of-range row throws from
		// removeElementAt.
		if(row==-1 || data.size()<1)
			return;
		data.removeElementAt(row);
		if(elf!=null)
			elf.data.removeElementAt(row);
	}

	/**
	 * Appends a null-named, resizable String column to every row, mirrored in the elf, then adds a
	 * row if the table had none so the column has a cell.
	 */
	public void addColumn()
	{
		colNames.addElement(null);
		colResizables.addElement( new Boolean(true) );
		for(int r=0; r<data.size(); r++)
			((Vector)data.elementAt(r)).addElement(null);
		colClasses.addElement(baseClasses[0]);
		
		if(elf!=null)
		{
			elf.colNames.addElement(null);
			elf.colResizables.addElement( new Boolean(true) );
			// Loops over this model's row count, so the elf must hold the same number of rows.
			for(int r=0; r<data.size(); r++)
				((Vector)elf.data.elementAt(r)).addElement(null);
			elf.colClasses.addElement(baseClasses[0]);
		}
		if(data.size()<=0) addRow(-1);
	}

	// inserts before column, or appends if column is -1 or there are no columns
	public void insertColumn(int column)
	{
		if(column==-1 || colNames.size()<1)
		{
			addColumn();
			return;
		}
		colNames.insertElementAt(null,column);
		colResizables.insertElementAt( new Boolean(true), column );
		for(int r=0; r<data.size(); r++)
			((Vector)data.elementAt(r)).insertElementAt(null,column);
		colClasses.insertElementAt(baseClasses[0],column);

		if(elf!=null)
		{
			elf.colNames.insertElementAt(null,column);
			elf.colResizables.insertElementAt(new Boolean(true), column);
			for(int r=0; r<data.size(); r++)
				((Vector)elf.data.elementAt(r)).insertElementAt(null,column);
			elf.colClasses.insertElementAt(baseClasses[0],column);
		}
		if(data.size()<=0) addRow(-1);
	}

	public void deleteColumn(int column)
	{
		// Does nothing for -1 or when no columns remain; other bad indexes throw.
		if(column==-1 || colNames.size()<1)
			return;
		// Cells are removed from each row before the column lists shrink, so every row changes
		// width along with them.
		for(int r=0; r<data.size(); r++)
			((Vector)data.elementAt(r)).removeElementAt(column);
		colNames.removeElementAt(column);
		colClasses.removeElementAt(column);
		colResizables.removeElementAt(column);

		if(elf!=null)
		{
			for(int r=0; r<data.size(); r++)
				((Vector)elf.data.elementAt(r)).removeElementAt(column);
			elf.colNames.removeElementAt(column);
			elf.colClasses.removeElementAt(column);
			elf.colResizables.removeElementAt(column);
		}
	}

	// row & column are not edit rows or view columns
	public void setDataAt(Object obj, int row, int column)
	{
			((Vector)data.elementAt(row)).setElementAt(obj,column);
			if(elf!=null)
				((Vector)elf.data.elementAt(row)).setElementAt(obj,column);
	}

	// row & column are not edit rows or view columns
	public Object getDataAt(int row, int column)
	{
			return ((Vector)data.elementAt(row)).elementAt(column);
	}

	/**
	* Set the column's heading name to newName
	* @param column is the column (not a view column)
	*/
	public void setColumnName(int column, String newName)
	{
			colNames.setElementAt(newName, column);
			if(elf!=null)
				elf.colNames.setElementAt(newName, column);
	}
	
	/**
	* @param column is the column (not a view column)
	*/
	public String getColumnName(int column)
	{
			return (String)colNames.elementAt(column);
	}
	
	/**
	 * Only the class is changed here; existing cells are not checked.
	 */
	public void setColumnClass(int column, Class columnClass)
	{
		colClasses.setElementAt(columnClass, column);
		if(elf!=null)
			elf.colClasses.setElementAt(columnClass, column);
	}
	
	// column is not an edit column but is a column
	public Class getColumnClass(int column)
	{
		return (Class)colClasses.elementAt(column);
	}

	public void setColumnResizable(int column, Boolean isResizable)
	{
		colResizables.setElementAt(isResizable, column);
		if(elf!=null)
			elf.colResizables.setElementAt(isResizable, column);
	}
	
	public Boolean getColumnResizable(int column)
	{
		return (Boolean)colResizables.elementAt(column);
	}
	
	public int getRowCount() { return data.size(); }
	public int getColumnCount() { return colNames.size(); }
	
	void updateElf()
	{
	}


/**
 * Turns a missing class into an Error so callers need not catch a checked exception.
 */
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
}
