package com.torvolio.jd;

import com.torvolio.docstruct.ClassContainer;
import com.torvolio.docstruct.ClassInfo;

/**class VisajClassData - useful methods over ClassContainer
 * Methods:
 *  String getDirectory()
 *  void setDirectory(String s)
 *  String getLastGeneratedFile()
 *  void setLastGeneratedFile( String s)
 *  String[] getGeneratedFiles()
 * Relationships:
 *  extends ClassContainer
 *  aggregates String directory, String lastGeneratedFile
 */
public class VisajClassData extends ClassContainer {
  static final long serialVersionUID = 5083582270409813379L;
  private String directory;
  private String lastGeneratedFile;
  /**
   * Assumes at least one class exists; an empty or null class array fails here.
   */
  public ClassInfo getMainClass() {
    return getClasses()[0];
  }
  public String getDirectory() {
    return directory;
  }
  public void setDirectory(String d) {
    directory = d;
  }
  public String getLastGeneratedFile() {
    return lastGeneratedFile;
  }
  public void setLastGeneratedFile( String d)
   { lastGeneratedFile = d; }
  
  /**
   * Returns null rather than an empty array when there are no classes; names are the class names
   * with ".java" appended.
   */
  public String[] getGeneratedFiles()
    {
      ClassInfo[] clas = getClasses();
      if(clas == null || clas.length <= 0)
        return null;
      String[] names = new String[clas.length];
      for(int i = 0; i < clas.length; ++i)
        names[i] = clas[i].getName() + ".java";
      return names;
    }
}
