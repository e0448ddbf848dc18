/*
 * Provides the editing window for one resource-bundle document: a table of keys by languages, with
 * a text field above it for editing the current cell. The constructor takes the table model from
 * the document and registers itself for model, selection and action events. It then builds the
 * edit, file, generate, windows and help menus and the toolbar, and lays out the scroller and text
 * field. Menu, toolbar and text-field events arrive in actionPerformed or as Command objects and
 * are passed to the document, after which the table's preferred size is recalculated. Import,
 * export and generate remember their last directory in static fields shared across windows, and
 * onClose undoes the registrations.
 */
package com.torvolio.resourcebundle;

import com.torvolio.app.DirectorySelector;
import com.torvolio.diamonds.Formatter;
import com.torvolio.diamonds.Table;
import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TableModelEvent;
import com.torvolio.diamonds.TableModelListener;
import com.torvolio.diamonds.TableScroller;
import com.torvolio.diamonds.TableSelectionEvent;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandMenuItem;
import com.torvolio.ewt.JDImages;
import com.torvolio.ewt.StatusString;
import com.torvolio.ewt.ToolBarSeparator;
import com.torvolio.util.Repository;
import com.torvolio.visaj.RBEditorApp;
import com.torvolio.visaj.VisajDocumentWindow;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Locale;

// ##################################################
// ##################################################
//    class RBEditorWindow
// ##################################################
// ##################################################


/**
 * This class is the window containing the RB editing table.  Each column
 * in the table represents a language used, and each row is named according
 * to the key used to get strings of the given locale from the ResourceBundle.
 *
 */


