/*
 * Popup menu element that accepts the same children as a menu, JMenuItemElf or JSeparatorElf
 * instances, and checks each child's own canAddTo after that test. On removal, a JMenuElf parent
 * has this JPopupMenu removed from its JMenu; any other parent, or none, goes through the
 * superclass.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.lang.CreateObjectElfException;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class JPopupMenuElf extends JComponentElf {

  static final long serialVersionUID = 8422389721678471741L;

  public JPopupMenuElf() {
    super();
  }
  
  public void canAddChild (AWTComponentElf compChild) throws CantAddChildException
  {
    if (!compChild.isInstanceOf (JMenuItemElf.class) &&
        !compChild.isInstanceOf (JSeparatorElf.class))
    {
      throw new CantAddChildException ("Child must be an instance of either JMenu, JMenuItem, or JSeparator.");
    }
    compChild.canAddTo (this);
  }

  protected void removeFromParent (boolean batchRemove)
  {
    AWTComponentElf parent = (AWTComponentElf)getParent();
    try
    {
      if ( parent instanceof JMenuElf )
      {
        ((JMenu)parent.getObject()).getPopupMenu();
        ((JMenu)parent.getObject()).remove((JPopupMenu)getObject());
      }
      else
        super.removeFromParent(batchRemove);
    }
    catch ( CreateObjectElfException e) {}
  }

}
