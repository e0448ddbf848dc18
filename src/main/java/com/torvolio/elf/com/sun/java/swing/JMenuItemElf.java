/*
 * Menu item node that places its live JMenuItem at its own index in a parent JMenu or JPopupMenu,
 * and inherits placement for other parents. Without a parent it builds a dummy frame, bar and menu
 * to show the item, remembering the menu in parentMenu so removeFromParent can detach the item and
 * dispose the window. For generated code it adds an event import to the inherited import list.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.sun.java.swing.JFrame;
import com.sun.java.swing.JMenu;
import com.sun.java.swing.JMenuBar;
import com.sun.java.swing.JMenuItem;
import com.sun.java.swing.JPopupMenu;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Vector;

public class JMenuItemElf extends AbstractButtonElf
{
    static final long serialVersionUID = -2472202039488739314L;

    /**
     * Dummy menu from the no-parent branch of addToParent; it is set there and read only by
     * removeFromParent.
     */
    private JMenu parentMenu;

    String[] extraImports;

    public JMenuItemElf ()
    {
    }

    protected void addToParent ()
    {
        AWTComponentElf parent = (AWTComponentElf)getParent ();
        try
        {
            if (parent != null)
            {
                if (parent instanceof JMenuElf)
                {
                    JMenu jmi = (JMenu)parent.getObject ();

                    // Inserts at the index from getOurComponentIndex rather than appending, so the
                    // item's position in the live menu follows that index.
                    jmi.insert ((JMenuItem)getObject (), getOurComponentIndex ());
                }
                else
                if (parent instanceof JPopupMenuElf)
                {
                    JPopupMenu jpm = (JPopupMenu)parent.getObject ();

                    jpm.insert ((JMenuItem)getObject (), getOurComponentIndex ());
                }
                else
                {
                    super.addToParent ();
                }
            }
            else
            {
                // No parent: show the menu item in a dummy menu of a dummy frame.

                JFrame frame = new JFrame ("Dummy JFrame");
                frame.setSize (200, 100);

                JMenuBar jmb = new JMenuBar ();

                JMenu jm = new JMenu ("Dummy JMenu");

                // Remembered so removeFromParent can detach the item from this menu without a
                // parent node.
                parentMenu = jm;

                jm.add ((JMenuItem)getObject ());

                jmb.add (jm);

                frame.setJMenuBar (jmb);

                frame.show ();
            }
        }
        catch (CreateObjectElfException goaex)
        {
        }
    }

    protected void removeFromParent (boolean addDummy)
    {
        // Hey, remove ourselves from the tree then! Disconnect!
        AWTComponentElf parent = (AWTComponentElf)getParent ();

        try
        {
            if (parent != null)
            {
                if (parent instanceof JMenuElf)
                {
                    ((JMenu)parent.getObject ()).getPopupMenu ();

                    ((JMenu)parent.getObject ()).remove ((JMenuItem)getObject ());
                }
                else
                if (parent instanceof JPopupMenuElf)
                {
                    ((JPopupMenu)parent.getObject ()).remove ((JMenuItem)getObject ());
                }
                else
                {
                    super.removeFromParent (addDummy);
                }
            }
            else
            {
                // With no parent, the container is the remembered dummy menu if set, otherwise the
                // item's Swing parent; after the item is removed, the walk climbs from the dummy
                // JMenu through the JMenuBar, layered pane and root pane to the JFrame, which is
                // disposed.
                Component menuItem = (Component)getObject ();

                Container container = null;

                // No parent: detach from the dummy menu and dispose of its window.

                if (parentMenu != null)
                    container = parentMenu;
                else
                    container = menuItem.getParent ();

                if (container != null)
                    container.remove (menuItem);

                while (container != null && !(container instanceof Window))
                	container = container.getParent();

                if (container instanceof Window)
                {
                    Window window = (Window)container;

                    window.dispose ();
                }
            }
        }
        catch (CreateObjectElfException goaex)
        {
            // Doesn't matter what we retrieve as we have nothing to
            // disconnect, because it hasn't been created
        }
    }

    //=== END OF TREE FUNCTIONALITY ============================================

    public boolean isAutoSelectable ()
    {
        return false;
    }

    public void highlight()
    {
//		the invoking application, not the component itself, must highlight
//		the component.
    }

    public void unhighlight()
    {
    }

    /**
     * Appends java.awt.event.InputEvent to the Vector from the superclass and returns that same
     * Vector.
     */
    public Vector getNecessaryImports () // For code generation
    {
        Vector necessaryImports = super.getNecessaryImports ();
        necessaryImports.addElement ("java.awt.event.InputEvent");
        return necessaryImports;
    }
}
