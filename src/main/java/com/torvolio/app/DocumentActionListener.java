package com.torvolio.app;

import java.awt.event.ActionListener;

/**
 * An ActionListener that remembers the document context it acts on.
 */
public abstract class DocumentActionListener implements ActionListener {
  /**
   * Fixed at construction, so the listener always acts on the same context.
   */
  private DocumentContext documentContext;

  public DocumentActionListener(DocumentContext documentContext) {
    this.documentContext = documentContext;
  }

  public DocumentContext getDocumentContext() {
    return documentContext;
  }
}
