/*
 * Adapts a JTableModel to Swing's TableModel so a JTable can show and edit its cells directly.
 * Reads go straight to the JTableModel. An edit is converted when the column class is Long or
 * Double, then stored, then followed by a whole-table data-changed event. columnsChanged,
 * rowsAdded and rowsDeleted let other code announce structural edits made on the JTableModel.
 */
package com.torvolio.beans.swingcustomizers.javax.swing;

import java.io.Serializable;

import javax.swing.table.AbstractTableModel;

public class ViewModel extends AbstractTableModel implements Serializable { 
   static final long serialVersionUID = -3814931067005270263L;

   private JTableModel jtm;

   public ViewModel( JTableModel dm ) {
      jtm = dm;
   }

   public int getColumnCount() { 
      return jtm.getColumnCount();
   }

   public int getRowCount() { return jtm.getRowCount(); }

   public Object getValueAt(int row, int column) { 
      return jtm.getDataAt( row, column );
   }

   public String getColumnName(int index) { 
      String s = jtm.getColumnName(index);
      // Unnamed columns get a placeholder built from their index, for example "(column3)".
      if (s == null)
	 return (new StringBuffer()).
	    append("(column").append(index).append(")").toString();
      else
	 return s;
   }

   public Class getColumnClass(int columnIndex) { 
      return (Class) jtm.colClasses.elementAt(columnIndex);
   }

   public boolean isCellEditable(int r, int c) { return true; }

   public void setValueAt(Object value, int row, int col) {
      Class cls = getColumnClass(col);

      // For Long and Double columns the edited value is read from its text form. Text that does not parse
      // becomes 0. The class lookups are cached lazily in static fields.
      if (cls.equals(longClass != null ? longClass
 	            : (longClass = classForName("java.lang.Long")))) {
	 try {
	    // For example, "12" becomes Long 12, while "1.5" fails Long parsing and so becomes 0. A
	    // null edit turns into the text "null" and also becomes 0.
	    value = Long.valueOf( String.valueOf(value) );
	 } catch (NumberFormatException e) {
	    value = new Long(0);
	 }
      } else if ( cls.equals(doubleClass != null ? doubleClass
 	            : (doubleClass = classForName("java.lang.Double")))) {
         try {
	    value = Double.valueOf( String.valueOf(value) );
	 } catch (NumberFormatException e) {
	    value = new Double(0);
	 }
      }
            
      jtm.setDataAt(value, row, col); 
      // Fires a whole-table event rather than a single-cell update.
      fireTableDataChanged();
   }   

   public void columnsChanged() {
      fireTableStructureChanged();
   }

   public void rowsAdded(int row) {
      if (row == -1) {
	 fireTableRowsInserted( jtm.getRowCount(), 
			        jtm.getRowCount() );
      } else {
	 fireTableRowsInserted( row, row );
      }
   }

   public void rowsDeleted(int row) {
      // Ignores -1, in the same way that JTableModel.deleteRow ignores it.
      if (row == -1) return;
      fireTableRowsDeleted( row, row );
   }

   transient static private Class longClass;
   transient static private Class doubleClass;
   /**
    * Turns the checked exception into an Error, so the cached lookups above can run inside
    * expressions without a try block.
    */
   private static Class classForName(String className) { 
      try {
	 return Class.forName( className );
      } catch ( ClassNotFoundException e ) {
 	 throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
