/*
 * Popup menu node that accepts only menu-item and separator children and, when removed, detaches
 * its live JPopupMenu from a parent JMenu or falls back to the inherited removal.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.sun.java.swing.JMenu;
import com.sun.java.swing.JPopupMenu;

public class JPopupMenuElf extends JComponentElf
{
    static final long serialVersionUID = 8422389721678471741L;

    static Class jMenuItemElfClass;
    static Class jSeparatorElfClass;

    public JPopupMenuElf ()
    {
    }

    //=== TREE FUNCTIONALITY ===================================================

    public void canAddChild (AWTComponentElf child) throws CantAddChildException
    {
        // Same rule as JMenuElf: a child must match one of the two cached classes, and then its
        // own canAddTo check runs.
        if (!child.isInstanceOf (jMenuItemElfClass != null ? jMenuItemElfClass : (jMenuItemElfClass = com.torvolio.elf.com.sun.java.swing.JMenuItemElf.class)) &&
            !child.isInstanceOf (jSeparatorElfClass != null ? jSeparatorElfClass : (jSeparatorElfClass = com.torvolio.elf.com.sun.java.swing.JSeparatorElf.class)))
            throw new CantAddChildException ("Child must be an instance of either JMenu, JMenuItem, or JSeparator.");

        child.canAddTo (this);
    }

    protected void removeFromParent (boolean addDummy)
    {
        // Hey, remove ourselves from the tree then! Disconnect!
        AWTComponentElf parent = (AWTComponentElf)getParent ();

        try
        {
            // A null parent fails this instanceof test and goes to the inherited removal, as does
            // any parent that is not a menu node.
            if (parent instanceof JMenuElf)
            {
                ((JMenu)parent.getObject ()).getPopupMenu ();

                ((JMenu)parent.getObject ()).remove ((JPopupMenu)getObject ());
            }
            else
            {
                super.removeFromParent (addDummy);
            }
        }
        catch (CreateObjectElfException goaex)
        {
            // Doesn't matter what we retrieve as we have nothing to
            // disconnect, because it hasn't been created
        }
    }

    //=== END OF TREE FUNCTIONALITY ============================================

}
