package com.torvolio.elf.java.awt;

import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuComponent;
import java.awt.MenuContainer;
import java.awt.MenuItem;

/**
 * A MenuItem
 */
public class MenuItemElf extends MenuComponentElf
{
	static final long serialVersionUID = -2472202039488739314L;

    /**
     * Default constructor
     */
    public MenuItemElf () {}

	public void setObject(Object o)
		throws CantSerializeException
	{
		// A null object clears the object but adds no label default.
		super.setObject(o);
		if (o == null)
			return;
		/* An empty label gets the variable name as a pseudo default
		 * "label" property. */
		if ("".equals(((MenuItem)o).getLabel()))
			addLabelProperty();
	}
	
	/** 
	 * Inserts the item into the parent menu at our index, or shows it on
	 * a dummy frame when there is no parent.
	 * 
	 * @see com.torvolio.elf.java.lang.ObjectElf#addToParent()
	 */
    protected void addToParent()
    {
        AWTComponentElf pe = (AWTComponentElf)getParent();
        try {
            if (pe != null) {
                Menu ome = (Menu)pe.getObject();
                // Inserts at this elf's position among its parent's children, so the AWT order
                // follows the elf order; a -1 index from a missing entry is passed on as it is.
                ome.insert((MenuItem)getObject(),getOurComponentIndex());
            } else {
                /* Without a parent, show the item on a dummy frame. */
                Frame f = new Frame("Dummy Frame");
                f.setSize(200,100);
                MenuBar ome = new MenuBar();
                Menu mi = new Menu("Dummy Menu");
                mi.add((MenuItem)getObject());
                ome.add(mi);
                f.setMenuBar(ome);
                f.show();
            }
        } catch(CreateObjectElfException coee) {
        }
    }

    /** 
     * Removes ourselves from our parent, it is the opposite of calling
     * addToParent.
     * 
     * @param removeChild If true, remove the child from the parent's
     *            list of children.
     * @see com.torvolio.elf.java.awt.AWTComponentElf#removeFromParent()
     */
    protected void removeFromParent(boolean removeChild)
    {
        AWTComponentElf pe = (AWTComponentElf)getParent();
        try {
            if (pe != null) {
                MenuComponent ome = (MenuComponent)getObject();
                if (ome != null) {
                    // Removes the item from whatever AWT container holds it, which may differ from
                    // the parent elf's object.
                    MenuContainer o = ome.getParent();
                    if (o != null) {
                        o.remove(ome);
                    }
                }
            } else {
                /* Without a parent, dispose of the dummy frame holding us. */
                MenuContainer ome = ((MenuComponent)getObject()).getParent();
                // Walks up through the dummy menu and bar to reach the dummy frame; stops at null
                // if the item is no longer attached.
                while (ome != null && !(ome instanceof Frame)) {
                    ome = ((MenuComponent)ome).getParent();
                }
                if (ome instanceof Frame) {
                   ((Frame)ome).dispose();
                }
            } 
        } catch (CreateObjectElfException coee) {
        }
    }

	/**
	 * Define the default "label" property.
	 */
	protected void addLabelProperty()
	{
		try {
			/* See setObject() for an explanation of this code. */
			PseudoDefaultPropertyDatum pdpd =
				new PseudoDefaultPropertyDatum(getVarName());
			writePropertyDatum(
				getPropInfo("label"), pdpd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see com.torvolio.elf.java.lang.ObjectElf#setVarName(java.lang.String)
	 */
	public void setVarName(String s)
	{
		super.setVarName(s);
		// When the label is still a pseudo default, it is rebuilt so it follows the new variable
		// name.
		if (propIsPseudoDefault("label"))
			addLabelProperty();
	}

}
