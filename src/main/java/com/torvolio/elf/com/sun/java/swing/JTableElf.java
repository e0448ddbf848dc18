/*
 * Mirrors a Swing table's columns and rows in four parallel vectors, installs a live table model
 * over them on the wrapped table, and writes Java source that rebuilds the same model.
 * initialiseObjectProperties reads the vectors through an anonymous model, so later changes to the
 * vectors show on the table, while generateDefineProperties snapshots them into array literals.
 * Both paths index colClasses and colResizables by the positions of colNames, so the four vectors
 * have to stay the same length, with each row in data holding one value per column.
 * getNecessaryImports adds the model import under the same non-empty test that makes the generator
 * write the model.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.codegen.TemplateExpander;
import com.sun.java.swing.JTable;
import com.sun.java.swing.table.AbstractTableModel;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Vector;

public class JTableElf extends JComponentElf {
  static final long serialVersionUID = 163666176949814084L;
  /**
   * Column names; the size of this vector is the column count for both the live model and the
   * generated code.
   */
  public Vector/*<String>*/ colNames =new Vector/*<String>*/();
  public Vector/*<Class>*/ colClasses =new Vector/*<Class>*/();
  /**
   * One inner vector per row, indexed by column; a null cell is written as null in generated code.
   */
  public Vector/*<Vector<Object>>*/ data =new Vector/*<Vector<Object>>*/();
  /**
   * One boxed Boolean per column; each is unboxed without a null check and its text is pasted into
   * generated code.
   */
  public Vector/*<Boolean>*/ colResizables =new Vector/*<Boolean>*/();

  /**
   * Always reports the table as not customised, and setCustomized ignores its argument, so this
   * never changes.
   */
  public boolean isCustomized() {
    return false;
  }

  public void setCustomized(boolean c) {
  }

  public void initialiseObjectProperties() {
    super.initialiseObjectProperties();

	try {
      JTable table =(JTable)getObject();
      // The anonymous model reads the elf's vectors on every call instead of holding copies.
      table.setModel(
        new AbstractTableModel() {
          public int getColumnCount() {
            return colNames.size();
          }

          public int getRowCount() {
            return data.size();
          }

          public Object getValueAt(int row, int col) {
            return((Vector/*<Object>*/)data.elementAt(row)).elementAt(col);
          }

          public String getColumnName(int col) {
            String name =(String)colNames.elementAt(col);
            // A null name gets a placeholder, e.g. column 2 shows as "(column2)"; the generated
            // model has no such fallback.
            if(name == null)
              return "(column"+col+")";
            else
              return name;
          }

          public Class getColumnClass(int col) {
            return (Class)colClasses.elementAt(col);
          }
        }
      );
      // Runs after setModel, so the columns looked up here are those of the new model.
      for(int i =0; i < colNames.size(); i++)
        table.getColumnModel().getColumn(i).setResizable(((Boolean)colResizables.elementAt(i)).booleanValue());
    } catch(com.torvolio.elf.java.lang.CreateObjectElfException e) {
      e.printStackTrace();
	  }
  }

  /**
   * Class objects are set once and then reused by generateDefineProperties.
   */
  static Class integerClass, longClass, doubleClass, stringClass;

  /**
   * Emits, at the given indent, a setModel call whose anonymous model holds the current names,
   * classes and cells in arrays, then one setResizable call per column.
   */
  public void generateDefineProperties(StringWriter w, BufferedWriter bw, int indent) {
    super.generateDefineProperties(w, bw, indent);

    // No columns means neither the model nor any setResizable call is written, matching
    // getNecessaryImports.
    if(colNames.size() < 1)
      return;
    String varName =getVarName();
    try {
      TemplateExpander.indent(w, indent); w.write(varName+".setModel( new AbstractTableModel() {"); bw.newLine(); bw.flush();
      TemplateExpander.indent(w, indent+1); w.write("String []columnName = new String [] {"); bw.newLine(); bw.flush();
      for(int i =0; i < colNames.size(); i++) {
        // A comma follows every entry but the last, e.g. three names give "a", "b", "c" on three
        // lines.
        TemplateExpander.indent(w, indent+2); w.write("\""+colNames.elementAt(i)+"\""); if(i+1 < colNames.size()) w.write(", "); bw.newLine(); bw.flush();
      }
      TemplateExpander.indent(w, indent+1); w.write("};"); bw.newLine(); bw.flush();
      TemplateExpander.indent(w, indent+1); w.write("Class []columnClasses = new Class [] {"); bw.newLine(); bw.flush();
      for(int i =0; i < colClasses.size(); i++) {
        // Each class is written by its full name plus .class, e.g. java.lang.Integer.class.
        TemplateExpander.indent(w, indent+2); w.write(((Class)colClasses.elementAt(i)).getName()+".class"); if(i+1 < colClasses.size()) w.write(", "); bw.newLine(); bw.flush();
      }
      TemplateExpander.indent(w, indent+1); w.write("};"); bw.newLine(); bw.flush();
      TemplateExpander.indent(w, indent+1); w.write("Object [][]data = new Object [][] {"); bw.newLine(); bw.flush();
      for(int j =0; j < data.size(); j++) {
        TemplateExpander.indent(w, indent+2); w.write("{ "); 
		  // Each row is read at the positions of colNames, and the class at the same position
		  // decides how the value is written.
		  for(int i =0; i < colNames.size(); i++) {
          Class colClass =(Class)colClasses.elementAt(i);
          if(((Vector/*<Object>*/)data.elementAt(j)).elementAt(i) == null) {
            w.write("null");
          } else if(colClass.equals((integerClass != null ? integerClass :(integerClass = java.lang.Integer.class)))) {
            w.write("new Integer( "+((Vector/*<Object>*/)data.elementAt(j)).elementAt(i)+" )");
          } else if(colClass.equals((longClass != null ? longClass :(longClass = java.lang.Long.class)))) {
            w.write("new Long( "+((Vector/*<Object>*/)data.elementAt(j)).elementAt(i)+" )");
          } else if(colClass.equals((doubleClass != null ? doubleClass :(doubleClass = java.lang.Double.class)))) {
            w.write("new Double( "+((Vector/*<Object>*/)data.elementAt(j)).elementAt(i)+" )");
          } else if(colClass.equals((stringClass != null ? stringClass :(stringClass = java.lang.String.class)))) {
            // Backslashes are doubled before quotes are escaped, so a"b\c becomes new String(
            // "a\"b\\c" ); the other order would double the backslashes added for the quotes.
            w.write("new String( \""+String.valueOf(((Vector/*<Object>*/)data.elementAt(j)).elementAt(i)).replace( "\\", "\\\\" ).replace( "\"", "\\\"" )+"\" )");
          } else if(colClass.equals(java.lang.Boolean.class)) {
            w.write("new Boolean( "+((Vector/*<Object>*/)data.elementAt(j)).elementAt(i)+" )");
          } else {
            w.write("null");
          }

          if(i+1 < colNames.size()) w.write(", "); 
        }
        // Each row closes on its own line, with a comma after every row but the last.
        w.write(" }"); if(j+1 < data.size()) w.write(","); bw.newLine(); bw.flush();
      }
      // The generated getters return counts fixed now, e.g. three rows give return 3;, while
      // names, classes and values come from the arrays above.
      TemplateExpander.indent(w, indent+1); w.write("};"); bw.newLine(); bw.newLine(); bw.flush();
      TemplateExpander.indent(w, indent+1); w.write("public int getRowCount() {"); bw.newLine(); bw.flush();
      TemplateExpander.indent(w, indent+2); w.write("return "+data.size()+";"); bw.newLine(); bw.flush();
      TemplateExpander.indent(w, indent+1); w.write("}"); bw.newLine(); bw.flush();
      TemplateExpander.indent(w, indent+1); w.write("public int getColumnCount() {"); bw.newLine(); bw.flush();
      TemplateExpander.indent(w, indent+2); w.write("return "+colNames.size()+";"); bw.newLine(); bw.flush();
      TemplateExpander.indent(w, indent+1); w.write("}"); bw.newLine(); bw.flush();
      TemplateExpander.indent(w, indent+1); w.write("public Class getColumnClass( int column ) {"); bw.newLine(); bw.flush();
      TemplateExpander.indent(w, indent+2); w.write("return columnClasses[ column ];"); bw.newLine(); bw.flush();
      TemplateExpander.indent(w, indent+1); w.write("}"); bw.newLine(); bw.flush();
      TemplateExpander.indent(w, indent+1); w.write("public String getColumnName( int column ) {"); bw.newLine(); bw.flush();
      TemplateExpander.indent(w, indent+2); w.write("return columnName[ column ];"); bw.newLine(); bw.flush();
      TemplateExpander.indent(w, indent+1); w.write("}"); bw.newLine(); bw.flush();
      TemplateExpander.indent(w, indent+1); w.write("public Object getValueAt( int row, int column ) {"); bw.newLine(); bw.flush();
      TemplateExpander.indent(w, indent+2); w.write("return data[row][column];"); bw.newLine(); bw.flush();
      TemplateExpander.indent(w, indent+1); w.write("}"); bw.newLine(); bw.flush();
      TemplateExpander.indent(w, indent); w.write("});"); bw.newLine(); bw.flush();
      for(int i =0; i < colNames.size(); i++) {
        // The Boolean's text gives e.g. table1.getColumnModel().getColumn( 0 ).setResizable( true
        // ); for a table named table1.
        TemplateExpander.indent(w, indent); w.write(varName+".getColumnModel().getColumn( "+i+" ).setResizable( "+colResizables.elementAt(i)+" );"); bw.newLine(); bw.flush();
      }
    } catch(Throwable t) {
      t.printStackTrace();
    }
  }

  public Vector/*<String>*/ getNecessaryImports() {
    Vector imports =super.getNecessaryImports();
    // Same test as the early return in generateDefineProperties, so the import is added only when
    // the model code is written.
    if(colNames.size() > 0)
      imports.addElement("com.sun.java.swing.table.AbstractTableModel");
	 return imports;
  }
}
