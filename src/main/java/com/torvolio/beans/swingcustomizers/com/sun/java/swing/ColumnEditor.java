/*
 * Serves as a table cell editor for ColumnData values. The table hands a value in through
 * getTableCellEditorComponent, and the component itself is the editor. Any column change made by
 * the user ends editing at once by telling the registered CellEditorListeners that editing
 * stopped. The settingValue flag is set only while a value is loaded, which keeps that load from
 * counting as an edit.
 */
package com.torvolio.beans.swingcustomizers.com.sun.java.swing;

import com.sun.java.swing.JTable;
import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.table.TableCellEditor;

import java.awt.Component;
import java.util.EventObject;
import java.util.Vector;
import javax.swing.event.CellEditorListener;

/**
For cell editing, to edit a ColumnData item in a ColumnDataComponent.
A change of title, type or resizability ends the edit.
*/
class ColumnEditor
				extends ColumnDataComponent
				implements TableCellEditor, ColumnListener
{
	private transient Vector editorListeners = new Vector();
	/**
	 * Loading a value fires the component's listeners; that is not an edit.
	 */
	private transient boolean settingValue = false;

	public ColumnEditor()
	{
	}

	public Component getTableCellEditorComponent(JTable table,
		    Object value,
		    boolean isSelected,
		    int row,
		    int column)
	{
		// A null value leaves whatever ColumnData was shown before in place.
		if(value==null) return this;
		settingValue = true;
		// The finally clears the flag even if the cast or setValue throws, so later user changes
		// still end the edit.
		try {
			setValue( (ColumnData)value );
		} finally {
			settingValue = false;
		}
		return this;
	}

	public void columnChanged()
	{
		super.columnChanged();
		if(!settingValue)
			stopCellEditing();
	}

	public Object getCellEditorValue()
	{
		return getValue();
	}

	public boolean isCellEditable(EventObject anEvent)
	{
		return true;
	}

	public boolean shouldSelectCell(EventObject anEvent)
	{
		return true;
	}

	public boolean stopCellEditing()
	{
		ChangeEvent e = new ChangeEvent(this);
		Vector l = (Vector) editorListeners.clone();
		for(int i=0; i<l.size(); i++)
			((CellEditorListener)l.elementAt(i)).editingStopped(e);
		return true;
	}

	public void cancelCellEditing()
	{
		ChangeEvent e = new ChangeEvent(this);
		Vector l = (Vector) editorListeners.clone();
		for(int i=0; i<l.size(); i++)
			((CellEditorListener)l.elementAt(i)).editingCanceled(e);
	}

	public void addCellEditorListener(CellEditorListener l)
	{
		editorListeners.addElement(l);
	}

	public void removeCellEditorListener(CellEditorListener l)
	{
		editorListeners.removeElement(l);
	}
}
