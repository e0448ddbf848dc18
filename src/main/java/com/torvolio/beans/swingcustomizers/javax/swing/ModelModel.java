/*
 * Presents the column definitions of a JTableModel as a one-row table, where each cell is a
 * ColumnData holding a title, a type and a resizable flag. Writing a cell updates the JTableModel
 * and clears cell values that no longer fit the new type. It then sets the resizable flag on both
 * tables' column models and fires structure-changed events on this model and on table1's model.
 * table1's model must be a ViewModel.
 */
package com.torvolio.beans.swingcustomizers.javax.swing;

import java.io.Serializable;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class ModelModel extends AbstractTableModel implements Serializable { 
   static final long serialVersionUID = 5024544497588532268L;

   private JTableModel md;
   private transient JTable table1;
   private transient JTable table2;

   String [] rowHeadings = { "Title", "Type", "Resizable" };

   public ModelModel(JTableModel model, JTable viewTable, JTable editTable) {
      md = model;
      table1 = viewTable;
      table2 = editTable;
   }

   public Class getColumnClass(int c) { 
      return ColumnData.class; 
   }

   public boolean isCellEditable(int r, int c) { return true; }

   public int getRowCount() { return 1; }

   public int getColumnCount() { 
      return md.getColumnCount(); 
   }

   public String getColumnName(int col) { 
      // The header is the view position, in table1, of model column col. For example, if column 0
      // has been dragged to third place, its header reads "2".
      return String.valueOf(table1.convertColumnIndexToView(col));
   }

   public Object getValueAt(int row, int col) {
      ColumnData cd = new ColumnData();
      String cn = md.getColumnName(col);
      if (cn == null) 
	 cd.title = (new StringBuffer()).
	    append("(column").append(col).append(")").toString();
      else 
	 cd.title = cn;
      cd.type = md.getColumnClass(col);
      cd.resizable = md.getColumnResizable(col);
      return cd;
    }

   public void setValueAt(Object value, int row, int col) {
      ColumnData cd = (ColumnData)value;
      md.setColumnName(col, cd.title);

      for( int j=0; j<md.getRowCount(); j++ ) {
	 Object v = md.getDataAt(j, col);
	 if (v == null) continue;
	 // A value is kept only when the new type is the value's own class or a subclass of it. For
	 // example, changing a column from String to Long clears a cell holding "abc". Null cells are
	 // skipped.
	 if (!(v.getClass().isAssignableFrom(cd.type))) {
	    md.setDataAt( (Object) null, j, col);
	 }
      }

      md.setColumnClass(col, cd.type);
      md.setColumnResizable(col, cd.resizable);
      // When the tables rebuild their columns from the model after this event, this order means
      // the resizable flags below are set on the rebuilt columns.
      columnsChanged();

      (table1.getColumnModel().getColumn(col)).
	 setResizable(cd.resizable);

      (table2.getColumnModel().getColumn(col)).
	 setResizable(cd.resizable);
   }

   public void columnsChanged() {
      fireTableStructureChanged();
      ((ViewModel) table1.getModel()).columnsChanged();
   }
}
