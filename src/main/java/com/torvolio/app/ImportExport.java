package com.torvolio.app;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

/**
 * A foreign file format a document can be read from and written back to.
 */
public interface ImportExport {
  public Document importFile(File f) throws IOException;
  /**
   * Lets a caller choose among formats by the file's content.
   */
  public boolean canHandleFormat(ByteArrayInputStream b);
  public void exportFile(Document d) throws IOException;
}
