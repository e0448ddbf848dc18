package com.torvolio.app;

import com.torvolio.ewt.Command;
import com.torvolio.util.Repository;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The repository of an application made of incarnations: it keeps the open
 * documents (models) and the incarnation of each. When the last model is
 * closed, handleModelListEmptied() runs.
 */
public abstract class AppRepository extends Repository {
  /**
   * Models in the order they were first registered; modelIncarnations maps each one to the
   * incarnation it belongs to.
   */
  private Vector models = new Vector();
  private Hashtable modelIncarnations = new Hashtable();

  /**
   * @return Whether the Swing in use is the javax.swing one
   */
  public static boolean javaxSwing() {
    // Only the exact value "javax.swing." counts; any other value, null included, gives false.
    return "javax.swing.".equals(Repository.getSwingVersion());
  }

  public synchronized void registerModel(Document doc, Incarnation inc) {
    // Registering a document again keeps one entry in the list but replaces its incarnation.
    if (!models.contains(doc))
      models.addElement(doc);
    modelIncarnations.put(doc, inc);
  }

  public void unregisterModel(Document doc) {
    boolean emptied;
    synchronized (this) {
      // A document that was never registered returns here, so it can never trigger
      // handleModelListEmptied().
      if (!models.removeElement(doc))
        return;
      modelIncarnations.remove(doc);
      emptied = models.isEmpty();
    }
    // The handler runs outside the lock, and only when this call removed the last model.
    if (emptied)
      handleModelListEmptied();
  }

  public synchronized boolean hasMultipleEdits() {
    return models.size() > 1;
  }

  public synchronized Enumeration getDocumentContexts() {
    Vector contexts = new Vector();
    for (Enumeration e = models.elements(); e.hasMoreElements();)
      contexts.addElement(((Document) e.nextElement()).getDocumentContext());
    return contexts.elements();
  }

  protected synchronized Enumeration getModelKeys() {
    // A copy, so callers can walk it while models are registered or removed.
    return ((Vector) models.clone()).elements();
  }

  /**
   * Closes every model, offering to save each changed one first. Cancel stops
   * the exit. Closing the last model ends the application.
   */
  public void doExit() {
    Vector open;
    synchronized (this) {
      // The list is copied under the lock and walked without it, because closing a document can
      // change the model list.
      open = (Vector) models.clone();
    }
    // Every document is asked before any is closed, so one Cancel or one failed save leaves all of
    // them open.
    for (Enumeration e = open.elements(); e.hasMoreElements();) {
      Document doc = (Document) e.nextElement();
      // A document with no window has its save question owned by getAFrame().
      Frame frame = doc.documentWindows.size() > 0 ? (Frame) doc.getView(0) : getAFrame();
      if (!doc.saveBeforeClose(frame, true))
        return;
    }
    for (Enumeration e = open.elements(); e.hasMoreElements();) {
      Document doc = (Document) e.nextElement();
      doc.closeAllViews();
      doc.closeFile();
    }
    // With no models open, nothing unregisters to trigger the handler, so it is called here
    // directly.
    if (open.isEmpty())
      handleModelListEmptied();
  }

  public abstract void handleModelListEmptied();

  public abstract boolean editFileIfPossible(File f);

  public abstract boolean editModelIfPossible(Document doc);

  public abstract String[] generateFilesFor(File f, String dir) throws IOException;

  public abstract void showImportedDocuments(Document[] docs, DocumentWindow oldWindow);

  protected abstract DocumentContext createNewProject(File f);

  protected abstract DocumentContext createNewClass(File f);

  protected abstract DocumentContext createNewResourceBundle(File f);

  protected abstract boolean canExit();

  public abstract boolean hasWindows();

  public abstract Command getExitCommand();
}
