package com.torvolio.app;

import com.torvolio.ewt.Command;
import com.torvolio.ewt.IndexedNameGenerator;
import com.torvolio.ewt.ThreeChoiceDialog;
import com.torvolio.ewt.EWTResourceBundle;
import com.torvolio.jar.JarClassLoader;
import com.torvolio.util.ClassLoaderOverrideObjectInputStream;
import com.torvolio.util.ReplacingObjectOutputStream;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajProperties;
import com.torvolio.visaj.RenamePackages;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
 * A document (model) of an incarnation, shown in one or more DocumentWindows.
 * By default its data is one serializable object, saved as it is.
 */
public abstract class Document {
  /** The document's file; null while it is untitled */
  protected File fileInfo;
  /** The open views (DocumentWindow) */
  protected Vector documentWindows = new Vector();
  /** True while windows are held back by delayed show */
  public static boolean noshow = false;

  /**
   * Shared by all documents and guarded by the Document class lock.
   */
  private static boolean delayedShow = false;
  private static Vector heldWindows = new Vector();

  private Incarnation incarnation;
  private IndexedNameGenerator untitledGenerator;
  private String untitledName;
  private Object data;
  /**
   * onClose() replaces it with a new HistoryList(20), dropping undo and redo.
   */
  private HistoryList history = new HistoryList(20);
  private ImportExport importExport;

  /**
   * Opens the file, telling plugins before and after, or makes a new model
   * if filename is null.
   */
  protected Document(String filename, Incarnation app, IndexedNameGenerator untitled) throws IOException {
    this(app, untitled);
    if (filename != null) {
      // PRE_OPEN gets a file context because no data is loaded yet; POST_OPEN is sent only if
      // doOpen() did not throw.
      VisajEvent.monitor(new VisajEvent(VisajEvents.PRE_OPEN, getFileContext(new File(filename))));
      doOpen(filename);
      VisajEvent.monitor(new VisajEvent(VisajEvents.POST_OPEN, getDocumentContext()));
    } else
      doNew();
  }

  /**
   * Neither opens a file nor makes a new model.
   */
  protected Document(Incarnation app, IndexedNameGenerator untitled) throws IOException {
    incarnation = app;
    untitledGenerator = untitled;
  }

  //
  // Delayed show
  //

  /**
   * While delayed show is on, new windows are kept back until showWindows().
   */
  public static synchronized void setDelayedShow(boolean delay) {
    delayedShow = delay;
  }

  /**
   * Shows the windows kept back and turns delayed show off.
   * @return Whether any window was shown
   */
  public static boolean showWindows() {
    Vector windows;
    synchronized (Document.class) {
      // The held windows are taken and the list replaced under the lock, then shown outside it. A
      // show() that opens further views therefore does not run holding the class lock.
      windows = heldWindows;
      heldWindows = new Vector();
      delayedShow = false;
      noshow = false;
    }
    for (Enumeration e = windows.elements(); e.hasMoreElements();)
      ((DocumentWindow) e.nextElement()).show();
    return windows.size() > 0;
  }

  //
  // Views
  //

  /**
   * Creates a new window on the document and shows it, unless delayed show
   * keeps it back.
   */
  public void showNewView() {
    DocumentWindow window = createWindow();
    // The DocumentWindow constructor already adds itself, so the check keeps a single entry.
    if (!documentWindows.contains(window))
      documentWindows.addElement(window);
    // Retitles every view, so existing windows gain their ":n" suffix once there is more than one.
    resetFrameTitles();
    synchronized (Document.class) {
      if (delayedShow) {
        // The window is created and counted as a view, but stays hidden until showWindows().
        heldWindows.addElement(window);
        noshow = true;
        return;
      }
    }
    window.show();
  }

  public void closeAllViews() {
    // onClose() removes the window from documentWindows, so the loop walks a copy.
    Vector views = (Vector) documentWindows.clone();
    for (Enumeration e = views.elements(); e.hasMoreElements();)
      ((DocumentWindow) e.nextElement()).onClose();
  }

  public DocumentWindow getView(int i) {
    return (DocumentWindow) documentWindows.elementAt(i);
  }

  /**
   * Sends a view update event (see ViewUpdateEvent) to every view.
   */
  protected void notifyViews(int id) {
    // A copy, so views can close or detach while they are being notified.
    Vector views = (Vector) documentWindows.clone();
    for (Enumeration e = views.elements(); e.hasMoreElements();) {
      DocumentWindow w = (DocumentWindow) e.nextElement();
      w.viewUpdated(new ViewUpdateEvent(this, id, w));
    }
  }

  public void refreshViews() {
    notifyViews(ViewUpdateEvent.REFRESH);
  }

  private Command newViewCommand;

