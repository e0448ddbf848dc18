package com.torvolio.elf.java.awt;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableContainer;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The MenuElf is a modifiable Elf ADT.
 */
public class MenuElf extends MenuItemElf implements AWTParent, TranslatableContainer
{
	static final long serialVersionUID = -5959990258017192236L;

    /** The children of the menu */
    private AWTChildren children = new AWTChildren(this);

    /**
     * Default constructor.
     */
    public MenuElf () {}

	/*
	 * (non-Javadoc)
	 * @see com.torvolio.elf.java.lang.ObjectElf#clone()
	 */
	public Object clone()
	{
		// The copy gets its own deep-copied children, reparented to the clone, rather than sharing
		// this menu's children holder.
		MenuElf clon = (MenuElf)super.clone();
		clon.setAWTChildren(children.deepCopy(clon));
		return(clon);
	}

	/* (non-Javadoc)
	 * @see com.torvolio.elf.java.lang.ObjectElf#doSerializationToArray()
	 */
	protected byte[] doSerializationToArray()
		throws IOException
	{
		/* Detach ourselves and any attached children before serialising;
		 * they are re-attached below. */
		Vector dependents = new Vector();
		// Detach this menu and any attached items before serialising; only the elves detached here
		// are re-attached afterwards, in the same order.
		if (isAddedToParent()) {
			removeFromParent();
			dependents.addElement(this);
		}
		Enumeration childEn = getChildren().elements();
		while (childEn.hasMoreElements()) {
			AWTComponentElf acme = (AWTComponentElf)childEn.nextElement();
			if (acme.isAddedToParent()) {
				acme.removeFromParent();
				dependents.addElement(acme);
			}
		}
		/* Do the actual serialisation */
		byte[] result;
		try {
			result = super.doSerializationToArray();
		} finally {
			/* Now add everything back */
			childEn = dependents.elements();
			while (childEn.hasMoreElements()) {
				AWTComponentElf acme = (AWTComponentElf)childEn.nextElement();
				acme.addToParent();
			}
		}
		return(result);
	}

	/**
	 * Set the AWTChildren
	 * 
	 * @param awtc
	 */
	void setAWTChildren(AWTChildren awtc)
	{
		children = awtc;
	}

	/* (non-Javadoc)
	 * @see com.torvolio.elf.java.awt.AWTParent#getChildren()
	 */
	public Vector getChildren()
	{
		return(children.getChildren());
	}

