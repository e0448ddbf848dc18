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
 * The MenuBarElf is a Modifiable Elf ADT.
 */
public class MenuBarElf extends MenuComponentElf implements
		AWTParent, TranslatableContainer {
	static final long serialVersionUID = 5686495008737515134L;

    /**
     * The children component of this composite
     */
    private AWTChildren children = new AWTChildren(this);
    
    /** The dummy menu. */
    private Menu dummyMenu;

    /**
     * Default constructor.
     */
    public MenuBarElf()
    {
    }

	public Object clone()
	{
		// super.clone() alone would leave the copy sharing this bar's children holder, so the copy
		// gets its own deep copy whose children point back at the clone as their parent.
		MenuBarElf clon = (MenuBarElf)super.clone();
		clon.setAWTChildren(children.deepCopy(clon));
		return(clon);
	}

    /* (non-Javadoc)
     * @see com.torvolio.elf.java.lang.UIComponentElf#doSerializationToArray()
     */
    protected byte[] doSerializationToArray()
		throws IOException
    {	
        /* Detach ourselves and any attached children before serialising;
         * they are re-attached below. */
        Vector dependents = new Vector();
        // Detach everything attached to a live AWT parent first, so the serialised bytes hold no
        // references into the live frame; each detached elf is recorded so that only those are
        // re-attached afterwards.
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
     * The placeholder menu added by addToParent when the bar has no menus; null once a real menu
     * has replaced it.
     */
    public Menu getDummyMenu()
    {
    	return(dummyMenu);
    }
    
    public void setDummyMenu(Menu dm)
    {
    	dummyMenu = dm;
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
		// The PopupMenu test must come before the Menu test, since a PopupMenuElf is also a
		// MenuElf and would otherwise pass.
		if (uici.isInstanceOf(com.torvolio.elf.java.awt.PopupMenuElf.class)) {
			throw(new CantAddChildException("Child must not be a PopupMenu."));
		}
		if (!uici.isInstanceOf(com.torvolio.elf.java.awt.MenuElf.class)) {
			throw(new CantAddChildException("Child must be a Menu."));
		}
		// The child gets the final say on whether it accepts this bar as its parent.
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

    /** 
     * Realises this menu bar and then each of its children.
     * 
     * @see com.torvolio.elf.java.lang.ObjectElf#realise()
     */
    public void realise()
		throws CreateObjectElfException
    {
    	// The bar's own object must exist before the children are realised, since each child's
    	// addToParent adds itself to that object.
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
		// Children are unrealised before this bar, the reverse of realise, so each can still
		// detach from a live bar object.
		while (childEn.hasMoreElements()) {
			AWTComponentElf acme = (AWTComponentElf)childEn.nextElement();
			acme.unrealise();
		}
		super.unrealise();
	}

    /** 
     * A menu bar provides no properties to its children.
     * 
     * @return Returns false.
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

	/**
	 * Set ourselves as an existing component off of our parent.
	 */
	protected void addToParent()
	{
		try {
			// The parent, if any, is assumed to be a FrameElf; any other parent type fails this
			// cast.
			MenuBar mb = (MenuBar)getObject();
			FrameElf pe = (FrameElf)getParent();
			
			/* An empty menu bar gets an empty placeholder menu. */
			if (mb.getMenuCount() == 0) {
				dummyMenu = new Menu("");
				mb.add(dummyMenu);
			}

			if (pe != null) {
				Frame f = (Frame)pe.getObject();
				f.setMenuBar(mb);			
			} else {
				/* Without a parent, show the menu bar on a dummy frame. */
				Frame f = new Frame("Dummy Frame");
				f.setSize(200,100);
				f.setMenuBar(mb);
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
        FrameElf pe = (FrameElf)getParent();
        try {
            if (pe != null) {
                MenuBar mb = (MenuBar)getObject();
                if (mb != null) {
                    // Detach from whichever frame actually holds the bar; fall back to the parent
                    // elf's frame only while that frame still shows this very bar.
                    Frame frame = (Frame)mb.getParent();
                    if (frame == null) {
                        Frame f = (Frame)pe.getObject();
                        if (f != null && f.getMenuBar() == mb) {
                            f.remove(mb);
                        }
                    } else {
                        frame.remove(mb);
                    }
                }
            } else {
                /* Without a parent, dispose of the dummy frame holding us. */
                MenuBar mb = (MenuBar)getObject();
                // With no parent elf, any frame holding the bar can only be the dummy frame from
                // addToParent, so it is disposed of rather than just detached.
                Frame f = (Frame)mb.getParent();
                if (f != null)
                    f.dispose();
                } 
        } catch (CreateObjectElfException coee) {
        }
    }

	/**
	 * A menu bar is auto-selectable.
	 */
	public boolean isAutoSelectable()
	{
		return(true);
	}

	/* (non-Javadoc)
	 * @see com.torvolio.elf.java.lang.ObjectElf#generateAddChildren(java.io.StringWriter, java.io.BufferedWriter, int)
	 */
	public void generateAddChildren(
		StringWriter curCode,
		BufferedWriter finalCode,
		int indentCnt)
	{
		// Emits one "bar.add(menu);" statement per child, in child order; every child must be a
		// MenuElf or the cast fails.
		String myVN = getVarName();
		Vector children = getChildren();
		try {
			if (children != null) {
				Enumeration childEn = children.elements();
				while(childEn.hasMoreElements()) {
					MenuElf de = (MenuElf)childEn.nextElement();
					TemplateExpander.indent(curCode, indentCnt);
					curCode.write(myVN + ".add(");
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
			// Translation containers may only throw plain Exception, so the add failure is
			// rewrapped keeping only its text.
			addChild((UIComponentInterface)c);
		} catch(CantAddChildException cace) {
			throw(new Exception(cace.toString()));
		}
	}

}
