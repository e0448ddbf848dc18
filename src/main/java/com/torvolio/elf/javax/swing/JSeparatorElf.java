package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.ContainerElf;

import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

public class JSeparatorElf extends JComponentElf
{

    static final long serialVersionUID=-6729268616925543394L;

    public void reRealise()throws com.torvolio.elf.java.lang.CreateObjectElfException,com.torvolio.elf.java.lang.CantSerializeException
    {
	// A separator inside a menu is rebuilt by rebuilding its menu.
	AWTComponentElf ae=(ContainerElf)getParent();
	if(ae!=null&&ae instanceof JMenuElf)
	    ae.reRealise();
	else
	    super.reRealise();
    }

    /**
     * This is essentially used to assist realise().  It expects either an AWTComponent or derived object if
     * a parent is specified.  It expects Object to be defined.
     * Without a parent, the separator is shown in a dummy frame.
     */
    protected void addToParent()
    {
	com.torvolio.elf.java.lang.ObjectElf oe=(ContainerElf)getParent();
	try
	{
	    if(oe!=null)
	    {
		// A JMenu always appends, while a JPopupMenu inserts at this separator's index among its
		// siblings.
		if(oe instanceof JMenuElf)
		    ((JMenu)oe.getObject()).add((JSeparator)getObject());
		else if(oe instanceof JPopupMenuElf)
		    ((JPopupMenu)oe.getObject()).insert((JSeparator)getObject(),getOurComponentIndex());
		else
		    super.addToParent();
	    }
	    else
	    {
		// With no parent, the separator is shown in a temporary frame so that it gets realised.
		JFrame jf=new JFrame("Dummy JFrame");
		jf.setSize(200,100);
		jf.getContentPane().add("Center",(Component)getObject());
		jf.pack();
		jf.show();
	    }
	}
	catch(com.torvolio.elf.java.lang.CreateObjectElfException e)
	{
	}
    }
}
