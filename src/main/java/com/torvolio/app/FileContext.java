package com.torvolio.app;

import java.io.File;

/**
 * The context of a file written for a document, e.g. a generated source.
 */
public class FileContext extends DocumentContext {
  /**
   * Shared by every FileContext built without a window. It stays null until
   * setCurrentDocumentWindow is called.
   */
  private static DocumentWindow currentDocumentWindow;
  private File file;

  /**
   * A file of the window set by setCurrentDocumentWindow.
   */
  public FileContext(File f) {
    // Takes the window that is current now. A later setCurrentDocumentWindow does not change this
    // context.
    this(currentDocumentWindow, f);
  }

  public FileContext(DocumentWindow w, File f) {
    super(w);
    file = f;
  }

  FileContext(Document d, File f) {
    super(d);
    file = f;
  }

  public static void setCurrentDocumentWindow(DocumentWindow w) {
    currentDocumentWindow = w;
  }

  public File getFileInfo() {
    return file;
  }
}