	/* (non-Javadoc)
	 * @see com.torvolio.elf.java.awt.AWTParent#setChildren(java.util.Vector)
	 */
	public void setChildren(Vector components)
	{
		this.children.setChildren(components);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torvolio.elf.java.awt.AWTParent#canAddChild(com.torvolio.elf.interfaces.UIComponentInterface)
	 */
	public void canAddChild(UIComponentInterface uici)
		throws CantAddChildException
	{
		// The PopupMenu test comes first because a PopupMenuElf is also a MenuItemElf, so a popup
		// would pass the second test.
		if (uici.isInstanceOf(com.torvolio.elf.java.awt.PopupMenuElf.class)) {
			throw(new CantAddChildException("Child must not be a PopupMenu."));
		}
		if (!uici.isInstanceOf(com.torvolio.elf.java.awt.MenuItemElf.class)) {
			throw(new CantAddChildException("Child must be a MenuItem."));
		}
		uici.canAddTo(this);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torvolio.elf.java.awt.AWTParent#getChildIndex(com.torvolio.elf.interfaces.UIComponentInterface)
	 */
	public int getChildIndex(UIComponentInterface uici)
	{
		return(children.getChildIndex(uici));
	}

	/*
	 * (non-Javadoc)
	 * @see com.torvolio.elf.java.awt.AWTParent#addChild(com.torvolio.elf.interfaces.UIComponentInterface)
	 */
	public void addChild(UIComponentInterface uici)
		throws CantAddChildException
	{
		children.addChild(uici);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torvolio.elf.java.awt.AWTParent#addChild(com.torvolio.elf.interfaces.UIComponentInterface, int)
	 */
	public void addChild(UIComponentInterface uici, int index)
		throws CantAddChildException
	{
		children.addChild(uici,index);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torvolio.elf.java.awt.AWTParent#removeChild(com.torvolio.elf.interfaces.UIComponentInterface)
	 */
	public int removeChild(UIComponentInterface uici)
	{
		return(children.removeChild(uici));
	}

	/* (non-Javadoc)
	 * @see com.torvolio.elf.java.lang.ObjectElf#realise()
	 */
	public void realise()
		throws CreateObjectElfException
	{
		// The menu object must exist before its items are realised, since each item inserts itself
		// into it.
		super.realise();
		/* Now realise all our children */
		Enumeration childEn = getChildren().elements();
		while (childEn.hasMoreElements()) {
			AWTComponentElf acme = (AWTComponentElf)childEn.nextElement();
			acme.realise();
		}
	}

	/* (non-Javadoc)
	 * @see com.torvolio.elf.java.awt.AWTParent#unrealise()
	 */
	public void unrealise()
		throws CantSerializeException
	{
		/* Pass this along to our children */
		Enumeration childEn = getChildren().elements();
		// Items are unrealised before the menu itself, the reverse of realise.
		while (childEn.hasMoreElements()) {
			AWTComponentElf acme = (AWTComponentElf)childEn.nextElement();
			acme.unrealise();
		}
		super.unrealise();
	}

	/**
	 * Re-realises the parent menu bar if there is one, otherwise this menu.
	 * 
	 * @throws CreateObjectElfException Passed on from super class
	 * @throws CantSerializeException Passed on from super class
	 */
	public void reRealise()
		throws CreateObjectElfException,
			CantSerializeException
	{
		AWTComponentElf e = (AWTComponentElf)getParent();
		// A menu on a bar is re-realised through the whole bar, so the bar's AWT object is rebuilt
		// along with it.
		if (e != null && e instanceof MenuBarElf) {
			((MenuBarElf)e).reRealise();
		} else {
			super.reRealise();
		}
	}
	
	/**
	 * Add ourselves as a component to our existing parent java object.
	 */
	protected void addToParent()
	{
		AWTComponentElf pe = (AWTComponentElf)getParent();
		try {
			if (pe != null) {
				if (pe instanceof MenuBarElf) {
					MenuBar mb = (MenuBar)pe.getObject();
					/* If the menu bar has a placeholder menu, remove
					 * and null it */
					Menu dm = ((MenuBarElf)pe).getDummyMenu();
					// The bar's blank placeholder is dropped on the first real menu, so the bar
					// never shows the placeholder beside real menus.
					if (dm != null) {
						mb.remove(dm);
						((MenuBarElf)pe).setDummyMenu(null);
					}
					mb.add((Menu)getObject());

					/* On a visible frame, re-set the menu bar and
					 * re-pack the frame. */
					Frame pmb = (Frame)mb.getParent();
					// On a frame that is already showing, the bar is removed and set again, then
					// the frame repacked, so the new menu shows up.
					if (pmb != null && pmb.isVisible()) {
						pmb.remove(mb);
						pmb.setMenuBar(mb);
						pmb.pack();
					}
				} else {
					/* Our parent is another menu */
					super.addToParent();
				}
			} else {
				/* Without a parent, show the menu on a dummy frame. */
				Frame f = new Frame("Dummy Frame");
				f.setSize(200,100);
				MenuBar mb = new MenuBar();
				mb.add((Menu)getObject());
				f.setMenuBar(mb);
				f.show();
			}
		} catch(CreateObjectElfException coee) {
		}
	}

	/**
	 * A menu is auto-selectable.
	 */
	public boolean isAutoSelectable()
	{
		return(true);
	}

	/* (non-Javadoc)
	 * @see com.torvolio.elf.java.lang.ObjectElf#generateAddChildren(java.io.StringWriter, java.io.BufferedWriter, int)
	 */
	public void generateAddChildren(StringWriter curCode,
									BufferedWriter finalCode,
									int indentCnt)
	{
		Vector children = getChildren();
		try {
			if (children != null) {
				Enumeration childEn = children.elements();
				while(childEn.hasMoreElements()) {
					MenuItemElf de = (MenuItemElf)childEn.nextElement();
					TemplateExpander.indent(curCode, indentCnt);
					// Emits one "menu.add(item);" statement per child; a child that is not a
					// MenuItemElf fails the cast and stops generation.
					curCode.write(getVarName() + ".add(");
					curCode.write(de.getVarName() + ");");
					finalCode.newLine();
					finalCode.flush();
				}
			}
		} catch(Throwable t) {
			/* Print the problem and carry on. */
			t.printStackTrace();
		}
	}

    /** 
     * A menu provides no properties to its children.
     * 
     * @return Returns false;
     */
    public boolean providesPropertiesToChildren()
    {
        return(false);
    }

	/* (non-Javadoc)
	 * @see com.torvolio.elf.java.awt.ParentDerivedPropertyParent#getParentDerivedPropertyList()
	 */
	public ParentDerivedProperty[] getParentDerivedPropertyList()
	{
		return(null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torvolio.translate.TranslatableContainer#getTRChildren()
	 */
	public Enumeration getTRChildren()
	{
		Vector v = getChildren();
		if (v == null)
			return(null);
		return(v.elements());
	}

	/*
	 * (non-Javadoc)
	 * @see com.torvolio.translate.TranslatableContainer#addTRChild(com.torvolio.translate.TranslatableComponent)
	 */
	public void addTRChild(TranslatableComponent c) throws Exception
	{
		try {
			addChild((UIComponentInterface)c);
		} catch(CantAddChildException cace) {
			throw(new Exception(cace.toString()));
		}
	}
}
