package com.torvolio.app;

import com.torvolio.ewt.Command;
import com.torvolio.ewt.IndexedNameGenerator;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.datatransfer.Clipboard;
import java.io.File;
import java.io.IOException;

/**
 * One application of the repository, editing one kind of document: it
 * loads, creates, registers and closes its documents.
 */
public abstract class Incarnation {

  public Incarnation() {
  }

  /**
   * Whether Open (and a single import) replaces the document of the current
   * window instead of opening a new window.
   */
  public boolean getOpenInPlace() {
    // By default Open always makes a new window. A subclass returns true to reuse the current one.
    return false;
  }

  public abstract String[] generateFilesFor(Document doc, String dir);

  public abstract Clipboard getClipboard();

  public abstract WindowRegistry getWindowRegistry();

  public abstract Command getExitCommand();

  public abstract Command getNewCommand();

  public abstract Command getAboutCommand();

  public abstract Menu getNewImportMenu(DocumentWindow window);

  public abstract void doOpen(Frame parent);

  public abstract boolean canOpen();

  public abstract void closeModel(Document doc);

  public abstract void registerModel(Document doc);

  public abstract Document getModel(File file) throws IOException;

  public abstract Document loadModel(File file) throws IOException;

  public abstract void editModel(Document doc);

  public abstract boolean editModelInPlace(Document model, DocumentWindow window);

  public abstract void reAssociateModel(File file, Document document);

  public abstract String getModelExtension();

  public abstract IndexedNameGenerator getUntitledIndexGenerator();

  public abstract String localise(String key);
}
