/*
 * Menu item element that places its JMenuItem into the Swing object of its parent element:
 * inserted at its component index in a JMenu or JPopupMenu, or handed to the superclass for other
 * parents. With no parent it is shown inside a throwaway frame, menu bar and menu.
 * removeFromParent later detaches it from that menu and disposes the window. getNecessaryImports
 * adds InputEvent to the generated imports.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.lang.CreateObjectElfException;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class JMenuItemElf extends AbstractButtonElf
{
  static final long serialVersionUID = -2472202039488739314L;

  /**
   * Dummy menu created by addToParent when there is no parent element, kept so removeFromParent
   * can detach the item from it.
   */
  private JMenu parentMenu;
  String[] extraImports;
  
  public boolean isAutoSelectable()
  {
    return false;
  }
  
  protected void addToParent()
  {
    try
    {
      AWTComponentElf parent = (AWTComponentElf)getParent();
      if (parent != null )
      {
        if ( parent instanceof JMenuElf )
          ((JMenu)parent.getObject()).insert((JMenuItem)getObject(),getOurComponentIndex());
        else if ( parent instanceof JPopupMenuElf )
          ((JPopupMenu)parent.getObject()).insert((JMenuItem)getObject(),getOurComponentIndex());
        else
          super.addToParent();
      }
      else
      {
        JFrame frame = new JFrame ("Dummy JFrame");
        frame.setSize(200,100);
        JMenuBar menuBar = new JMenuBar(); 
        JMenu menu = new JMenu("Dummy JMenu");
        parentMenu = menu;
        menu.add((JMenuItem)getObject());
        menuBar.add(menu);
        frame.setJMenuBar (menuBar);
        frame.show();
      }
    }
    catch ( CreateObjectElfException e) {}
  }
  
  protected void removeFromParent (boolean batchRemove)
  {
    AWTComponentElf parent = (AWTComponentElf)getParent();
    try
    {
      if ( parent != null )
      {
        if ( parent instanceof JMenuElf )
        {
          ((JMenu)parent.getObject()).getPopupMenu();
          ((JMenu)parent.getObject()).remove((JMenuItem)getObject());
        }
        else if ( parent instanceof JPopupMenuElf )
        {
          ((JPopupMenu)parent.getObject()).remove((JMenuItem)getObject());
        }
        else
        {
          super.removeFromParent(batchRemove);
        }
      }
      else
      {
        // Detach from the dummy menu and dispose the dummy frame
        Component menuItem = (Component)getObject();
        // Example: after the dummy path, comp starts at the dummy JMenu and the item is removed
        // from it. The walk then climbs through the dummy menu bar to the dummy JFrame, which is
        // disposed; with no Window ancestor the method returns without disposing anything.
        Container comp = null;
        if (parentMenu != null) {
          comp = parentMenu;
        } else {
          comp = menuItem.getParent();
        }
        if ( comp != null )
          comp.remove(menuItem);
        while ((comp != null) && !( comp instanceof Window ))
          comp = comp.getParent();
        if ( !(comp instanceof Window) )
          return;
        ((Window)comp).dispose();
      }
    }
    catch ( CreateObjectElfException e) {}
  }

  public void highlight() {}
  public void unhighlight() {}

  public Vector getNecessaryImports()
  {
    Vector imports = super.getNecessaryImports();
    // Appended to whatever list the superclass returns; no duplicate check is made.
    imports.addElement("java.awt.event.InputEvent");
    return imports;
  }
  
}
