/*
 * Lets the user pick a directory in a dialog: a text field shows the current directory's full
 * path, a list shows its subdirectories, and OK or Cancel closes it. Every move goes through
 * setDirectory, which rebuilds the list and then refreshes the components added with
 * addSensitiveComponent; actionPerformed sends each control's action to the right step. The caller
 * shows the dialog and then reads getDirectory, which holds the directory shown when OK was
 * pressed, or null after Cancel or closing the window.
 */
package com.torvolio.app;

import com.torvolio.ewt.CentredDialog;
import com.torvolio.ewt.CommandComponent;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A modal dialog for choosing a directory. A double-click on a listed
 * directory (or "..") enters it; Enter in the text field goes to the
 * directory typed.
 */
public class DirectorySelector extends CentredDialog implements ActionListener {
  private TextField dirField = new TextField(40);
  private List dirList = new List(10);
  private Panel workArea = new Panel();
  private Button okButton = new Button("OK");
  private Button cancelButton = new Button("Cancel");
  /**
   * Components whose setSensitivity runs after each directory change, so their state can follow
   * getCurrentDir.
   */
  private Vector sensitiveComponents = new Vector();
  private String currentDir;
  /**
   * Stays null unless OK is pressed. Cancel and closing the window both reset it to null, so
   * getDirectory tells a choice apart from a dismissal.
   */
  private String chosenDir;

  public DirectorySelector(Frame owner, String title) {
    super(owner, title == null ? localise("DirectorySelectorTitle") : title, true);
    setLayout(new BorderLayout());
    Panel top = new Panel(new BorderLayout());
    top.add(new Label(localise("DirectorySelectorDirLabel")), "West");
    top.add(dirField, "Center");
    add(top, "North");
    add(dirList, "Center");
    Panel bottom = new Panel(new BorderLayout());
    workArea.setLayout(new FlowLayout(FlowLayout.LEFT));
    bottom.add(workArea, "Center");
    Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(okButton);
    buttons.add(cancelButton);
    bottom.add(buttons, "South");
    add(bottom, "South");
    dirField.addActionListener(this);
    dirList.addActionListener(this);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        chosenDir = null;
        dispose();
      }
    });
    // The dialog starts in the process's working directory.
    setDirectory(System.getProperty("user.dir"));
  }

  /**
   * Shows the given directory; a name that is not a directory is ignored.
   */
  public void setDirectory(String dir) {
    // A null name, or a path that is not a directory, leaves everything as it is. A mistyped path
    // entered in the field therefore does nothing, and the typed text stays in the field.
    if (dir == null) return;
    File f = new File(dir);
    if (!f.isDirectory()) return;
    try {
      // The canonical path resolves "." and "..", so "/a/b/.." is shown as "/a". If that fails,
      // the absolute path is used instead.
      currentDir = f.getCanonicalPath();
    } catch (IOException e) {
      currentDir = f.getAbsolutePath();
    }
    dirField.setText(currentDir);
    dirList.removeAll();
    // ".." is offered only when there is a parent, so a root directory lists no "..".
    if (new File(currentDir).getParent() != null)
      dirList.add("..");
    // list() returns null when the directory cannot be read; the list then holds at most "..".
    String[] names = new File(currentDir).list();
    if (names != null) {
      // Sorting is by String order, so "Zeta" comes before "alpha". Plain files are skipped and
      // only subdirectories are listed.
      java.util.Arrays.sort(names);
      for (int i = 0; i < names.length; i++)
        if (new File(currentDir, names[i]).isDirectory())
          dirList.add(names[i]);
    }
    setSensitivity();
  }

  /**
   * @return The directory chosen with OK, or null if the dialog was cancelled
   */
  public String getDirectory() {
    return chosenDir;
  }

  /**
   * @return The directory shown at present
   */
  public String getCurrentDir() {
    return currentDir;
  }

  /**
   * Adds a component below the directory list, e.g. options for the caller.
   */
  public void addWorkArea(Component c) {
    workArea.add(c);
  }

  /**
   * Adds a component whose sensitivity depends on the directory shown.
   */
  public void addSensitiveComponent(CommandComponent c) {
    sensitiveComponents.addElement(c);
  }

  public void setSensitivity() {
    for (Enumeration e = sensitiveComponents.elements(); e.hasMoreElements();)
      ((CommandComponent) e.nextElement()).setSensitivity();
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == okButton) {
      // OK takes the directory currently shown. Text typed in the field but not confirmed with
      // Enter is not used.
      chosenDir = currentDir;
      dispose();
    } else if (source == cancelButton) {
      chosenDir = null;
      dispose();
    } else if (source == dirField) {
      setDirectory(dirField.getText());
    } else if (source == dirList) {
      // A list action comes from a double-click or Enter on an item. With nothing selected,
      // nothing happens.
      String name = dirList.getSelectedItem();
      if (name == null) return;
      // ".." moves to the parent of the path shown. Any other name is joined to the current
      // directory and goes through the same checks in setDirectory.
      if (name.equals(".."))
        setDirectory(new File(currentDir).getParent());
      else
        setDirectory(new File(currentDir, name).getPath());
    }
  }

  private static String localise(String key) {
    return Repository.getLocalBundle().getString(key);
  }
}
