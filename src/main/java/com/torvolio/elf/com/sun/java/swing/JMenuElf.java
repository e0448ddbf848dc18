/*
 * Menu node that accepts only menu-item and separator children and, in generated code, adds each
 * child to the menu variable; placement and removal are inherited from JMenuItemElf.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.ComponentElf;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

public class JMenuElf extends JMenuItemElf
{
    static final long serialVersionUID = -5959990258017192236L;

    static Class jMenuItemElfClass;
    static Class jSeparatorElfClass;

    public JMenuElf ()
    {
    }

    /**
     * Returns true, whereas JMenuItemElf returns false, so menus differ from plain items on this
     * flag.
     */
    public boolean isAutoSelectable ()
    {
        return true;
    }

    //=== TREE FUNCTIONALITY ===================================================

    public void canAddChild (AWTComponentElf child) throws CantAddChildException
    {
        // A child is refused only when it matches neither class; the classes are cached in static
        // fields on first use, and the child's own canAddTo check still runs afterwards.
        if (!child.isInstanceOf (jMenuItemElfClass != null ? jMenuItemElfClass : (jMenuItemElfClass = com.torvolio.elf.com.sun.java.swing.JMenuItemElf.class)) &&
            !child.isInstanceOf (jSeparatorElfClass != null ? jSeparatorElfClass : (jSeparatorElfClass = com.torvolio.elf.com.sun.java.swing.JSeparatorElf.class)))
            throw new CantAddChildException ("Child must be an instance of either JMenu, JMenuItem, or JSeparator.");

        child.canAddTo (this);
    }

    /**
     * Emits menuVar.add(childVar); per child in list order at the given indent; an exception is
     * printed and ends the loop early.
     */
    public void generateAddChildren (StringWriter sw, BufferedWriter fw, int indent)
    {
        String varName = getVarName ();
        Vector childList = getChildren ();
        try
        {
            if (childList != null)
            {
                Enumeration cefEnum = childList.elements ();
                while (cefEnum.hasMoreElements ())
                {
                    ComponentElf oe = (ComponentElf)cefEnum.nextElement ();
                    TemplateExpander.indent (sw, indent);
                    sw.write (getVarName () + ".add(");
                    sw.write (oe.getVarName () + ");");
                    fw.newLine ();
                    fw.flush ();
                }
            }
        }
        catch (Throwable caeex)
        {
            caeex.printStackTrace ();
        }
    }
}
