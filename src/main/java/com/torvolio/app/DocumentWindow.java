/*
 * Puts one view of a Document in a frame. The constructor builds the File, Edit and View menus,
 * the toolbar and the status line, registers the window with the WindowRegistry and adds it to the
 * document's list of windows. Menu items and toolbar buttons wrap Command objects; their canDo
 * decides what setSensitivity enables. The commands read the document field when they run, so they
 * follow whatever document the window shows. processDocumentModify swaps that document.
 * closeWindow offers to save, then onClose unregisters and disposes the window, and the document
 * is closed once no window shows it.
 */
package com.torvolio.app;

import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandComponent;
import com.torvolio.ewt.CommandMenuItem;
import com.torvolio.ewt.JDImages;
import com.torvolio.ewt.StatusBar;
import com.torvolio.ewt.StatusDisplay;
import com.torvolio.ewt.StatusString;
import com.torvolio.ewt.ToolBar;
import com.torvolio.ewt.ToolWindow;
import com.torvolio.njo.zone.SecureZone;
import com.torvolio.util.Repository;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.PrintJob;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * A window on a Document. It builds the File and Edit menus, the toolbar and
 * the status line; subclasses add their own menus and items. The File menu
 * ends with 3 fixed items (Print, a separator and Exit), so subclasses insert
 * their items before getItemCount()-3.
 */
public abstract class DocumentWindow extends Frame implements ToolWindow, ViewUpdateListener {
  protected MenuBar menuBar;
  protected Menu fileMenu;
  protected Menu editMenu;
  protected Menu viewMenu;
  protected Menu windowsMenu;
  protected Menu helpMenu;
  protected Menu optionsMenu;
  protected Menu importMenu;
  protected Menu pluginMenu;
  protected MenuItem closeMenuItem;
  /**
   * Set by addEditMenu; each item wraps its own newly created Command.
   */
  protected CommandMenuItem undoMenuItem, redoMenuItem, cutMenuItem, copyMenuItem, pasteMenuItem, clearMenuItem;
  protected ToolBar toolbar;

  /**
   * Replaced by processDocumentModify; each command below reads this field at run time.
   */
  private Document document;
  private WindowRegistry registry;
  private Incarnation incarnation;
  private WindowMenuHandler windowMenuHandler;
  private StatusBar statusLine;
  private DocumentContext documentContext;
  /**
   * The items that setSensitivity refreshes; addMenuItem puts every item it creates here.
   */
  private Vector refreshComponents = new Vector();
  /**
   * True only while processDocumentModify is swapping documents; getLoading reports it.
   */
  private boolean loading = false;

