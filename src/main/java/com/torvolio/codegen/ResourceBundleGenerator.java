/*
 * Produces resource bundle text. generate copies the input line by line, and the two template keys
 * expand to empty text. The end key also sets mustEnd.
 */
package com.torvolio.codegen;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.io.StringWriter;

public class ResourceBundleGenerator extends TemplateExpander implements Generator {

  String className;

  public void setClassName(String cls) {
    className = cls;
  }
  
  public void setLevel(int level) {
    this.level = level;
  }

  /**
   * Each line read is rewritten with the platform line separator. With no input at all, the result
   * is a single empty line.
   */
  public BufferedReader generate() {
    StringWriter resourceWriter = new StringWriter();
    BufferedWriter w = new BufferedWriter(resourceWriter);

    String s;
    try {
      if( input != null ) {
        while( (s = readLine()) != null ) {
          w.write(s, 0, s.length() );
          w.newLine();
          w.flush();
        }
      } else {
        resourceWriter.write("");
        w.newLine();
        w.flush();
      }
      
      
    } catch (Throwable e) {
      e.printStackTrace();
    }

    return new BufferedReader(new StringReader(resourceWriter.toString()));
  }

  public BufferedReader expand(String parsedString) {
    if (parsedString.equals("<VJ-DefineResourceBundle>"))
      return generateResourceBundle();
    else if (parsedString.equals("<VJ-EndResourceBundle>"))
      return generateEndResourceBundle();
    else
      return new BufferedReader(new StringReader("Invalid key - ResourceBundleGenerator: " + parsedString));
  }


  /**
   * The define key expands to nothing, so the template text around it is all that is emitted.
   */
  public BufferedReader generateResourceBundle() {
    StringWriter classWriter = new StringWriter();
    BufferedWriter classBufWriter = new BufferedWriter(classWriter);

    return new BufferedReader(new StringReader(classWriter.toString()));
  }

  public BufferedReader generateEndResourceBundle() {
    // Sets mustEnd before returning empty text, matching what the method generators do at their
    // end key.
    mustEnd = true;
    
    StringWriter classWriter = new StringWriter();

    return new BufferedReader(new StringReader(classWriter.toString()));
  }
}
