/*
 * Builds the main project window: a tree showing the document's tree model fills the centre, with
 * Edit and Project menus, window and help menus, and a toolbar of new-item and open buttons. Each
 * menu entry is bound to a Command object held in a field. The inner command classes act either on
 * the window's VisajDocument or on the tree's current cell. An action event from the tree runs the
 * same edit command as the Edit menu item, so both paths open a group dialog or pass a file to the
 * application.
 */
package com.torvolio.visaj;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.diamonds.FlexiButton;
import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TableScroller;
import com.torvolio.diamonds.Tree;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandMenuItem;
import com.torvolio.ewt.StatusString;
import com.torvolio.ewt.ToolBarSeparator;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Vector;

public class VisajWindow extends VisajDocumentWindow implements ActionListener {
  private transient Vector designListeners = new Vector();
  
  /**
   * Read by EditCommand, which uses its model's current cell to decide what to edit.
   */
  Tree tree; 
  private Menu genMenu;
  private MenuItem genNewMenuItem;
  private MenuItem genUpdMenuItem;
  private MenuItem buildMenuItem;
  private Menu projectMenu;
  private MenuItem addFilesItem;
  private MenuItem addGroupItem;
  private MenuItem removeFilesItem;
  private MenuItem editItem;

  private FlexiButton wizardButton;
  
  private Visaj application;
  /**
   * The command fields such as editCommand and addFilesCmd are set once the superclass constructor
   * returns, so they already hold their commands when the menu items below are built from them.
   * addEditMenuItems adds to editMenu, which this class creates only in addEditMenu.
   */
  public VisajWindow(VisajDocument doc, Visaj applet) { 
    super(doc, applet.getWindowRegistry(), applet);

    application = applet;
    
    tree = VisajDocument.createTree();
    tree.setModel(doc.getTreeModel());
    // Registers this window so the tree's action events reach actionPerformed and run editCommand.
    tree.addActionListener(this);
    addEditMenuItems();
    addProjectMenu();

    addWindowsMenu();
    addHelpMenu();
    menuBar.setHelpMenu(helpMenu);

    addNewToolbarItems();

    addWindowsMenuHandler();
    
    Container top = new TableScroller();
    top.add("", tree);
    add(top, BorderLayout.CENTER);

    if (applet.getRuntimeProblems()) showRuntimeProblemsDialog();
    
    // Called after setModel, so the size is computed from the project's own model.
    tree.calcModelPreferredSize();
  }

  public void setupSize() {
    setSize(400, 300);
  }

  protected void showRuntimeProblemsDialog() {
    new ErrorDialog(this, localise("runtime"), ErrorSeverity.ERROR).show();
  }

  public void addEditMenu() {
    //no text menu here, but we do have an edit menu
    menuBar.add(editMenu = new Menu(localise("edit")));
  }

  public void addEditMenuItems() {
    editItem = new CommandMenuItem(editCommand, localise("edit"), new MenuShortcut(KeyEvent.VK_E));
    editMenu.add(editItem);
  }

  protected void addProjectMenu() {
    projectMenu = new Menu(localise("project"));
    menuBar.add(projectMenu);
    
    // Each project item is registered through addRefreshCommandComponent as well as added to the
    // menu, unlike the Edit item.
    addFilesItem = new CommandMenuItem(addFilesCmd, localise("addFiles"));
    projectMenu.add(addFilesItem);
    addRefreshCommandComponent(addFilesItem);

    addGroupItem = new CommandMenuItem(addGroupCmd, localise("addGroup"));
    projectMenu.add(addGroupItem);
    addRefreshCommandComponent(addGroupItem);

    removeFilesItem = new CommandMenuItem(removeFilesCmd, localise("removeFiles"));
    projectMenu.add(removeFilesItem);
    addRefreshCommandComponent(removeFilesItem);
  }

  protected void addGenerateMenu() {
    menuBar.add(genMenu);

    genMenu.add(buildMenuItem);
  }

  public void addToolbarItems() {
    addToolbarFileItems();
  }
  
  public void addNewToolbarItems() {
    // Toolbar positions 0 to 3 hold new project, new design, new resource bundle and open, in that
    // order, followed by a separator; the three new-item commands come from the application's
    // sub-applications rather than from this window.
    toolbar.add(
      application.getVisajProjectApp().getNewCommand(), 
      new StatusString(localise("newProject.help")),
      getImage("tbNewProject.gif"), 0);
      
    toolbar.add(
      application.getAWTClassApp().getNewCommand(), 
      new StatusString(localise("newDesign.help")),
      getImage("tbNew.gif"), 1);
      
    toolbar.add(
      application.getRBEditorApp().getNewCommand(), 
      new StatusString(localise("newRB.help")),
      getImage("tbNewRB.gif"), 2);
      
    toolbar.add(getOpenCommand(), new StatusString(localise("open.help")),
      getImage("tbOpen.gif"), 3);
  
    toolbar.add(new ToolBarSeparator()); 
  }