  public DocumentWindow(Document doc, WindowRegistry registry, Incarnation inc) {
    document = doc;
    this.registry = registry;
    incarnation = inc;
    // Document.showNewView also adds the window it creates, so this check keeps a single entry per
    // window.
    if (!doc.documentWindows.contains(this))
      doc.documentWindows.addElement(this);
    setFont(Repository.WINDOW_FONT);
    menuBar = new MenuBar();
    menuBar.setFont(Repository.MENU_FONT);
    setMenuBar(menuBar);
    // These calls run inside this constructor, before any subclass constructor body. Overrides of
    // the menu, toolbar and permission methods therefore see subclass fields still at their
    // defaults. DocumentWindow's own field initializers, such as saveCommand, have already run, so
    // addFileMenu finds them set.
    addFileMenu();
    addEditMenu();
    addViewMenu();
    addToolbar();
    addStatusLine();
    // The title comes from the document, e.g. "Form.vcl:2 *" for a changed document shown in two
    // windows.
    setTitle(getTitleString());
    // The window is registered only after its title is set.
    registry.registerWindow(this);
    setupSize();
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        closeWindow();
      }
    });
  }

  public Document getDocument() {
    return document;
  }

  public Incarnation getIncarnation() {
    return incarnation;
  }

  //
  // Contexts
  //

  public DocumentContext getDocumentContext() {
    // Built once and cached. processDocumentModify clears it, so getNewDocumentContext is called
    // again for the new document.
    if (documentContext == null)
      documentContext = getNewDocumentContext();
    return documentContext;
  }

  public DocumentContext getNewDocumentContext() {
    return new DocumentContext(this);
  }

  //
  // Permissions, overridden by the application's windows
  //

  protected boolean getAllowFileNew() {
    // The permissions are read while the constructor builds the menus. An override must therefore
    // answer without relying on subclass state set in the subclass constructor.
    return false;
  }

  public boolean getAllowFileOpen() {
    return false;
  }

  protected boolean getAllowProjects() {
    return false;
  }

  public boolean getAllowExit() {
    return false;
  }

  protected boolean getAllowAuthentication() {
    return false;
  }

  public boolean getAllowUserCodeGeneration() {
    return true;
  }

  //
  // Menus
  //

  /**
   * Open (if allowed), Save, Save As, Revert, Close, Import (if any), then
   * the fixed Print, separator and Exit.
   */
  public void addFileMenu() {
    fileMenu = new Menu(localise("file"));
    menuBar.add(fileMenu);
    if (getAllowFileOpen()) {
      // Open is added directly rather than through addMenuItem, so setSensitivity does not refresh
      // it.
      fileMenu.add(new CommandMenuItem(getOpenCommand(), localise("open"), new MenuShortcut(KeyEvent.VK_O)));
    }
    addMenuItem(fileMenu, saveCommand, localise("save"), new MenuShortcut(KeyEvent.VK_S));
    addMenuItem(fileMenu, saveAsCommand, localise("saveAs"), null);
    addMenuItem(fileMenu, revertCommand, localise("revert"), null);
    closeMenuItem = addMenuItem(fileMenu, closeCommand, localise("close"), new MenuShortcut(KeyEvent.VK_W));
    // null when the incarnation offers no importers, and then no Import submenu is added.
    importMenu = incarnation.getNewImportMenu(this);
    if (importMenu != null)
      fileMenu.add(importMenu);
    Command print = getPrintCommand();
    if (print != null)
      addMenuItem(fileMenu, print, localise("print"), new MenuShortcut(KeyEvent.VK_P));
    // The separator comes only when exits are allowed. The Exit item also needs the incarnation to
    // supply an exit command.
    if (getAllowExit()) {
      fileMenu.addSeparator();
      Command exit = incarnation.getExitCommand();
      if (exit != null)
        fileMenu.add(new CommandMenuItem(exit, localise("exit"), new MenuShortcut(KeyEvent.VK_Q)));
    }
  }

  /**
   * Builds the item with or without a shortcut, adds it to the menu and registers it for
   * sensitivity refresh. It returns the item so callers can keep it in a field.
   */
  private CommandMenuItem addMenuItem(Menu menu, Command command, String label, MenuShortcut shortcut) {
    CommandMenuItem item = shortcut == null ? new CommandMenuItem(command, label)
      : new CommandMenuItem(command, label, shortcut);
    menu.add(item);
    addRefreshCommandComponent(item);
    return item;
  }

  /**
   * The text Edit menu: Undo, Redo, Cut, Copy, Paste and Clear.
   */
  public void addEditMenu() {
    editMenu = new Menu(localise("edit"));
    menuBar.add(editMenu);
    undoMenuItem = addMenuItem(editMenu, getUndoCommand(), localise("undo"), new MenuShortcut(KeyEvent.VK_Z));
    redoMenuItem = addMenuItem(editMenu, getRedoCommand(), localise("redo"), new MenuShortcut(KeyEvent.VK_Y));
    editMenu.addSeparator();
    cutMenuItem = addMenuItem(editMenu, getCutCommand(), localise("cut"), new MenuShortcut(KeyEvent.VK_X));
    copyMenuItem = addMenuItem(editMenu, getCopyCommand(), localise("copy"), new MenuShortcut(KeyEvent.VK_C));
    pasteMenuItem = addMenuItem(editMenu, getPasteCommand(), localise("paste"), new MenuShortcut(KeyEvent.VK_V));
    clearMenuItem = addMenuItem(editMenu, getClearCommand(), localise("clear"), null);
  }

  /**
   * The View menu, if the document can have more windows.
   */
  protected void addViewMenu() {
    // A null command means the document offers no extra windows, and no View menu is built.
    Command newView = document.getNewViewCommand();
    if (newView == null)
      return;
    viewMenu = new Menu(localise("view"));
    menuBar.add(viewMenu);
    viewMenu.add(new CommandMenuItem(newView, localise("newWindow")));
  }

  public void addWindowsMenu() {
    windowsMenu = new Menu(localise("windows"));
    menuBar.add(windowsMenu);
  }

  /**
   * Keeps the Windows menu listing the open windows.
   */
  public void addWindowsMenuHandler() {
    // Needs windowsMenu, so addWindowsMenu must run first or the handler gets null.
    windowMenuHandler = new WindowMenuHandler(windowsMenu, registry);
  }

  /**
   * Creates the Help menu if there is none yet, with the help topics and About,
   * and adds it to the menu bar.
   */
  protected void addHelpMenu() {
    // Reuses a helpMenu a subclass created earlier, so that subclass's items come first and the
    // topics and About are appended after them.
    if (helpMenu == null)
      helpMenu = new Menu(localise("helpMenu"));
    addHelpTopics("AWTEditor", "AWTHelpTitle");
    addHelpTopics("RBEditor", "RBHelpTitle");
    addHelpTopics("PrjEditor", "PrjHelpTitle");
    helpMenu.addSeparator();
    Command about = incarnation.getAboutCommand();
    if (about != null)
      helpMenu.add(new CommandMenuItem(about, localise("helpAboutMenuItem")));
    menuBar.add(helpMenu);
  }

  /**
   * Shared by every window. A new browser is made only when none exists or the old one is no
   * longer displayable.
   */
  private static MyBrowser helpBrowser;

  /**
   * Adds a submenu of the help topics key1..keyN of the bundle (N is the
   * value of key), sub-topics indented. A topic opens its page in the help
   * browser window.
   */
  private void addHelpTopics(String key, String titleKey) {
    ResourceBundle bundle = Repository.getLocalBundle();
    Menu topics = new Menu(localise(titleKey));
    // The count is parsed from the bundle, e.g. "AWTEditor" = "3" reads AWTEditor1 to AWTEditor3
    // as HelpLink objects. A value that is not a number throws NumberFormatException and stops the
    // Help menu from being built.
    int count = Integer.parseInt(bundle.getString(key));
    for (int i = 1; i <= count; i++) {
      final HelpLink link = (HelpLink) bundle.getObject(key + i);
      topics.add(new CommandMenuItem(new Command() {
        public void doCommand() {
          java.net.URL page = link.getDocument();
          if (page == null)
            return;
          // A browser that was closed and disposed is replaced rather than reused.
          if (helpBrowser == null || !helpBrowser.isDisplayable())
            helpBrowser = new MyBrowser();
          helpBrowser.displayURL(page);
        }
        public boolean canDo() {
          // The topic is disabled while its link resolves to no page.
          return link.getDocument() != null;
        }
      }, (link.isSubTopic() ? "    " : "") + link.getTitle()));
    }
    helpMenu.add(topics);
  }

  /**
   * Options: Authentication (if allowed) and the Java console.
   */
  public void addOptionsMenu() {
    optionsMenu = new Menu(localise("optMenu"));
    if (getAllowAuthentication())
      optionsMenu.add(new CommandMenuItem(authenticationCommand, localise("optLicenseMenuItem")));
    optionsMenu.add(new CommandMenuItem(javaConsoleCommand, localise("optJavaConsoleMenuItem")));
    menuBar.add(optionsMenu);
  }

  public void addPluginMenu() {
  }

  //
  // Toolbar and status line
  //

  public void addToolbar() {
    toolbar = new ToolBar(this);
    addToolbarItems();
    add(toolbar, "North");
  }

  protected ToolBar getToolbar() {
    return toolbar;
  }

  public void addToolbarItems() {
    addToolbarFileItems();
    addToolbarEditItems();
  }

  /**
   * The file buttons (New, Open) are put at the front by the application's
   * windows; there are none by default.
   */
  protected void addToolbarFileItems() {
  }

  protected void addToolbarEditItems() {
    // Each getXCommand call returns a new TaskCommand, so the toolbar button and the Edit item
    // hold separate commands that act alike.
    toolbar.add(getCutCommand(), new StatusString(localise("cut.help")), getImage("tbCut.gif"));
    toolbar.add(getCopyCommand(), new StatusString(localise("copy.help")), getImage("tbCopy.gif"));
    toolbar.add(getPasteCommand(), new StatusString(localise("paste.help")), getImage("tbPaste.gif"));
    toolbar.add(getClearCommand(), new StatusString(localise("clear.help")), getImage("tbClear.gif"));
  }

  public void addStatusLine() {
    // getStatusDisplay must return a StatusBar here, because the result is cast before it is
    // added.
    add((StatusBar) getStatusDisplay(), "South");
  }

  public StatusDisplay getStatusDisplay() {
    if (statusLine == null)
      statusLine = new StatusBar();
    return statusLine;
  }

  public Image getImage(String name) {
    return JDImages.getImage(name, this);
  }

  //
  // Sensitivity
  //

  /**
   * Registers a command item whose enabled state follows its command.
   */
  protected void addRefreshCommandComponent(MenuItem item) {
    // setSensitivity casts each entry to CommandComponent, so only items that implement it may be
    // registered.
    refreshComponents.addElement(item);
  }

  public void setSensitivity() {
    for (Enumeration e = refreshComponents.elements(); e.hasMoreElements();)
      ((CommandComponent) e.nextElement()).setSensitivity();
    // toolbar is null if a subclass's addToolbar never sets it.
    if (toolbar != null)
      toolbar.setSensitivity();
  }

  //
  // Size and title
  //

  /**
   * Two thirds of the screen by default.
   */
  public void setupSize() {
    Dimension screen = getToolkit().getScreenSize();
    // Uses integer two thirds of the screen, so a 1280x1024 screen gives 853x682.
    setSize(screen.width * 2 / 3, screen.height * 2 / 3);
  }

  protected String getTitleString() {
    return document.getFrameTitle(this);
  }

  void retitle() {
    setTitle(getTitleString());
    // Also tells the registry, so its record of the window can follow the new title.
    registry.retitleWindow(this);
  }

  //
  // Document changes
  //

  /**
   * Shows another document in this window: the given one, or the one loaded
   * from the given file. The old document is closed if no other window
   * shows it.
   */
  public void processDocumentModify(DocumentModifyEvent e) {
    // Set first, so getLoading reports true during the swap. The finally block clears it on every
    // exit, including the early returns and an IOException.
    loading = true;
    try {
      Document newDoc = e.getDocument();
      if (newDoc == null) {
        // On the file path the incarnation supplies the model. A null result means nothing
        // changes. Only on this path does the new model take over the special data of the document
        // it replaces.
        newDoc = incarnation.getModel(e.getFile());
        if (newDoc == null)
          return;
        newDoc.replaceSpecialDataFrom(document);
      } else {
        // On this path the given document is registered with the incarnation, so it counts among
        // the open models.
        incarnation.registerModel(newDoc);
      }
      Document old = document;
      // The same document is already shown, so there is nothing to swap.
      if (newDoc == old)
        return;
      // The window must leave the old list before the size test below. Then old is closed only if
      // this was its last window: with two windows one remains and old stays open.
      old.documentWindows.removeElement(this);
      document = newDoc;
      if (!newDoc.documentWindows.contains(this))
        newDoc.documentWindows.addElement(this);
      // Cleared so that getDocumentContext builds a context for the new document.
      documentContext = null;
      updateViewData(newDoc);
      if (old.documentWindows.size() == 0)
        old.closeFile();
      // Title and enabled states are refreshed after the swap, so they reflect the new document's
      // name, changed flag and undo history.
      retitle();
      setSensitivity();
      // the window shows the new design once it is loaded, as on its first display
      loading = false;
      if (isVisible())
        show();
    } catch (IOException ex) {
      // The message names the file being loaded, or an empty string when a document was given.
      ErrorDialog.reportError(this, localise("IOFail"), e.getFile() == null ? "" : e.getFile().getName(), ErrorSeverity.ERROR);
    } finally {
      loading = false;
    }
  }

  /**
   * @return Whether a document is being loaded into the window
   */
  public boolean getLoading() {
    return loading;
  }

  /**
   * Shows the data of the (new) document.
   */
  public void updateViewData(Document doc) {
  }

  public void viewUpdated(ViewUpdateEvent e) {
    switch (e.getID()) {
    // CLOSE closes the window without offering to save and without closing the document.
    case ViewUpdateEvent.CLOSE:
      onClose();
      break;
    case ViewUpdateEvent.REFRESH:
    // REBUILD is handled like REFRESH: both show the current document's data again.
    case ViewUpdateEvent.REBUILD:
      updateViewData(document);
      break;
    case ViewUpdateEvent.SET_SENSITIVITY:
      setSensitivity();
      break;
    case ViewUpdateEvent.START_THINKING:
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      break;
    case ViewUpdateEvent.STOP_THINKING:
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      break;
    }
  }

  public void handleJarRefresh() {
  }

  /**
   * Imports a file with a plugin's importer; not supported by default.
   */
  public boolean doPluginImport(java.io.File f, Object importer) {
    // DocumentContext.doImport returns this result, so plugin imports fail unless a subclass
    // overrides it.
    return false;
  }

  //
  // Closing
  //

  /**
   * Closes the window, offering to save the document if this is its last
   * window; the document is then closed too.
   */
  public boolean closeWindow() {
    Document doc = document;
    // The prompt comes only for the last window, so with two windows the first close just drops a
    // view. Cancel or a failed save keeps the window open and returns false.
    if (doc.documentWindows.size() <= 1 && !doc.saveBeforeClose(this, true))
      return false;
    onClose();
    // onClose has removed this window from the list, so zero means it was the last view and the
    // document is closed.
    if (doc.documentWindows.size() == 0)
      doc.closeFile();
    return true;
  }

  public void onClose() {
    // CLOSE_EDITOR goes out first, while the window is still registered and still in the
    // document's list.
    VisajEvent.monitor(new VisajEvent(VisajEvents.CLOSE_EDITOR, getDocumentContext()));
    registry.unregisterWindow(this);
    if (windowMenuHandler != null) {
      windowMenuHandler.close();
      windowMenuHandler = null;
    }
    if (toolbar != null)
      toolbar.onClose();
    // The window removes itself from the document's list. Closing the document is left to callers
    // such as closeWindow and processDocumentModify.
    document.documentWindows.removeElement(this);
    dispose();
  }

  //
  // Commands
  //

  private Command openCommand;

  public Command getOpenCommand() {
    if (openCommand == null)
      openCommand = new Command() {
        public void doCommand() {
          incarnation.doOpen(DocumentWindow.this);
        }
        public boolean canDo() {
          // Open is enabled as the incarnation's canOpen decides.
          return incarnation.canOpen();
        }
      };
    return openCommand;
  }

  private Command saveCommand = new Command() {
    public void doCommand() {
      // doSave falls back to Save As when the document has no file; its result is not used here.
      document.doSave(DocumentWindow.this);
    }
    public boolean canDo() {
      return true;
    }
  };

  private Command saveAsCommand = new Command() {
    public void doCommand() {
      document.doSaveAs(DocumentWindow.this);
    }
    public boolean canDo() {
      return true;
    }
  };

  private Command revertCommand = new Command() {
    public void doCommand() {
      document.revert();
    }
    public boolean canDo() {
      // Revert is enabled only for a changed document that has a saved file to reload.
      return document.getFileInfo() != null && document.isChanged();
    }
  };

  private Command closeCommand = new Command() {
    public void doCommand() {
      closeWindow();
    }
    public boolean canDo() {
      return true;
    }
  };

  private Command printCommand;

  /**
   * Prints the window's contents.
   */
  protected Command getPrintCommand() {
    if (printCommand == null)
      printCommand = new Command() {
        public void doCommand() {
          // getPrintJob returns null when the user cancels the print dialog, and then nothing is
          // printed.
          PrintJob job = getToolkit().getPrintJob(DocumentWindow.this, getTitle(), null);
          if (job == null)
            return;
          Graphics g = job.getGraphics();
          if (g != null) {
            // printAll paints the whole frame onto the page. The page graphics are disposed before
            // job.end ends the job.
            printAll(g);
            g.dispose();
          }
          job.end();
        }
        public boolean canDo() {
          return true;
        }
      };
    return printCommand;
  }

  private Command authenticationCommand = new Command() {
    public void doCommand() {
      SecureZone.customizer();
    }
    public boolean canDo() {
      return true;
    }
  };

  private Command javaConsoleCommand = new Command() {
    public void doCommand() {
      JavaConsole.GetJavaConsole().show();
    }
    public boolean canDo() {
      return true;
    }
  };

  /**
   * A command running one of the document's tasks, recorded for Undo.
   */
  private abstract class TaskCommand extends Command {
    /**
     * Fetched anew in both canDo and doCommand, so the command follows the current document's
     * state. A null task disables the command.
     */
    abstract Task getTask();
    public void doCommand() {
      try {
        document.doTask(getTask());
      } catch (Exception e) {
        // A failing task is reported in an error dialog instead of propagating out of doCommand.
        ErrorDialog.reportErrorText(DocumentWindow.this, e.toString(), ErrorSeverity.ERROR);
      }
    }
    public boolean canDo() {
      return getTask() != null;
    }
  }

  public Command getCutCommand() {
    return new TaskCommand() {
      Task getTask() { return document.getCutTask(); }
    };
  }

  public Command getCopyCommand() {
    return new TaskCommand() {
      Task getTask() { return document.getCopyTask(); }
    };
  }

  public Command getPasteCommand() {
    return new TaskCommand() {
      Task getTask() { return document.getPasteTask(); }
    };
  }

  public Command getClearCommand() {
    return new TaskCommand() {
      Task getTask() { return document.getClearTask(); }
    };
  }

  public Command getUndoCommand() {
    return new Command() {
      public void doCommand() {
        try {
          document.undo();
        } catch (Exception e) {
          ErrorDialog.reportErrorText(DocumentWindow.this, e.toString(), ErrorSeverity.ERROR);
        }
      }
      public boolean canDo() {
        // Enabled while the document's history holds an item to undo; the Redo command tests for
        // an item to redo in the same way.
        return document.canUndo();
      }
    };
  }

  public Command getRedoCommand() {
    return new Command() {
      public void doCommand() {
        try {
          document.redo();
        } catch (Exception e) {
          ErrorDialog.reportErrorText(DocumentWindow.this, e.toString(), ErrorSeverity.ERROR);
        }
      }
      public boolean canDo() {
        return document.canRedo();
      }
    };
  }

  public String localise(String key) {
    // Looks the key up in the active local bundle. ResourceBundle.getString throws
    // MissingResourceException for an unknown key.
    return Repository.getLocalBundle().getString(key);
  }
}
