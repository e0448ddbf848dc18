package com.torvolio.app;

import java.awt.AWTEvent;
import java.io.File;

/**
 * Asks a document window to show another document in place of its own: either
 * a document already loaded, or a file still to be loaded.
 */
public class DocumentModifyEvent extends AWTEvent {
  /**
   * The ids span 2010 to 2010, above AWTEvent.RESERVED_ID_MAX (1999), so they cannot clash with
   * AWT's own event ids.
   */
  public static final int DOCUMENTMODIFY_FIRST = 2010;
  public static final int MODIFY               = DOCUMENTMODIFY_FIRST;
  public static final int DOCUMENTMODIFY_LAST  = MODIFY;

  private Document document;
  private File file;

  /**
   * Exactly one of document and file is set, by the constructor used.
   */
  public DocumentModifyEvent(Object source, int id, Document document) {
    super(source, id);
    this.document = document;
    consumed = true;
  }

  public DocumentModifyEvent(Object source, int id, File file) {
    super(source, id);
    this.file = file;
    consumed = true;
  }

  /**
   * @return The document to show, or null if a file is to be loaded
   */
  public Document getDocument() {
    return document;
  }

  /**
   * @return The file to load, or null if a document is given
   */
  public File getFile() {
    return file;
  }
}
