/*
 * Models a JTable through four Vectors indexed by column: names, Class objects, row data (each row
 * a Vector of cells) and Boolean resizable flags. initialiseObjectProperties gives the live JTable
 * a model that reads these Vectors on every query. generateDefineProperties writes Java source
 * that rebuilds the same model from array literals fixed at generation time, then one setResizable
 * call per column. getNecessaryImports adds the AbstractTableModel import under the same
 * condition, at least one column, that makes generation emit the model.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.java.lang.CreateObjectElfException;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class JTableElf
    extends JComponentElf {

    static final long serialVersionUID = 163666176949814084L;

    /**
     * Hold column names
     */
    public Vector colNames = new Vector();

    /**
     * Hold column classes
     */
    public Vector colClasses = new Vector();

    /**
     * Hold table data
     */
    public Vector data = new Vector();

    /**
     * Hold if each column is resizable
     */
    public Vector colResizables = new Vector();

    /**
     * Always reports false; setCustomized below ignores its argument.
     */
    public boolean isCustomized() {

        return false;

    }

    public void setCustomized(boolean value) {
    }
    /**
     * Replaces the JTable's model with an anonymous one over the Vectors, so each size or cell
     * query sees their current contents; a getObject failure is printed and leaves the table as it
     * was.
     */
    public void initialiseObjectProperties() {

        super.initialiseObjectProperties();

        try {

            // Get object
            JTable object = (JTable)getObject();

            // Set model
            object.setModel(new AbstractTableModel() {
                public int getColumnCount() {
                    return colNames.size();
                }
                public int getRowCount() {
                    return data.size();
                }
                public Object getValueAt(int row, int column) {
                    // The cell is taken from the row Vector by column index, so every row needs at
                    // least colNames.size() entries or Vector throws
                    // ArrayIndexOutOfBoundsException.
                    return ((Vector)data.elementAt( row )).elementAt( column );
                }
                public String getColumnName(int column) {
                    String name = (String)colNames.elementAt( column );
                    // A null name is shown as a placeholder built from the index, e.g. column 2
                    // gives "(column2)".
                    if (name == null)
                        return new StringBuffer("(column").append(column).append(")").toString();
                    return name;
                }
                public Class getColumnClass( int column ) {
                    // colClasses must hold a Class for every index below colNames.size().
                    return (Class)colClasses.elementAt( column );
                }
            });

            // Runs after setModel, which has rebuilt the column model, so getColumn(i) exists for
            // each column; colResizables must hold a Boolean per column.
            for (int i=0; i<colNames.size(); i++) {
                object.getColumnModel().getColumn( i ).setResizable( ((Boolean)colResizables.elementAt( i )).booleanValue() );
            }

        } catch (CreateObjectElfException ex) {

            ex.printStackTrace();

        }

    }

    /**
     * Emits the opening of setModel with an anonymous AbstractTableModel, three array fields,
     * accessor methods over them, the closing, then per-column setResizable calls. For varName
     * table1, one String column "Name" resizable and one row holding Bob, the output includes {
     * new String( "Bob" ) } and table1.getColumnModel().getColumn( 0 ).setResizable( true );.
     */
    public void generateDefineProperties( StringWriter w, BufferedWriter bw, int tabs ) {

        super.generateDefineProperties( w, bw, tabs );

        // If there are no columns, return
        if (colNames.size() < 1) return;

        String varName = getVarName();

        try {

            // Set the model
            TemplateExpander.indent( w, tabs );
            w.write( new StringBuffer(String.valueOf(varName)).append(".setModel( new AbstractTableModel() {").toString() );
            bw.newLine();
            bw.flush();

            // Produce column names array
            TemplateExpander.indent( w, tabs+1 );
            w.write( "String []columnName = new String [] {" );
            bw.newLine();
            bw.flush();

            for (int i=0; i<colNames.size(); i++) {
                TemplateExpander.indent( w, tabs+2 );
                w.write( new StringBuffer("\"").append(colNames.elementAt( i )).append("\"").toString() );
                // A comma follows each entry except the last.
                if (i+1<colNames.size()) w.write( ", " );
                bw.newLine();
                bw.flush();
            }

            TemplateExpander.indent( w, tabs+1 );
            w.write( "};" );
            bw.newLine();
            bw.flush();

            // Produce column classes array
            TemplateExpander.indent( w, tabs+1 );
            w.write( "Class []columnClasses = new Class [] {" );
            bw.newLine();
            bw.flush();

            for (int i=0; i<colClasses.size(); i++) {
                TemplateExpander.indent( w, tabs+2 );
                // Class.getName gives a name such as java.lang.Integer, written as the class
                // literal java.lang.Integer.class.
                w.write( new StringBuffer(((Class)colClasses.elementAt( i )).getName()).append(".class").toString() );
                if (i+1<colClasses.size()) w.write( ", " );
                bw.newLine();
                bw.flush();
            }

            TemplateExpander.indent( w, tabs+1 );
            w.write( "};" );
            bw.newLine();
            bw.flush();

            // Produce data array
            TemplateExpander.indent( w, tabs+1 );
            w.write( "Object [][]data = new Object [][] {" );
            bw.newLine();
            bw.flush();

            // Each row goes on one line as { cell, cell }, with a comma after every row but the
            // last.
            for (int i=0; i<data.size(); i++) {
                TemplateExpander.indent( w, tabs+2 );
                w.write( "{ " );
                // Each column's class picks the literal form. String cells have backslashes
                // doubled before quotes are escaped, so the backslash put before a quote is not
                // doubled again: a"b\c becomes "a\"b\\c".
                for (int j=0; j<colNames.size(); j++) {
                    Class c = (Class)colClasses.elementAt( j );
                    // A null cell is written as null whatever its column class.
                    if (((Vector)data.elementAt( i )).elementAt( j ) == null) {
                        w.write("null");
                    } else
                    if (c.equals( Integer.class )) {
                        // The value's toString goes inside the constructor call, so 42 becomes new
                        // Integer( 42 ).
                        w.write( new StringBuffer("new Integer( ").append(((Vector)data.elementAt( i )).elementAt( j )).append(" )").toString() );
                    } else
                    if (c.equals( Long.class )) {
                        w.write( new StringBuffer("new Long( ").append(((Vector)data.elementAt( i )).elementAt( j )).append(" )").toString() );
                    } else
                    if (c.equals( Double.class )) {
                        w.write( new StringBuffer("new Double( ").append(((Vector)data.elementAt( i )).elementAt( j )).append(" )").toString() );
                    } else
                    if (c.equals( String.class )) {
                        // Only Integer, Long, Double, String and Boolean get a literal; a cell of any
                        // other class is written as a null literal.
                        w.write( new StringBuffer("new String( \"").append(String.valueOf(((Vector)data.elementAt( i )).elementAt( j )).replace( "\\", "\\\\" ).replace( "\"", "\\\"" )).append("\" )").toString() );
                    } else
                    if (c.equals( Boolean.class )) {
                        // Boolean values print as true or false, e.g. new Boolean( true ).
                        w.write( new StringBuffer("new Boolean( ").append(((Vector)data.elementAt( i )).elementAt( j )).append(" )").toString() );
                    } else {
                        w.write("null");
                    }
                    if (j+1<colNames.size()) w.write( ", " );
                }
                w.write( " }" );
                if (i+1<data.size()) w.write( "," );
                bw.newLine();
                bw.flush();
            }

            TemplateExpander.indent( w, tabs+1 );
            w.write( "};" );
            bw.newLine();
            bw.newLine();
            bw.flush();

            TemplateExpander.indent( w, tabs+1 );
            w.write( "public int getRowCount() {" );
            bw.newLine();
            bw.flush();

            TemplateExpander.indent( w, tabs+2 );
            // The row count is written as a fixed number, e.g. return 3; for three rows, not read
            // from the generated array.
            w.write( new StringBuffer("return ").append(data.size()).append(";").toString() );
            bw.newLine();
            bw.flush();

            TemplateExpander.indent( w, tabs+1 );
            w.write( "}" );
            bw.newLine();
            bw.flush();

            TemplateExpander.indent( w, tabs+1 );
            w.write( "public int getColumnCount() {" );
            bw.newLine();
            bw.flush();

            TemplateExpander.indent( w, tabs+2 );
            w.write( new StringBuffer("return ").append(colNames.size()).append(";").toString() );
            bw.newLine();
            bw.flush();

            TemplateExpander.indent( w, tabs+1 );
            w.write( "}" );
            bw.newLine();
            bw.flush();

            TemplateExpander.indent( w, tabs+1 );
            w.write( "public Class getColumnClass( int column ) {" );
            bw.newLine();
            bw.flush();

            TemplateExpander.indent( w, tabs+2 );
            w.write( "return columnClasses[ column ];" );
            bw.newLine();
            bw.flush();

            TemplateExpander.indent( w, tabs+1 );
            w.write( "}" );
            bw.newLine();
            bw.flush();

            TemplateExpander.indent( w, tabs+1 );
            w.write( "public String getColumnName( int column ) {" );
            bw.newLine();
            bw.flush();

            TemplateExpander.indent( w, tabs+2 );
            w.write( "return columnName[ column ];" );
            bw.newLine();
            bw.flush();

            TemplateExpander.indent( w, tabs+1 );
            w.write( "}" );
            bw.newLine();
            bw.flush();

            TemplateExpander.indent( w, tabs+1 );
            w.write( "public Object getValueAt( int row, int column ) {" );
            bw.newLine();
            bw.flush();

            TemplateExpander.indent( w, tabs+2 );
            w.write( "return data[row][column];" );
            bw.newLine();
            bw.flush();

            TemplateExpander.indent( w, tabs+1 );
            w.write( "}" );
            bw.newLine();
            bw.flush();

            // Produce close
            TemplateExpander.indent( w, tabs );
            // Closes both the anonymous class and the setModel call opened above.
            w.write( "});" );
            bw.newLine();
            bw.flush();

            // Set resizings
            for (int i=0; i<colNames.size(); i++) {
                TemplateExpander.indent( w, tabs );
                // One line per column after the model is set; the flag prints as true or false,
                // e.g. table1.getColumnModel().getColumn( 1 ).setResizable( false );.
                w.write( new StringBuffer(String.valueOf(varName)).append(".getColumnModel().getColumn( ").append(i).append(" ).setResizable( ").append(colResizables.elementAt( i )).append(" );").toString() );
                bw.newLine();
                bw.flush();
            }

        } catch (Throwable e) {

            // Any failure, including a cast or index error on the Vectors, is printed and ends
            // output, leaving the lines already written in place.
            e.printStackTrace();

        }

    }

    /**
     * Adds to the superclass import list.
     */
    public Vector getNecessaryImports() {

        Vector necessaryImports = super.getNecessaryImports();

        if (colNames.size() > 0)
            necessaryImports.addElement( "javax.swing.table.AbstractTableModel" );

        return necessaryImports;

    }

}
