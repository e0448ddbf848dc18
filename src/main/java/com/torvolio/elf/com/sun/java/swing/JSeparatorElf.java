package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.sun.java.swing.JFrame;
import com.sun.java.swing.JMenu;
import com.sun.java.swing.JPopupMenu;
import com.sun.java.swing.JSeparator;

import java.awt.Component;
import java.awt.Window;

/**
 *
 * Elf class for JSeparators. Understands how to add a separator
 * in a variety of locations.
 *
 * <br><br>
 * @see JPopupMenuElf
 *
 */

public class JSeparatorElf
    extends JComponentElf
{
    static final long serialVersionUID = -6729268616925543394L;


    /**
     * Reconstruct the component's realisation from scratch.
     *
     */
    public void reRealise()
	throws CreateObjectElfException, CantSerializeException
    {
	// A separator's parent is assumed to be a container; the cast fails for any other parent.
	AWTComponentElf parentElf = (ContainerElf) getParent();
	if (parentElf != null && parentElf instanceof JMenuElf)
	{
	    // A separator in a menu is rebuilt along with the whole menu.
	    parentElf.reRealise();
	    return;
	}
	super.reRealise();
    }

    /**
     * Add the component to the parent container.
     *
     */
    protected void addToParent()
    {
	ContainerElf parentElf = (ContainerElf) getParent();
	try {
	    if (parentElf != null)
	    {
		// In a menu a separator is appended; in a popup it is inserted at its own child index, so
		// order matches the Elf tree.
		if (parentElf instanceof JMenuElf)
		{
		    ((JMenu) parentElf.getObject()).add((JSeparator) getObject());
		    return;
		}
		if (parentElf instanceof JPopupMenuElf)
		{
		    ((JPopupMenu) parentElf.getObject()).insert((JSeparator) getObject(), getOurComponentIndex());
		    return;
		}
		super.addToParent();
	    } else {
		// With no parent, the separator is shown in a 200 by 100 frame so that it is realised.
		JFrame parentFrame = new JFrame("Dummy JFrame");
		((Component) parentFrame).setSize(200,100);
		parentFrame.getContentPane().add("Center", (Component) getObject());
		((Window) parentFrame).pack();
		((Window) parentFrame).show();
	    }
	}
	catch (CreateObjectElfException theException)
	{
	}
    }
}