public class RBEditorWindow extends VisajDocumentWindow implements ActionListener, 
        TableSelectionListener, TableModelListener 
{

  // the last directories used by this class
  private static String importDir;
  /**
   * Static, so every window of this class starts its directory dialogs where the previous choice
   * left off; while null, generate falls back to the user.dir property.
   */
  private static String generateDir;
  private static String exportDir;

  // GUI elements
  Table table;
  /**
   * Owned by the document, not this window; the window only listens to it and detaches in onClose.
   */
  private TableModel tableModel;
  private TextField text;
  private Menu genMenu;

  // menuitems
  private MenuItem exitMenuItem;
  private MenuItem generateItem;
  private MenuItem propertiesItem;

  private MenuItem cutRowItem;
  private MenuItem cutColItem; 
  private MenuItem newLanguageItem;
  private MenuItem newKeyItem;
  private MenuItem mergeItem;
  private MenuItem appendItem;
  private MenuItem exportItem;

  private RBEditorApp application;
  RBEditorDocument rbEditorDocument;

  TableScroller scroller;

  // ========== constructors ==============
    
  /**
   * creates a new RBEditorWindow containing a table of data
   */
  
  public RBEditorWindow(RBEditorDocument rbEditorDocument, RBEditorApp application) {
    
    super(rbEditorDocument, application.getWindowRegistry(), application);

    this.rbEditorDocument = rbEditorDocument;
    this.application = application;

    // create GUI elements
    text = new TextField(50);
    // RBTable replaces the heading cells of language columns with flag-and-name arrays.
    table = new RBTable();
    table.setFormatter(new Formatter());
    // The model is shared with the document, and listening to it keeps the text field in step when
    // cells change.
    tableModel = rbEditorDocument.getTableModel();
    tableModel.addTableModelListener(this);
    table.setModel(tableModel);
    table.setColHeadings(true);
    // Preferred size is computed from the model's contents; the commands redo this after rows or
    // columns are added or removed.
    table.calcModelPreferredSize();

    // Selection events come from the model, not the table, so the selection listener is added
    // there.
    tableModel.addTableSelectionListener(this);
    table.addActionListener(this);

    // add menus
    genMenu = new Menu(localise("genMenu"));
    helpMenu = new Menu(localise("helpMenu"));
    // The edit items wrap Command objects made by the field initializers at the end of the class,
    // which Java runs before this constructor body, so none of them are null here.
    addEditMenuItems();
    addFileMenuItems();
    addGenerateMenu();
    addWindowsMenu();
    addHelpMenu();
    menuBar.setHelpMenu(helpMenu);
    
    // add toolbar items
    addNewToolbarItems();

    // add handler for windows menu
    addWindowsMenuHandler();

    Container pan = new Panel();
    pan.setLayout(new BorderLayout());

    scroller = new TableScroller();
    scroller.add("", table);

    // arrange objects
    text.addActionListener(this);
    pan.add(scroller, "Center");
    pan.add(text, "North");

    add(pan, "Center");

    resize(500, 500);


    // Brings command enabled state in line with the initial selection, as cellChanged and
    // selectionChanged also do later.
    setSensitivity();

  }
  
  // ========== custom methods ==============

  public void onClose() {
      // The document is closed first, while the field still refers to it; the later steps only
      // detach listeners and clear references, and super.onClose runs last.
      rbEditorDocument.onClose();
      rbEditorDocument = null;
      tableModel.removeTableModelListener(this);
      tableModel.removeTableSelectionListener(this);
      scroller.remove(table);
      scroller = null;
      table.removeActionListener(this);
      table.onClose();
      text.removeActionListener(this);
      exportItem.removeActionListener(this);
      mergeItem.removeActionListener(this);
      appendItem.removeActionListener(this);
      newLanguageItem.removeActionListener(this);
      generateItem.removeActionListener(this);
      propertiesItem.removeActionListener(this);
      deleteLanguageCmd = null;
      deleteKeyCmd = null;
      newKeyCmd = null;
      generateCmd = null;
      ((CommandMenuItem)cutColItem).onClose();
      ((CommandMenuItem)cutRowItem).onClose();
      ((CommandMenuItem)newKeyItem).onClose();
      ((CommandMenuItem)generateItem).onClose();
      // The four items cast above were all created as CommandMenuItem in addEditMenuItems and
      // addGenerateMenu, so the casts hold; the references are then dropped.
      cutColItem = null;
      cutRowItem = null;
      newKeyItem = null;
      generateItem = null;
      tableModel = null;
      table = null;
      super.onClose();
  }

  /**
   * Deletes the current key row through the document and resizes the table; canDo defers to the
   * document, so the command can run only when a key can be deleted.
   */
  protected class DeleteKeyCommand extends Command {
      public void doCommand()  {
          rbEditorDocument.doCutRow();
          table.calcModelPreferredSize();
      }
      
      public boolean canDo()  {
          return rbEditorDocument.canDeleteKey();
      }
  } 
  
  /**
   * Same as DeleteKeyCommand but removes a language column, with the document deciding whether
   * that is allowed.
   */
  protected class DeleteLanguageCommand extends Command {
      public void doCommand()  {
          rbEditorDocument.doCutCol();
          table.calcModelPreferredSize();
      }
      
      public boolean canDo()  {
          return rbEditorDocument.canDeleteLanguage();
      }
  }
  
  /**
   * Adding a key needs no selection or other condition, so canDo always returns true.
   */
  protected class NewKeyCommand extends Command {
      public void doCommand()  {
          rbEditorDocument.newKey();
          table.calcModelPreferredSize();
      }
      
      public boolean canDo()  {
          return true;
      }
  } 
  
  /**
   * Wraps generate for the generate menu item; it can always run.
   */
  protected class GenerateCommand extends Command {
      public void doCommand()  {
          generate();
      }
      
      public boolean canDo()  {
          return true;
      }
  }
  
  
  // bundle menu
  
  /**
   * Add the export item and the import submenu (merge, append) to the
   * file menu.
   */
  
  public void addFileMenuItems() {

    // Removes the inherited import menu, if there is one, since this window supplies its own
    // import submenu.
    if(importMenu != null) {
      fileMenu.remove(importMenu);
    }

    // Everything goes three places from the end so the last three file-menu items stay at the
    // bottom. With N items the separator lands at N-3, export at (N+1)-3 = N-2 right after it, and
    // the import submenu at (N+2)-3 = N-1, giving separator, export, import, then the original
    // last three.
    fileMenu.insertSeparator(fileMenu.getItemCount()-3);

    exportItem = new MenuItem(localise("export"));
    fileMenu.insert(exportItem, fileMenu.getItemCount()-3);
    exportItem.addActionListener(this);

    Menu rbImport = new Menu(localise("rbImport"));
    fileMenu.insert(rbImport, fileMenu.getItemCount()-3);

    mergeItem = new MenuItem(localise("merge"));
    rbImport.add(mergeItem);
    
    appendItem = new MenuItem(localise("append"));
    rbImport.add(appendItem);
    
    // Merge and append both lead to checkEncodingFirst and differ only in the merge flag.
    mergeItem.addActionListener(this);
    appendItem.addActionListener(this);

  }

  /**
   * Add the menu items for deleting and adding keys and languages
   * to the edit menu.
   */
  
  public void addEditMenuItems() {
    
    editMenu.addSeparator();

    // deletion
    cutRowItem = new CommandMenuItem(deleteKeyCmd, localise("delKey"), new MenuShortcut(KeyEvent.VK_K));
    // Ctrl-K deletes a key; the add-key item below uses the same key with shift.
    editMenu.add(cutRowItem);
    addRefreshCommandComponent(cutRowItem);

    cutColItem = new CommandMenuItem(deleteLanguageCmd, localise("delLang"), new MenuShortcut(KeyEvent.VK_L));
    editMenu.add(cutColItem); 
    addRefreshCommandComponent(cutColItem);

    editMenu.addSeparator();

    // adding
    newKeyItem = new CommandMenuItem(newKeyCmd, localise("addKey"), new MenuShortcut(KeyEvent.VK_K, true));
    editMenu.add(newKeyItem);
    // Adding a language is a plain item handled in actionPerformed, since it opens a locale dialog
    // rather than running a Command.
    newLanguageItem = new MenuItem(localise("addLang"));
    editMenu.add(newLanguageItem);
    newLanguageItem.addActionListener(this);
  }
  
  /**
   * Add the generate menu with its generate and properties items.
   */
  protected void addGenerateMenu() {

    menuBar.add(genMenu);
    
    generateItem = new CommandMenuItem(generateCmd, localise("generateFiles"), new MenuShortcut(KeyEvent.VK_G));
    genMenu.add(generateItem);
    generateItem.addActionListener(this);

    propertiesItem = new MenuItem(localise("rbProperties"));
    genMenu.add(propertiesItem);
    propertiesItem.addActionListener(this);
  }
    


  /**
   * Inserts the new-project, new-design, new-bundle and open buttons at positions 0 to 3 and a
   * separator at 4, ahead of the toolbar's existing buttons, then appends a separator and the
   * new-key button at the end.
   */
  public void addNewToolbarItems() {

    // add new commands and separators
    toolbar.add(application.getVisajProjectApp().getNewCommand(),
                new StatusString(localise("newProject.help")),
                JDImages.getImage("tbNewProject.gif", this), 0);
    toolbar.add(application.getAWTClassApp().getNewCommand(),
                new StatusString(localise("newDesign.help")),
                JDImages.getImage("tbNew.gif", this), 1);
    toolbar.add(application.getRBEditorApp().getNewCommand(),
                new StatusString(localise("newRB.help")),
                JDImages.getImage("tbNewRB.gif", this), 2);
    toolbar.add(getOpenCommand(),
                new StatusString(localise("rbOpen.help")),
                JDImages.getImage("tbOpen.gif", this), 3);
    toolbar.add(new ToolBarSeparator(), 4);

    // add new key command
    toolbar.add(new ToolBarSeparator());
    toolbar.add(newKeyCmd, new StatusString(localise("addKey.help")),
                getImage("tbNewKey.gif"));
  }


  // ========== interface methods ============== 
    
  public void addCells(TableModelEvent evt) {}
    
  public void sizeChanged(int whichSize, int oldSize, int newSize)  {}

  /**
   * Copies the current cell into the text field and gives it focus. A column of -1 marks the
   * row-heading column, which is left alone. For other columns the field's locale is set from the
   * column's language when the document finds one, and a null cell shows as empty text.
   */
  protected void updateTextField() {
    // get current cell selection
    Point current = tableModel.getCurrent();
    
    if (current.x != -1)  {  // not row heading, so cell contains editable contents
      // The model takes row then column, so y comes before x.
      Object value = tableModel.getCellData(current.y,current.x);
      Locale l = rbEditorDocument.checkForLocale(current.x);
      if (l != null)
	  text.setLocale(l);
      text.setText((value == null) ? "" : value.toString());
        // select text field for editing
      text.requestFocus();
    }

  }


  /**
   * Both model and selection changes refresh the text field and the command state in the same way.
   */
  public void cellChanged(Rectangle changedCells) {
      updateTextField();
      setSensitivity();
  }

  public void selectionChanged(TableSelectionEvent evt)  {
      updateTextField();
      setSensitivity();
  }
    
    
  /**
   * Shows the locale dialog seeded with the document's default locale and reads the choice after
   * setVisible returns; a null result leaves the document unchanged.
   */
  protected void setNewLanguage() {
    LocaleDialog localeDialog = new LocaleDialog(this, rbEditorDocument.getDefaultLocale());
    localeDialog.pack();
    localeDialog.setTitle(localise("RBEditorWindowNewLang"));
    localeDialog.setVisible(true);
    Locale locale = localeDialog.getNewLocale();
    if(locale != null) {
      rbEditorDocument.newLanguage(locale);
      table.calcModelPreferredSize();
    }
  }

  protected void importFile(boolean merge) {
    FileDialog importDialog = new FileDialog(this, 
                                   localise("rbImportFile"), 
                                   FileDialog.LOAD);
    if (importDir != null) {
        importDialog.setDirectory(importDir);
    }
    importDialog.show();
    String file = importDialog.getFile();
    String dir = importDialog.getDirectory();
    if (file != null) {
      importDir = dir;
    }
  }
  
  /**
   * Asks for an encoding through ExportDialog, passing the import mode and merge flag along.
   */
  protected void exportFile(boolean importMode, boolean merge) {
    ExportDialog exportDialog = new ExportDialog(this,importMode, merge);
    exportDialog.pack();
    exportDialog.setVisible(true);
  }


  /**
   * A null encoding does nothing. Otherwise it asks for a file starting in the last export
   * directory, stores the chosen directory, then imports (merging or appending) or exports with
   * that encoding, as importMode selects.
   */
  protected void exportFile(String encoding, boolean importMode, boolean merge) {
      if (encoding != null) {
          FileDialog exportDialog = new FileDialog(this, 
                                        localise("RBEditorWindowExport"), 
                                        FileDialog.SAVE);
          
          if (exportDir != null) {
              exportDialog.setDirectory(exportDir);
          }
          exportDialog.show();
          String file = exportDialog.getFile();
          String dir = exportDialog.getDirectory();
          exportDir = dir;
          if (importMode) {
              rbEditorDocument.doImport(merge, file, dir, encoding);
          } else {
              rbEditorDocument.doExport(file, dir, encoding);
          }
      }
  }

  /**
   * Import skips the encoding dialog when the document already has an encoding selected; export
   * from the file menu always goes through the dialog.
   */
  protected void checkEncodingFirst(boolean merge) {
      String encoding = rbEditorDocument.getSelectedEncoding();
      if (encoding == null) {
          exportFile(true, merge);
      } else {
          exportFile(encoding, true, merge);
      }
  }
  
  /**
   * Edits the class and package name. It returns the new class name, or null when OK was not
   * pressed, which generate treats as a cancel.
   */
  public String setClassName() {
      ClassDialog classNameDialog = new ClassDialog(this, rbEditorDocument.getClassName(), rbEditorDocument.getPackageName());
      classNameDialog.pack();
      classNameDialog.setTitle(localise("RBEditorWindowClassName"));
      classNameDialog.setVisible(true);
      if (classNameDialog.pressedOK) {
          rbEditorDocument.setClassAndPackageName(classNameDialog.className, classNameDialog.packageName);
          return classNameDialog.className;
      }
      return null;
  }

  /**
   * Needs a class name first and asks for one if the document has none. The directory dialog
   * starts at the last generate directory, or else at the working directory. Messages returned by
   * doGenerate, if any, are shown in an info dialog.
   */
  public void generate() {
      String className = rbEditorDocument.getClassName();
      if (className == null) {
          className = setClassName();
      }
      if (className != null) {
          Frame fr = new Frame();
          DirectorySelector dialog = new DirectorySelector(fr,
                    localise("RBEditorWindowGenResBund"));
          if (generateDir != null) {
              dialog.setDirectory(generateDir);
          } else {
              dialog.setDirectory(System.getProperty("user.dir"));
          }
          dialog.pack();
          dialog.show();
          generateDir = dialog.getDirectory();
          if (generateDir != null) {
            String[] text = rbEditorDocument.doGenerate(generateDir);
            if ((text != null) && (text.length > 0)) {
                InfoDialog info = new InfoDialog(this, generateDir, text);
                info.pack();
                info.setTitle(localise("infoDialogTitle"));
                info.setVisible(true);
            }
          }
      }
  }

  /**
   * Dispatches on the event source's identity; each matching branch returns, so at most one action
   * runs per event.
   */
  public void actionPerformed(ActionEvent evt)  {
    Object source = evt.getSource();
    if (source == newLanguageItem) {
      setNewLanguage();
      return; }
    if (source == mergeItem) {
       checkEncodingFirst(true);
       return; }
    if (source == appendItem) {
       checkEncodingFirst(false);
       return; }
    if (source == exportItem) {
       exportFile(false, false);
       return; }
    if (source == propertiesItem) { 
        setClassName();
        return; }
    if (source == text) 
    {
        // Enter in the text field writes its text into the current cell. If the text equals an
        // existing key, a dialog whose message has {0} replaced by the typed text asks for
        // confirmation, and any answer but yes leaves the document unchanged.
        String itemName = text.getText();
        if (rbEditorDocument.isDuplicateKey(itemName)) {
            Object[] objects = {itemName};
            NameExistsDialog dialog = new NameExistsDialog(this, localise("nameExistsDialogTitle"), MessageFormat.format(localise("nameExistsDialogText"), objects), localise("nameExistsDialogYes"), localise("nameExistsDialogNo"));
            dialog.pack();
            dialog.setVisible(true);
            if (!dialog.pressedYes) {
                return;
            }
        }
        rbEditorDocument.doSetText(itemName);
    }
  }

  /**
   * These initializers run after the superclass constructor and before the constructor body, so
   * the commands exist when the menu items wrap them; onClose clears them.
   */
  protected Command deleteKeyCmd      = new DeleteKeyCommand();
  protected Command deleteLanguageCmd = new DeleteLanguageCommand();
  protected Command newKeyCmd         = new NewKeyCommand();
  protected Command generateCmd       = new GenerateCommand();



  /**
   * Looks up UI text in the repository's local bundle; every label and title in this window goes
   * through here.
   */
  public String localise(String key) {
      return Repository.getLocalBundle().getString(key);
  }

}
