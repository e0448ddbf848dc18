/*
 * Editor window for a text document. A TextArea fills the centre and starts with the document's
 * String data. The window adds New and Open at the top of the File menu, an optional Exit at the
 * bottom, a Help menu with About, and New and Open toolbar buttons. Labels come from the local
 * resource bundle through localise.
 */
package com.torvolio.visaj;

import com.torvolio.app.Document;
import com.torvolio.app.DocumentWindow;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandMenuItem;
import com.torvolio.ewt.StatusString;
import com.torvolio.util.Repository;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

/**
 * Class TextWindow
 */
public class TextWindow extends DocumentWindow implements ActionListener
{
  //
  // Fields
  //
  private Menu helpMenu;
  private MenuItem helpAboutMenuItem, exitMenuItem,
    newDesignItem, openDesignItem;
  private Command aboutCommand, newDesignCmd, openDesignCmd;
  public TextArea text;
  private Visaj application;
  
  //
  // Constructors
  //

  public TextWindow (Document doc, Visaj app)
  {
    super(doc,app.getWindowRegistry(),app);

    application = app;
    text = new TextArea();
    add(text,"Center");
    // The document's data must be a String, as TextDocument supplies; other data would throw
    // ClassCastException.
    text.setText((String) doc.getData());
    
    helpMenu = new Menu(localise("helpMenu"));
    aboutCommand = app.getAboutCommand();
    helpAboutMenuItem = new CommandMenuItem(aboutCommand, localise("helpAboutMenuItem"));

    // Both commands are stored in fields before addNewToolbarItems runs, since that method reads
    // them.
    newDesignCmd  = app.getNewCommand();
    openDesignCmd = getOpenCommand();
    
    addFileMenuItems(newDesignCmd, app.getExitCommand(), openDesignCmd);
    
    addWindowsMenu();
    addHelpMenu();
    menuBar.setHelpMenu(helpMenu);
    addNewToolbarItems(); 
    addWindowsMenuHandler();
  }

  // by default, Doc Window provides File/Close, keyCommands etc
  public void addFileMenuItems(Command newCommand, Command exitCommand,
                               Command openCommand)
  {
    // moving it to the top
    newDesignItem = new CommandMenuItem(newCommand,localise("new"),
                                          new MenuShortcut(KeyEvent.VK_N));
    openDesignItem = new CommandMenuItem(openCommand, localise("open"),
                                         new MenuShortcut( KeyEvent.VK_O));
    // Each insert at index 0 pushes the earlier ones down, so the menu ends up starting New, Open,
    // Close, separator; Close is removed first so it is moved rather than listed twice.
    fileMenu.remove(closeMenuItem);
    fileMenu.insert("-",0);
    fileMenu.insert(closeMenuItem,0);
    fileMenu.insert(openDesignItem,0);
    fileMenu.insert(newDesignItem,0);
    
    // With no exit command the menu gets no trailing separator or Exit item, and exitMenuItem
    // stays null.
    if (exitCommand == null) return;
    
    // Exit goes at the bottom, after a separator
    
    exitMenuItem = new CommandMenuItem(exitCommand,
                              localise("localExit"),
                              new MenuShortcut(KeyEvent.VK_Q));
    
     fileMenu.add("-");
     fileMenu.add(exitMenuItem);
  }
  
  
  protected void addHelpMenu()
  {
    menuBar.add(helpMenu);
    helpMenu.add(helpAboutMenuItem);
  }
  
  public void addNewToolbarItems()
  {
    toolbar.add(newDesignCmd,
                new StatusString(localise("new.help")),
                getImage("tbNew.gif"),0);
    toolbar.add(openDesignCmd,
                new StatusString(localise("textOpen.help")),
                getImage("tbOpen.gif"),1);
  }

  public void actionPerformed (ActionEvent evt) {}

  public String localise (String key)
  {
    return Repository.getLocalBundle().getString(key);
  }
};