  /**
   * @return The command opening another window on the document, or null
   */
  public Command getNewViewCommand() {
    if (newViewCommand == null)
      newViewCommand = new Command() {
        public void doCommand() {
          showNewView();
        }
        public boolean canDo() {
          return true;
        }
      };
    return newViewCommand;
  }

  public abstract DocumentWindow createWindow();

  //
  // Contexts
  //

  /**
   * @return The context of the first view, or the default context
   */
  public DocumentContext getDocumentContext() {
    if (documentWindows.size() > 0)
      return getView(0).getDocumentContext();
    return getDefaultDocumentContext();
  }

  public DocumentContext getDefaultDocumentContext() {
    return new DocumentContext(this);
  }

  public DocumentContext getFileContext(File f) {
    return new FileContext(this, f);
  }

  //
  // Data and file
  //

  public Object getData() {
    return data;
  }

  public void setData(Object data) {
    this.data = data;
  }

  public File getFileInfo() {
    return fileInfo;
  }

  public void setFileInfo(File f) {
    fileInfo = f;
  }

  public void setImportExport(ImportExport ie) {
    importExport = ie;
  }

  public ImportExport getImportExport() {
    return importExport;
  }

  /**
   * Gives the document a new file: it is saved there and known by it.
   */
  void rename(File f) {
    fileInfo = f;
    incarnation.reAssociateModel(f, this);
    resetFrameTitles();
  }

  String getUntitledName() {
    // Built once and kept, so the generator gives one name per document. With no generator, the
    // name is the localised text followed by a space.
    if (untitledName == null)
      untitledName = localise("noTitle") + " " +
        (untitledGenerator == null ? "" : untitledGenerator.getNextName());
    return untitledName;
  }

  /**
   * @return The file name, or the untitled name with the document's extension
   */
  String getName() {
    if (fileInfo != null)
      return fileInfo.getName();
    // getExtension() is appended as it is. For example, untitled name "X 2" with extension ".vcl"
    // gives "X 2.vcl".
    return getUntitledName() + getExtension();
  }

  public abstract String getExtension();

  /**
   * Makes a new, empty model.
   */
  public void doNew() {
    setData(null);
    setChanged(false);
  }

  /**
   * Reads the file's serialized object as the document's data. Classes are
   * resolved through the jar class loader, renaming packages if set up.
   */
  public void doOpen(String filename) throws IOException {
    // Set before reading, so error messages can name the file; it stays set even when the open
    // fails.
    fileInfo = new File(filename);
    try {
      ObjectInputStream in = new ClassLoaderOverrideObjectInputStream(JarClassLoader.ourLoader,
        new BufferedInputStream(new FileInputStream(fileInfo)), RenamePackages.getPackageRenamer());
      try {
        setData(in.readObject());
      } finally {
        in.close();
      }
      // A document just loaded starts out unchanged.
      setChanged(false);
      return;
    }
    catch (FileNotFoundException e) { reportError("noFile", fileInfo.getName()); }
    catch (StreamCorruptedException e) { reportError("badStream", fileInfo.getName()); }
    catch (InvalidClassException e) { reportError("ClassIncompatible", e.toString()); }
    catch (EOFException e) { reportError("IOFail", fileInfo.getName()); }
    catch (IOException e) { reportError("IOFail", fileInfo.getName()); }
    catch (ClassNotFoundException e) {
      // The missing class is also recorded for the summary dialog shown after loading.
      ClassesNotFoundDuringLoading.add(e.getMessage());
      reportError("classNotFoundEx", e.getMessage());
    }
    // Reached only after an error has been reported; this tells the caller, and the constructor,
    // that the open failed.
    throw new IOException("Cannot open " + filename);
  }

