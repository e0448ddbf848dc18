/*
 * Adapts a JTableModel to a Swing table model so a JTable can show and edit its cells. Reads,
 * names and column types come straight from the JTableModel, and edits go through its setDataAt so
 * any attached elf receives them too. After changing the JTableModel's rows or columns directly,
 * callers must call rowsAdded, rowsDeleted or columnsChanged so the table rereads it.
 */
package com.torvolio.beans.swingcustomizers.com.sun.java.swing;

import com.sun.java.swing.table.AbstractTableModel;

import java.io.Serializable;

public class ViewModel extends AbstractTableModel
				   implements Serializable
{
	static final long serialVersionUID = -3814931067005270263L;
	
	private JTableModel jtm;
	public ViewModel(JTableModel jtm)
	{
		this.jtm=jtm;
	}
	public int getColumnCount()
	{
		return jtm.getColumnCount();
	}
	public int getRowCount()
	{
		return jtm.getRowCount();
	}
	public Object getValueAt(int row, int column)
	{
		return jtm.getDataAt(row,column);
	}

	public String getColumnName(int column)
	{
		String columnName = jtm.getColumnName(column);
		// Unnamed columns get a placeholder, e.g. column 2 shows "(column2)".
		if(columnName==null)
			return "(column"+column+")";
		return columnName;
	}
	
	public Class getColumnClass(int column)
	{
		return (Class)jtm.colClasses.elementAt(column);
	}
	
	public boolean isCellEditable(int row, int column)
	{
		return true;
	}

	/**
	 * Both classes are looked up by name on the first edit and cached here.
	 */
	static Class longClass;
	static Class doubleClass;
	/**
	 * In a Long or Double column the edited value must be a String or the cast fails; it is parsed
	 * first, e.g. "12" becomes Long 12 and "abc" becomes Long 0. Other columns store the object as
	 * given.
	 */
	public void setValueAt(Object o, int row, int column)
	{
		Class cls = getColumnClass(column);

		// convert edited text to the column's numeric type, 0 if unparsable
		if(cls.equals( longClass!=null ? longClass :
					   (longClass = classForName("java.lang.Long"))
		   ))
		{
			try
			{
				o = Long.valueOf((String)o);
			} 
			catch(java.lang.NumberFormatException nfe)
			{
				o = new Long(0);
			}
		}
		else if(cls.equals( doubleClass!=null ? doubleClass :
					   (doubleClass = classForName("java.lang.Double"))
		   ))
		{
			try
			{
				o = Double.valueOf((String)o);
			} 
			catch(java.lang.NumberFormatException nfe)
			{
				o = new Double(0);
			}
		}
		jtm.setDataAt(o, row, column);
		fireTableDataChanged();
	}

	public void columnsChanged()
	{
		fireTableStructureChanged();
	}

	/** @param row is either a row number or -1 to indicate append */
	public void rowsAdded(int row)
	{
		if(row==-1)
			fireTableRowsInserted(jtm.getRowCount(), jtm.getRowCount());
		else
			fireTableRowsInserted(row, row);
	}

	/** @param row is a row number; -1 is ignored */
	public void rowsDeleted(int row)
	{
		if(row==-1) return;
		fireTableRowsDeleted(row, row);
	}

/**
 * Turns a missing class into a NoClassDefFoundError, so callers need no checked-exception
 * handling.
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
