/*
 * Writes a text file line by line with indentation: callers nest with pushIndent and popIndent,
 * and writeLine writes the current indent, the text and a line end. It also counts lines, so
 * reportError can print the file name and current line number to standard error.
 */
package com.torvolio.vjimport;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

  public class AsciiSaveFileWriter extends BufferedWriter
  {
    String myFilename;
    OutputStream myOS;
  
    /**
     * Construct an AsciiSaveFileWriter object 
     * @param filename The file to produce.
     */
    public AsciiSaveFileWriter(String filename)
      throws IOException
    {
      this(new FileOutputStream(filename));
      myFilename = filename;
    }
  
    private AsciiSaveFileWriter(OutputStream os)
      throws IOException
    {
            super(new OutputStreamWriter(os));
            myOS = os;
    }
  
    /**
     * Close the SaveFileWriter (and therefore the file).
     */
    public void close()
      throws IOException
    {
      flush();
      super.close();
      myOS.close();
    }
  
    /* Output functions. */
  
    String indentString = "\t";
  
    public void setIndentString(String s) { indentString = s; }
  
    int indentLevel=0;
  
    public void pushIndent()
    {
      indentLevel++;
    }
  
    public void popIndent()
    {
      // At level zero the call only reports an error and leaves the level unchanged, so the level
      // never goes negative.
      if (indentLevel == 0) {
      	reportError("indent overflow");
      	return;
      	}
      indentLevel--;
    }
  
    void writeTabs()
    	throws IOException
        {
        	// Writes indentString once per level, e.g. level 2 with the default tab gives two
        	// tabs.
        	for (int i=0; i<indentLevel; i++) write(indentString);
        }
  
    /**
     * Number of the line being written, starting at 1; only newLine advances it, so line breaks
     * embedded in strings passed to write are not counted.
     */
    int myLineno=1;

    public void newLine()
	    throws IOException
    {
    	super.newLine();
	    myLineno++;
    }
  
    public void writeLine(String s)
      throws IOException
    {
      writeTabs();
      write(s);
      newLine();
    }
  
    void reportError(String message)
    {
      System.err.println(myFilename+":"+myLineno+":"+message);
    }
  }
