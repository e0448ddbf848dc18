package com.torvolio.app;

import com.torvolio.util.Repository;

import java.awt.Frame;
import java.io.File;

/**
 * The handle on a document (and its window) given to plugins and events.
 */
public class DocumentContext {
  private Document document;
  private DocumentWindow window;

  public DocumentContext(DocumentWindow window) {
    this.window = window;
  }

  public DocumentContext(Document document) {
    this.document = document;
  }

  /**
   * Opens the file in a new class document, or a new untitled class if f is
   * null. A name of a file that does not exist becomes the new class's name.
   */
  public static DocumentContext newClass(File f) {
    return ((AppRepository) Repository.getActive()).createNewClass(f);
  }

  public static DocumentContext newProject(File f) {
    return ((AppRepository) Repository.getActive()).createNewProject(f);
  }

  public static DocumentContext newResourceBundle(File f) {
    return ((AppRepository) Repository.getActive()).createNewResourceBundle(f);
  }

  /**
   * @return The window's current document, or the document given
   */
  public Document getDocument() {
    if (window != null)
      return window.getDocument();
    return document;
  }

  /**
   * @return The window given, or else the document's first window, or null
   */
  public DocumentWindow getDocumentWindow() {
    if (window != null)
      return window;
    if (document != null && document.documentWindows.size() > 0)
      return document.getView(0);
    return null;
  }

  /**
   * @return The document's window, or a frame of the application to own dialogs
   */
  public Frame getFrame() {
    DocumentWindow w = getDocumentWindow();
    if (w != null)
      return w;
    Repository r = Repository.getActive();
    if (r != null && r.getAFrame() != null)
      return r.getAFrame();
    return ErrorDialog.getDefaultFrame();
  }

  public String getClassName() {
    return null;
  }

  /**
   * @return The name of the document's file, e.g. "Form.vcl"
   */
  public String getName() {
    Document d = getDocument();
    if (d == null)
      return null;
    return d.getName();
  }

  public File getFileInfo() {
    Document d = getDocument();
    if (d == null)
      return null;
    return d.getFileInfo();
  }

  /**
   * Gives the document the name of the file: it is saved there and known by
   * it.
   */
  public void renameDocument(File f) {
    getDocument().rename(f);
  }

  /**
   * Changes the file the document is saved to. As with renameDocument, the document is known by
   * the new name too, so its window titles and its entry among the open files follow the file.
   */
  public void renameSaveFile(File f) {
    getDocument().rename(f);
  }

  /**
   * Imports the file into the document's window with the given importer.
   */
  public boolean doImport(File f, Object importer) {
    DocumentWindow w = getDocumentWindow();
    if (w == null)
      return false;
    return w.doPluginImport(f, importer);
  }

  public void reportError(String msg, String arg) {
    ErrorDialog.reportError(getFrame(), msg, arg, ErrorSeverity.ERROR);
  }
}
