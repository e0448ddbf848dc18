/*
 * Wraps a MenuBarShadow and its MenuShadowElf children for the designer. When the menu bar has a
 * parent frame, addToParent adds it to that frame's runtime object. With no parent, it builds a
 * NewGroup whose DummyRoot places the bar in a dummy frame, adding a dummy menu when the bar is
 * empty, and removeFromParent later destroys that frame. Realising and unrealising cascade to the
 * children. Serialization detaches the bar and its children from the runtime tree for the duration
 * and reattaches them afterwards.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTChildren;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.ParentDerivedProperty;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableContainer;

import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

import sunsoft.jws.visual.rt.base.Group;
import sunsoft.jws.visual.rt.base.Root;
import sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.FrameShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.MenuBarShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.MenuShadow;

public class MenuBarShadowElf extends MenuComponentShadowElf implements AWTParent, TranslatableContainer
{
    /**
     * The child list lives in this AWTChildren helper, which also handles indexing, adding and
     * removing.
     */
    private AWTChildren children;
    //package private
    static class DummyRoot extends Root
    {
	private MenuBarShadowElf owner;
	FrameShadow fs;
	MenuBarShadow mbs;
	MenuShadow ms;

	/**
	 * Builds a 200 by 100 dummy frame and puts the group's menu bar in it. When the group has a
	 * dummy menu, that menu goes into the bar first. The menu bar shadow must be set on the group
	 * beforehand.
	 */
	public DummyRoot(MenuBarShadowElf owner, Group g)
        {
 	    this.owner = owner;

	    setGroup(g);

	    fs = new FrameShadow();
	    fs.set("size", new Dimension(200, 100));
	    fs.set("text", "Dummy Frame");

	    mbs = ((NewGroup)g).getMenuBarShadow();
	    ms = ((NewGroup)g).getMenuShadow();
	    if(ms != null)
		mbs.add(ms);

	    fs.add(mbs);

	    add(fs);
        }
    }
    
    /**
     * Group that carries the menu bar and the optional dummy menu into DummyRoot, which initRoot
     * creates.
     */
    static class NewGroup extends Group {

	private MenuBarShadowElf owner;
	Root gui;
        MenuBarShadow mbs;
        MenuShadow ms;

        public NewGroup(MenuBarShadowElf owner) {
	    this.owner = owner;
        }

	public Root initRoot() {
	    gui = new DummyRoot(owner, this);
	    return gui;
        }
  
	public void setMenuBarShadow(MenuBarShadow mbs) {
	    this.mbs = mbs;
        }

	public MenuBarShadow getMenuBarShadow() {
	    return mbs;
        }

	public void setMenuShadow(MenuShadow ms) {
	    this.ms = ms;
        }

	public MenuShadow getMenuShadow() {
	    return ms;
        }
    }
    
    public MenuBarShadowElf()
    {
	children = new AWTChildren(this);
    }

    public Object clone()
    {
	// The clone gets its own deep copy of the children, built for the clone, so the two do not
	// share one child list.
	MenuBarShadowElf newShadow = (MenuBarShadowElf) super.clone();
	newShadow.setAWTChildren(children.deepCopy(newShadow));
	return newShadow;
    }

    protected byte [] doSerializationToArray() throws IOException
    {
	// snip this and its children from the object tree before serializing.
	Vector snipped = new Vector();
	// Only elements that are actually attached are detached and recorded, so the restore loop
	// reattaches exactly those.
	if (isAddedToParent()) {
		removeFromParent();
		snipped.addElement(this);
	}
	Enumeration menuBarChildren = getChildren().elements();
    	while (menuBarChildren.hasMoreElements()) {
       	    ComponentShadowElf mcse = (ComponentShadowElf) menuBarChildren.nextElement();
	    if (mcse.isAddedToParent()) {
	        mcse.removeFromParent();
		snipped.addElement(mcse);
	    }
	}

	// If serialization throws, the snipped elements are still re-added.
	byte[] result;
	try {
	  result = super.doSerializationToArray();
	} finally {
	  // now put the tree back.
	  Enumeration toRestore = snipped.elements();
	  while (toRestore.hasMoreElements()) {
	    ((ComponentShadowElf) toRestore.nextElement()).addToParent();
	  }
	}
 	return result;
    }

    void setAWTChildren(AWTChildren newAWTChildren)
    {
	children = newAWTChildren;
    }

    public Vector getChildren()
    {
	return children.getChildren();
    }

    public void setChildren(Vector newChildren)
    {
	children.setChildren(newChildren);
    }

    private MenuShadow dummyMenu;

    public MenuShadow getDummyMenu() {
	return dummyMenu;
    }

    public void setDummyMenu(MenuShadow dm) {
	dummyMenu = dm;
    }

    public void canAddChild(UIComponentInterface child) throws CantAddChildException
    {
	// The MenuShadowElf class is loaded on first use and cached in menuShadowElfClass. Only its
	// instances may be added, and the child then gets its own canAddTo check.
	if (!child.isInstanceOf((menuShadowElfClass != null) ? menuShadowElfClass : (menuShadowElfClass = loadClass("com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.MenuShadowElf"))))
	    throw new CantAddChildException("Child must be a MenuShadow.");
	else
	    child.canAddTo(this);
    }
    
    public int getChildIndex(UIComponentInterface comp)
    {
        return children.getChildIndex(comp);   
    }

    public void addChild(UIComponentInterface child) throws CantAddChildException
    {
	children.addChild(child);
    }
    
    public void addChild(UIComponentInterface child, int index) throws CantAddChildException
    {
	children.addChild(child, index);
    }
    
    public int removeChild(UIComponentInterface child)
    {
	return children.removeChild(child);
    }
    
    public void realise() throws CreateObjectElfException {
	// The bar is realised before its children; unrealise reverses this order and handles the
	// children first.
	super.realise();

    	Enumeration menuBarChildren = getChildren().elements();
    	while (menuBarChildren.hasMoreElements()) {
    	    UIComponentInterface uici = (UIComponentInterface) menuBarChildren.nextElement();
	    uici.realise();
	}
    }

    public void unrealise() throws CantSerializeException
    {
    	Enumeration menuBarChildren = getChildren().elements();
    	while (menuBarChildren.hasMoreElements()) {
    	    UIComponentInterface uici = (UIComponentInterface) menuBarChildren.nextElement();
	    uici.unrealise();
	}
	super.unrealise();
    }

    protected void addToParent()
    {
      // If getting the runtime objects fails, the try returns without adding anything or reporting
      // an error.
      try {
        NewGroup g = new NewGroup(this);

        MenuBarShadow obj = (MenuBarShadow) getObject();
        FrameShadowElf parent = (FrameShadowElf) getParent();
      
        // An empty bar gets a dummy menu, which reaches a runtime hierarchy only in the parentless
        // branch, through DummyRoot.
        if (obj.getChildCount() == 0) {
	  dummyMenu = new MenuShadow();
          g.setMenuShadow(dummyMenu);
        }

        // With a parent frame elf, the bar is added to that frame's runtime object and the window
        // is repacked. Otherwise a standalone group shows the bar in a dummy frame.
        if(parent != null) {
	  FrameShadow parentRuntimeObj = (FrameShadow) parent.getObject();
          parentRuntimeObj.add(obj);

	  packWindow();
        } else {
           g.setMenuBarShadow(obj);
           g.setEnvironmentInfo(null, null);
           g.initialize();
           g.create();
           g.start();
        }
      } catch (CreateObjectElfException ex2) {return;}
    }

    protected void removeFromParent(boolean save)
    {
	FrameShadowElf parent = (FrameShadowElf) getParent();
	try {
            if(parent != null) {
		MenuBarShadow obj = (MenuBarShadow) getObject(); 
	        if(obj != null) {
	            ContainerShadow myParent = (FrameShadow) obj.getParent();
		    // An unattached bar is removed from the parent frame only if that frame's menubar
		    // property is this very object.
		    if(myParent == null) {
		        FrameShadow parentRuntimeObj = (FrameShadow) parent.getObject();
		        if(parentRuntimeObj != null) {
	                    if(parentRuntimeObj.get("menubar") == obj)
			        parentRuntimeObj.remove(obj);
		        }
		    } else {
		        myParent.remove(obj);
		    }
		}
	    } else {
	       // With no parent elf the bar lives in DummyRoot's dummy frame, which is destroyed
	       // whole.
	       FrameShadow fs = (FrameShadow) ((MenuBarShadow) getObject()).getParent();
	       if (fs != null)
		 fs.destroy();
	    }
	} catch (CreateObjectElfException ex2) {return;}
    }
    
    /**
    * Indicates whether an object is likely to be auto-selectable when first
    * added to the design.
    * @return true in all cases.
    */
    public boolean isAutoSelectable() {
	return true;	
    }
    
    /** Each object generates and outputs add commands for each of its children.
      */
    public void generateAddChildren(StringWriter inMemOut, BufferedWriter realOut, int indent)
    {
	String myName = getVarName();
        Vector children = getChildren();
        try
        {
            if (children != null)
            {
        	Enumeration enumeration = children.elements();
        	while (enumeration.hasMoreElements())
        	{
        	    // For variable name menuBar1 and child fileMenu, this writes an indented
        	    // menuBar1.add(fileMenu); to inMemOut. It then writes a newline to realOut,
        	    // flushed once per child.
        	    MenuShadowElf nextChild = (MenuShadowElf) enumeration.nextElement();
        	    TemplateExpander.indent(inMemOut, indent);
        	    inMemOut.write(myName + ".add(");
        	    inMemOut.write(nextChild.getVarName() + ");");
        	    realOut.newLine();
        	    realOut.flush();
        	}
            }
        }
        catch (Throwable ex2)
        {
            // Any Throwable is printed and the remaining children are skipped, including a child
            // that is not a MenuShadowElf.
            ex2.printStackTrace();
        }
    }
    
    public boolean providesPropertiesToChildren() {
	return false;
    }
    
    public ParentDerivedProperty [] getParentDerivedPropertyList()
    {
	return null;
    }
    
    static Class menuShadowElfClass;

    public Enumeration getTRChildren() {
	Vector children = getChildren();
	// Returns null when there is no child list.
	return children == null ? null : children.elements();
    }
    
    public void addTRChild(TranslatableComponent child) throws Exception {
	try {
	    addChild((UIComponentInterface) child);
	} catch (CantAddChildException e) {
	    // The cause is carried only as the text of a plain Exception.
	    throw new Exception(e.toString());
	}
    }
    
    static Class loadClass(String clazz) {
	try {
	    return Class.forName(clazz);
	} catch (ClassNotFoundException e) {
	    // A missing class becomes a NoClassDefFoundError carrying the original message.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
