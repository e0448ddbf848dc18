package com.torvolio.beans.swingcustomizers.com.sun.java.swing;

import com.sun.java.swing.JTable;
import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.table.TableCellEditor;

import java.awt.Component;
import java.util.EventObject;
import java.util.Vector;
import javax.swing.event.CellEditorListener;

// Table cell editor showing a ColumnData through an enabled ColumnDataComponent;
// each change made in it ends the edit, so the table stores the column at once

class ColumnEditor extends ColumnDataComponent implements TableCellEditor, ColumnListener
{
    private Vector editorListeners = new Vector();
    private boolean editing;

    public ColumnEditor()
    {
        addColumnListener(this);
    }

    public Component getTableCellEditorComponent(
        JTable table,
        Object value,
        boolean isSelected,
        int row,
        int column
    )
    {
        // Loading the value sets the fields, which must not end the edit yet.
        editing = false;
        setValue((ColumnData)value);
        editing = true;
        return this;
    }

    public void columnChanged()
    {
        if (editing) stopCellEditing();
    }

    public Object getCellEditorValue()
    {
        return getValue();
    }

    public boolean isCellEditable(EventObject e)
    {
        return true;
    }

    public boolean shouldSelectCell(EventObject e)
    {
        return true;
    }

    public boolean stopCellEditing()
    {
        editing = false;
        fireEditingEnded(true);
        return true;
    }

    public void cancelCellEditing()
    {
        editing = false;
        fireEditingEnded(false);
    }

    public void addCellEditorListener(CellEditorListener l)
    {
        editorListeners.addElement(l);
    }

    public void removeCellEditorListener(CellEditorListener l)
    {
        editorListeners.removeElement(l);
    }

    private void fireEditingEnded(boolean stopped)
    {
        // A copy, since the table removes itself as listener while it is told.
        Vector v = (Vector)editorListeners.clone();
        ChangeEvent ce = new ChangeEvent(this);
        for (int i = 0; i < v.size(); i++)
        {
            CellEditorListener l = (CellEditorListener)v.elementAt(i);
            if (stopped) l.editingStopped(ce);
            else l.editingCanceled(ce);
        }
    }
}
