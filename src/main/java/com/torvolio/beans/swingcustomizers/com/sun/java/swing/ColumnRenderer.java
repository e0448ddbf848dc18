/*
 * Table cell renderer that reuses one disabled ColumnDataComponent, loading each cell's ColumnData
 * into it before returning it for painting.
 */
package com.torvolio.beans.swingcustomizers.com.sun.java.swing;

import com.sun.java.swing.JTable;
import com.sun.java.swing.table.TableCellRenderer;

import java.awt.Component;

// Table cell renderer showing a ColumnData through a disabled ColumnDataComponent

class ColumnRenderer extends ColumnDataComponent implements TableCellRenderer
{
    public ColumnRenderer()
    {
        setEnabled(false);
    }

    public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column
    )
    {
        // A null cell returns the component unchanged, so it shows whatever the previous cell
        // loaded.
        if (value == null) return this;
        setValue((com.torvolio.beans.swingcustomizers.com.sun.java.swing.ColumnData)value);
        return this;
    }
}
