/*
 * Base for writing a design document as text: toFile picks an output name from the document's
 * file, opens an AsciiSaveFileWriter, writes the lines from getHeaders one per line and closes it.
 * setDocument must be called first, since the name is derived from doc.
 */
package com.torvolio.vjimport;

import com.torvolio.jd.VisajClassDocument;

import java.io.File;
import java.io.IOException;

public abstract class DesignSaveFile {

  public DesignSaveFile()
  {
  }

  VisajClassDocument doc;
  static final String DOUT = "design.out";

  public void setDocument(VisajClassDocument doc)
  {
    this.doc = doc;
  }

  String getOutputFileName()
  {
    // The output lands in the working directory, since getName drops the directory: Main.java
    // becomes Main.java.new, and a document with no file writes design.out.
    File file = doc.getFileInfo();
    if (file == null) return DOUT;
    return file.getName()+".new";
  }

  public void toFile() throws IOException
  {
      String filename = getOutputFileName();
      AsciiSaveFileWriter w = new AsciiSaveFileWriter(filename);
      toFile(w);
      w.close();
  }

  //Writes to an already open writer, e.g. when nested inside another written format.
  public void toFile(AsciiSaveFileWriter w) throws IOException
  {
    headersToFile(w);
  }

  public abstract String[] getHeaders();

  void headersToFile(AsciiSaveFileWriter w) throws IOException
  {
    String[] headers = getHeaders();
    for (int i=0; i<headers.length; i++) w.writeLine(headers[i]);
  }

}
