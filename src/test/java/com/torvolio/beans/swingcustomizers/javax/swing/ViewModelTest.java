package com.torvolio.beans.swingcustomizers.javax.swing;

import static org.junit.Assert.*;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/**
 * The JTable customizer's data grid, where the user edits the cells of the designed table.
 */
public class ViewModelTest {

	@Test(timeout = 60000)
	public void editsACellOfALongColumn() throws Exception {
		JTable table = new JTable(new DefaultTableModel(new Object[][] { { new Long(1) } }, new Object[] { "n" }) {
			// Declaring the column as Long makes the grid turn the typed text into a Long.
			public Class getColumnClass(int c) {
				return Long.class;
			}
		});
		JTableCustomizer customizer = new JTableCustomizer();
		customizer.setObject(table);
		// the user types 7 into the cell and presses Enter
		JTable grid = customizer.myTableView;
		assertTrue(grid.editCellAt(0, 0));
		((JTextField)grid.getEditorComponent()).setText("7");
		// stopCellEditing returns false when the text cannot be converted.
		assertTrue(grid.getCellEditor().stopCellEditing());
		// The cell must hold a Long 7, not the string "7".
		assertEquals(new Long(7), grid.getValueAt(0, 0));
	}
}