  /**
   * Writes the document's data, serialized, to its file (Save As if it has
   * none). The old file is kept as name._bk until the new one is written.
   */
  public boolean doSave(Frame window) {
    if (fileInfo == null)
      return doSaveAs(window);
    VisajEvent.monitor(new VisajEvent(VisajEvents.PRE_SAVE, getDocumentContext()));
    // For example, "Form.vcl" is backed up as "Form.vcl._bk".
    File backup = new File(fileInfo.getPath() + "._bk");
    // A leftover backup is removed first, so the rename below has a free target.
    if (backup.exists() && !backup.delete()) {
      fileSystemError(window, "removeTmpBackup", backup.getName());
      return false;
    }
    // The original is moved aside rather than overwritten, so a failed write can put it back. A
    // file that does not exist yet gets no backup.
    if (fileInfo.exists() && !fileInfo.renameTo(backup)) {
      fileSystemError(window, "renameOrig", fileInfo.getName());
      return false;
    }
    resetErrorStack();
    try {
      ObjectOutputStream out = new ReplacingObjectOutputStream(
        new BufferedOutputStream(new FileOutputStream(fileInfo)));
      try {
        out.writeObject(getData());
      } finally {
        out.close();
      }
    } catch (Exception e) {
      if (e instanceof NotSerializableException)
        reportError("unexpectedSerializeError", e.getMessage());
      else if (e instanceof SecurityException)
        reportError("readOnly", fileInfo.getName());
      else if (e instanceof FileNotFoundException)
        reportError("noWrite", fileInfo.getName());
      else
        reportError("cantSerialize", e.toString());
      // The partly written file is deleted before the backup is renamed back over it.
      fileInfo.delete();
      if (backup.exists() && !backup.renameTo(fileInfo))
        fileSystemError(window, "restoreOrig", fileInfo.getName());
      return false;
    }
    // A backup that cannot be deleted is reported, but the save still counts as done.
    if (backup.exists() && !backup.delete())
      fileSystemError(window, "deleteBackup", backup.getName());
    if (hasDataLoss())
      reportError("serialDataLoss", String.valueOf(getDataLossInfo()));
    // Cleared only after a successful write and after any data loss has been reported.
    setChanged(false);
    VisajEvent.monitor(new VisajEvent(VisajEvents.POST_SAVE, getDocumentContext()));
    return true;
  }

  private void fileSystemError(Frame window, String key, String filename) {
    FileSystemErrorDialog.reportError(window, new FileSystemError(key), getDocumentContext(), filename);
  }

  /**
   * Asks for a file to save to, then saves there.
   */
  public boolean doSaveAs(Frame window) {
    // The dialog is owned by the first view if no window is given; with no views, it stays null.
    if (window == null && documentWindows.size() > 0)
      window = getView(0);
    FileDialog dialog = new FileDialog(window, localise("saveAs"), FileDialog.SAVE);
    if (fileInfo != null && fileInfo.getParent() != null)
      dialog.setDirectory(fileInfo.getParent());
    else
      dialog.setDirectory(VisajProperties.getWorkingDirectory());
    dialog.setFile(getName());
    dialog.show();
    String name = dialog.getFile();
    String dir = dialog.getDirectory();
    // A null name or directory means the dialog was cancelled.
    if (name == null || dir == null)
      return false;
    String ext = getExtension();
    // The dialog checked the name as typed. The name with the extension added may be another
    // existing file, so the user is asked about it here.
    if (ext != null && !name.endsWith(ext)) {
      name = name + ext;
      if (new File(dir, name).exists()) {
        // The answer starts as CANCEL, so anything but Yes, closing the dialog included, stops the
        // save.
        int[] answer = { CANCEL };
        ThreeChoiceDialog ask = new ThreeChoiceDialog(window, localise("file-exists"), localise("overwrite-file"),
          EWTResourceBundle.getLocalString("yes"), new AnswerCommand(answer, SAVE),
          EWTResourceBundle.getLocalString("no"), null, null, null, true);
        ask.show();
        if (answer[0] != SAVE)
          return false;
      }
    }
    return saveAs(new File(dir, name), window);
  }

  /**
   * Saves to the given file, which becomes the document's file.
   */
  public boolean saveAs(File f, Frame window) {
    // doSave() writes to fileInfo, so it is set first and restored if the save fails. The
    // incarnation is re-associated only after success.
    File old = fileInfo;
    fileInfo = f;
    if (!doSave(window)) {
      fileInfo = old;
      return false;
    }
    incarnation.reAssociateModel(f, this);
    resetFrameTitles();
    return true;
  }

  /**
   * Values written into answer[0] by AnswerCommand.
   */
  private static final int SAVE = 0, DONT_SAVE = 1, CANCEL = 2;

  /**
   * If the document has changed, asks whether to save it first.
   * @param confirm Whether Cancel is offered
   * @return false if cancelled or the save failed
   */
  public boolean saveBeforeOpen(Frame window, boolean confirm) {
    return saveBeforeClose(window, confirm);
  }

  boolean saveBeforeClose(Frame window, boolean confirm) {
    if (!isChanged())
      return true;
    // The answer if the dialog closes without a choice: CANCEL when confirm is true, else
    // DONT_SAVE. Without confirm, the Cancel button gets no label.
    final int[] answer = { confirm ? CANCEL : DONT_SAVE };
    ThreeChoiceDialog ask = new ThreeChoiceDialog(window, localise("SaveChangesSave"),
      java.text.MessageFormat.format(localise("saveAsk"), new Object[] { getName() }),
      localise("save"), new AnswerCommand(answer, SAVE),
      localise("SaveChangesDont"), new AnswerCommand(answer, DONT_SAVE),
      confirm ? localise("cancel") : null, new AnswerCommand(answer, CANCEL), true);
    ask.show();
    // A failed save returns false, so the close or open stops.
    if (answer[0] == SAVE)
      return doSave(window);
    return answer[0] == DONT_SAVE;
  }