  protected Command generateCommand = new GenerateCommand();

  protected class GenerateCommand extends Command {
    public void doCommand() {
    }
    public boolean canDo() {
      return true;
    }
  }

  protected Command generateUpdateCommand = new GenerateUpdateCommand();

  protected class GenerateUpdateCommand extends Command {
    public void doCommand() {
    }
    public boolean canDo() {
      return true;
    }
  }

  protected Command buildCommand = new BuildCommand();

  protected class BuildCommand extends Command {
    public void doCommand() {
      VisajDocument doc = (VisajDocument) getDocument();
      doc.doBuild(VisajWindow.this);
    }
    public boolean canDo() {
      return true;
    }
  }

  /**
   * Static, so the last directory chosen in any window's add-file dialog is shared by every
   * VisajWindow; it stays null until a file is first picked.
   */
  protected static String addFileDir;
  
  protected Command addFilesCmd = new AddFilesCommand();

  protected class AddFilesCommand extends Command {
    public void doCommand() {
      FileDialog addFileDialog = new FileDialog(VisajWindow.this, localise("VisajWindowAddFile"), FileDialog.LOAD);
      if (addFileDir != null) addFileDialog.setDirectory(addFileDir);
      addFileDialog.show();
      String filename = addFileDialog.getFile();
      String directoryName = addFileDialog.getDirectory();
      // A cancelled dialog returns null here, so nothing is added and addFileDir keeps its earlier
      // value.
      if (filename == null || directoryName == null) return;
      addFileDir = directoryName;
      FileInfo inf = new FileInfo();
      File file = new File(directoryName, filename);
      inf.setFile(file);
      VisajDocument doc = (VisajDocument) getDocument();
      doc.addFile(inf);
    }
    public boolean canDo() {
      return true;
    }
  }

  protected Command addGroupCmd = new AddGroupCommand();

  protected class AddGroupCommand extends Command {
    public void doCommand() {
      VisajDocument doc = (VisajDocument) getDocument();
      doc.addGroup();
    }
    public boolean canDo() {
      return true;
    }
  }
  
  protected Command removeFilesCmd = new RemoveFilesCommand();

  protected class RemoveFilesCommand extends Command {
    public void doCommand() {
      VisajDocument doc = (VisajDocument) getDocument();
      doc.removeFiles();
    }
    public boolean canDo() {
      return true;
    }
  }
  
  protected Command editCommand = new EditCommand();

  protected class EditCommand extends Command {
    public void doCommand() {
      //Acts on the tree's current entry.
      TableModel m = tree.getModel();
      Point p = m.getCurrent();
      if (p.x == -1) return; //no current selection
      // Only the type of the cell's data decides the action: a GroupInfo opens the group dialog, a
      // FileInfo is handed to the application, and anything else does nothing.
      Object o = m.getCellData(p.y, p.x);
      if (o instanceof GroupInfo) {
        EditGroupDialog dlg = new EditGroupDialog(VisajWindow.this, (GroupInfo) o);
        dlg.pack();
        dlg.show();
        // nameChanged is read after show returns, and only the edited cell is refreshed through
        // notifyCellChanged, and only when the dialog reports a change.
        if (dlg.nameChanged()) {
          tree.getModel().notifyCellChanged(p.y, p.x);
        }
      } else if (o instanceof FileInfo) {
        //Hand the file over to the application for editing
        setCursor(Cursor.WAIT_CURSOR);
        // The wait cursor is set before and reset after editFileFromProject, so it shows for the
        // whole call.
        File f = ((FileInfo) o).getFile();
        application.editFileFromProject(f);
        setCursor(Cursor.DEFAULT_CURSOR);
      }
    }
    public boolean canDo() {
      TableModel m = tree.getModel();
      Point p = m.getCurrent();
      // Edit is enabled only while a row is current; a row of -1 disables it.
      if (p.y == -1) return false;
      else return true;
    }
  }

  /**
   * doCommand itself returns at once when there is no current cell, so the tree path calls it
   * without a canDo check.
   */
  public void actionPerformed(ActionEvent ev) {
    Object source = ev.getSource();
    if (source == tree) {
      editCommand.doCommand();
    } else if (source == wizardButton) {
      new OldWizardDialog(this, (VisajDocument) getDocument()).show();
    }
  }
}
