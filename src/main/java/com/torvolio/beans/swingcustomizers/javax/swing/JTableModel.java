/*
 * Holds a table's contents as parallel vectors: one name, class and resizable flag per column,
 * plus a vector of row vectors. Each edit method changes these vectors and then makes the same
 * change to the JTableElf set through setElf, if one is attached. The model starts with one String
 * column and one row, so a new table already has a cell. The elf's vectors must already have the
 * same shape as this model's, because the mirroring code indexes them with this model's row and
 * column positions. The elf field is transient, so after deserialization setElf must be called
 * again before edits are mirrored.
 */
package com.torvolio.beans.swingcustomizers.javax.swing;

import com.torvolio.elf.javax.swing.JTableElf;

import java.io.Serializable;
import java.util.Vector;

public class JTableModel implements Serializable { 
   static final long serialVersionUID = -7485127517811275853L;

   /**
    * colNames, colClasses and colResizables stay the same length, with one entry per column. A
    * null name is allowed and is shown by the views as a placeholder.
    */
   public Vector colNames = new Vector(2);
   public Vector colClasses = new Vector(2);
   /**
    * Each element is a Vector for one row with one cell per column, so every row's size must equal
    * colNames.size().
    */
   public Vector data = new Vector(10);
   public Vector colResizables = new Vector(2);
   transient JTableElf elf;

   /**
    * Index 0, String, is the type given to every newly added or inserted column.
    */
   public final Class [] baseClasses = {
      String.class, Long.class, Double.class, Boolean.class
   };

   public JTableModel() {
      colNames.addElement("(column0)");
      colClasses.addElement(String.class);
      colResizables.addElement( new Boolean(true) );

      Vector row = new Vector();
      row.addElement("row0column0");
      data.addElement(row);
   }

   public void setElf( JTableElf el ) {
      elf = el;
   }

   /**
    * A row of -1 appends, and any other value inserts at that index. New cells are null. The elf
    * receives a clone of the row, so the two models never share one row Vector.
    */
   public void addRow(int row) {
      Vector o = new Vector();
      for( int i=0; i < colNames.size(); i++)
	 o.addElement(null);

      if (row == -1) data.addElement(o);
      else data.insertElementAt(o, row);

      if (elf == null) return;

      if (row == -1) 
	 elf.data.addElement( o.clone() );
      else 
	 elf.data.insertElementAt( o.clone(), row );
   }

   public void deleteRow(int row) {
      // A row of -1 and an empty table are ignored. Any other index outside the table throws from
      // Vector.
      if ((row == -1) || (data.size() < 1)) return;
      data.removeElementAt(row);

      if (elf == null) return;
      elf.data.removeElementAt(row);
   }

   public void addColumn() {
      colNames.addElement(null);
      colResizables.addElement(new Boolean(true));
      for( int i=0; i<data.size(); i++)
	 ((Vector) data.elementAt(i)).addElement(null);
      colClasses.addElement( baseClasses[0] );
      
      if (elf != null) {
	 elf.colNames.addElement(null);
	 elf.colResizables.addElement(new Boolean(true));
	 for( int i=0; i<data.size(); i++)
	    ((Vector) elf.data.elementAt(i)).addElement(null);
	 elf.colClasses.addElement( baseClasses[0] );
      }
      // Adding a column to a table with no rows also creates one row. Because addRow runs after
      // the elf was updated, that row is mirrored to the elf as well.
      if (data.size() <= 0) addRow(-1);
   }

   public void insertColumn(int col) {
      // A column of -1, or a table with no columns, falls back to appending at the end.
      if ((col == -1) || (colNames.size() < 1)) {
	 addColumn();
	 return;
      }
      colNames.insertElementAt(null, col);
      colResizables.insertElementAt(new Boolean(true), col);
      for( int i=0; i<data.size(); i++)
	 ((Vector) data.elementAt(i)).insertElementAt(null, col);
      colClasses.insertElementAt( baseClasses[0], col );
      
      if (elf != null) {
	 elf.colNames.insertElementAt(null, col);
	 elf.colResizables.insertElementAt(new Boolean(true), col);
	 for( int i=0; i<data.size(); i++)
	    ((Vector) elf.data.elementAt(i)).insertElementAt(null, col);
	 elf.colClasses.insertElementAt( baseClasses[0], col );
      }
      if (data.size() <= 0) addRow(-1);
   }

   public void deleteColumn(int col) {
      if ((col == -1) || (colNames.size() < 1)) return;

      for( int i=0; i<data.size(); i++)
	 ((Vector) data.elementAt(i)).removeElementAt(col);
      colNames.removeElementAt(col);
      colClasses.removeElementAt(col);
      colResizables.removeElementAt(col);
      
      if (elf == null) return;

      for( int i=0; i<data.size(); i++)
	 ((Vector) elf.data.elementAt(i)).removeElementAt(col);
      elf.colNames.removeElementAt(col);
      elf.colClasses.removeElementAt(col);
      elf.colResizables.removeElementAt(col);
   }

   /**
    * Both models receive the same object reference for the cell.
    */
   public void setDataAt( Object o, int r, int c) {
      ((Vector) data.elementAt(r)).setElementAt(o,c);

      if (elf == null) return;
      ((Vector) elf.data.elementAt(r)).setElementAt(o,c);
   }

   /**
    * There is no bounds check, so r and c must be valid or Vector throws
    * ArrayIndexOutOfBoundsException.
    */
   public Object getDataAt( int r, int c) {
      return (((Vector) data.elementAt(r)).elementAt(c));
   }

   public void setColumnName(int c, String s) {
      colNames.setElementAt(s, c);

      if (elf == null) return;
      elf.colNames.setElementAt(s, c);
   }

   public String getColumnName(int index) {
      return ((String) colNames.elementAt(index));
   }

   public void setColumnClass(int c, Class cls) {
      colClasses.setElementAt(cls, c);

      if (elf == null) return;
      elf.colClasses.setElementAt(cls, c);
   }

   public Class getColumnClass(int index) {
      return ((Class) colClasses.elementAt(index));
   }

   public void setColumnResizable(int c, Boolean rs) {
      colResizables.setElementAt(rs, c);

      if (elf == null) return;
      elf.colResizables.setElementAt(rs, c);
   }

   public Boolean getColumnResizable(int index) {
      return ((Boolean) colResizables.elementAt(index));
   }

   public int getRowCount() { 
      return data.size(); 
   }

   public int getColumnCount() { 
      return colNames.size(); 
   }

   void updateElf() {
   }
}