  /**
   * Writes its value into the caller's one-element array when its button is chosen.
   */
  private static class AnswerCommand extends Command {
    private int[] answer;
    private int value;

    AnswerCommand(int[] answer, int value) {
      this.answer = answer;
      this.value = value;
    }
    public void doCommand() { answer[0] = value; }
    public boolean canDo() { return true; }
  }

  /**
   * Closes the document: the incarnation forgets it.
   */
  public abstract void closeFile();

  public void onClose() {
    history = new HistoryList(20);
  }

  /**
   * Drops the changes: the document's windows are closed and the file as
   * saved is opened in a new one.
   */
  void revert() {
    if (fileInfo == null)
      return;
    File f = fileInfo;
    try {
      Document fresh = incarnation.loadModel(f);
      if (fresh == null)
        return;
      // registered before this one goes, so the model list never runs empty
      incarnation.registerModel(fresh);
      // The changes are being dropped, so the document is marked unchanged before its views close.
      setChanged(false);
      closeAllViews();
      closeFile();
      incarnation.reAssociateModel(f, fresh);
      incarnation.editModel(fresh);
    } catch (IOException e) {
      reportError("IOFail", f.getName());
    }
  }

  //
  // Changes, undo and redo
  //

  public abstract boolean isChanged();

  public abstract void setChanged(boolean changed);

  public void setChangedObject(WatchableBoolean changed) {
  }

  /**
   * Does the task and records it for Undo.
   */
  protected void doTask(Task task) throws Exception {
    if (task == null)
      return;
    // Recorded only if doTask() returns normally; a task that throws is not put in the history.
    task.doTask();
    history.addItem(task);
    notifyViews(ViewUpdateEvent.SET_SENSITIVITY);
  }

  boolean canUndo() {
    return history.lastItem() != null;
  }

  boolean canRedo() {
    return history.nextItem() != null;
  }

  void undo() throws Exception {
    Task task = (Task) history.lastItem();
    if (task == null)
      return;
    // The history moves only after undoTask() returns, so an undo that throws leaves it where it
    // was.
    task.undoTask();
    history.goBack();
    notifyViews(ViewUpdateEvent.SET_SENSITIVITY);
  }

  void redo() throws Exception {
    Task task = (Task) history.nextItem();
    if (task == null)
      return;
    task.redoTask();
    history.goForward();
    notifyViews(ViewUpdateEvent.SET_SENSITIVITY);
  }

  public abstract Task getCutTask();

  public abstract Task getCopyTask();

  public abstract Task getPasteTask();

  public abstract Task getClearTask();

  /**
   * Takes over what the document kept apart from its data (e.g. the palette)
   * from the document it replaces in a window.
   */
  public void replaceSpecialDataFrom(Document document) {
  }

  //
  // Data loss while saving
  //

  public void resetErrorStack() {
  }

  public boolean hasDataLoss() {
    return false;
  }

  public Stack getDataLossInfo() {
    return null;
  }

  //
  // Titles and messages
  //

  /**
   * @return The title for a window: the name given, marked if changed
   */
  public String getFrameTitle(String indexOrName, Frame window) {
    // For example, "Form.vcl" becomes "Form.vcl *" while it has unsaved changes.
    return indexOrName + (isChanged() ? " *" : "");
  }

  public String getFrameTitle(Frame window) {
    String name = fileInfo != null ? fileInfo.getName() : getUntitledName();
    int i = documentWindows.indexOf(window);
    // The suffix appears only with two or more views: the second window on "Form.vcl" is titled
    // "Form.vcl:2".
    if (documentWindows.size() > 1 && i >= 0)
      name = name + ":" + (i + 1);
    return getFrameTitle(name, window);
  }

  public void resetFrameTitles() {
    Vector views = (Vector) documentWindows.clone();
    for (Enumeration e = views.elements(); e.hasMoreElements();)
      ((DocumentWindow) e.nextElement()).retitle();
  }

  /**
   * Shows the message of the key with the argument as {0}.
   */
  public void reportError(String key, String arg) {
    // Owned by the first view, or by no frame when the document has no window.
    Frame frame = documentWindows.size() > 0 ? (Frame) getView(0) : null;
    ErrorDialog.reportError(frame, localise(key), arg, ErrorSeverity.ERROR);
  }

  public String localise(String key) {
    return Repository.getLocalBundle().getString(key);
  }

  Incarnation getIncarnation() {
    return incarnation;
  }
}
