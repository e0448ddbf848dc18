/*
 * Wraps a MenuItemShadow for the designer and exposes its text for translation. With a parent elf,
 * addToParent adds the item to the parent's MenuShadow. Without one, a NewGroup's DummyRoot nests
 * the item in a dummy menu, menu bar and frame, and removeFromParent later climbs to that frame
 * and destroys it. An empty text is replaced by a pseudo-default datum built from the variable
 * name, and setVarName rewrites it while the text stays pseudo-default.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum;
import com.torvolio.elf.sunsoft.jws.visual.rt.base.ShadowElf;
import com.torvolio.translate.TranslatableLabel;

import java.awt.Dimension;

import sunsoft.jws.visual.rt.base.AMContainer;
import sunsoft.jws.visual.rt.base.Group;
import sunsoft.jws.visual.rt.base.Root;
import sunsoft.jws.visual.rt.shadow.java.awt.FrameShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.MenuBarShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.MenuComponentShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.MenuItemShadow;
import sunsoft.jws.visual.rt.shadow.java.awt.MenuShadow;

public class MenuItemShadowElf extends MenuComponentShadowElf implements TranslatableLabel {
    static class DummyRoot extends Root 
    {
	private MenuItemShadowElf owner;
	FrameShadow fs;
	MenuBarShadow mbs;
	MenuShadow ms;

	/**
	 * Builds the chain frame, menu bar, menu, item, with a 200 by 100 frame and a menu titled
	 * Dummy Menu. The item must be set on the group first.
	 */
	public DummyRoot(MenuItemShadowElf owner, Group g)
        {
 	    this.owner = owner;

	    setGroup(g);

	    fs = new FrameShadow();
	    fs.set("size", new Dimension(200, 100));
	    fs.set("text", "Dummy Frame");
	    mbs = new MenuBarShadow();
	    ms = new MenuShadow();
	    ms.set("text", "Dummy Menu");      

	    ms.add(((NewGroup)g).getMenuItemShadow());
	    mbs.add(ms);
	    fs.add(mbs);
	    add(fs);
        }
    }

    /**
     * Group that hands the item to DummyRoot, which initRoot creates.
     */
    static class NewGroup extends Group {

	private MenuItemShadowElf owner;
	Root gui;
        MenuItemShadow ms;

        public NewGroup(MenuItemShadowElf owner) {
	    this.owner = owner;
        }

	public Root initRoot() {
	    gui = new DummyRoot(owner, this);
	    return gui;
        }
  
	public void setMenuItemShadow(MenuItemShadow ms) {
	    this.ms = ms;
        }

	public MenuItemShadow getMenuItemShadow() {
	    return ms;
        }
    }

  public MenuItemShadowElf()
  {
  }

  public String getTRLabelStringPropertyName()
  {
    return LABEL;
  }
  static final String LABEL = "text";

  public void setObject (Object object) throws CantSerializeException
  {
      super.setObject(object);

      if (object == null)
	return;
    
      // An empty text is treated as unset and gets the pseudo-default.
      if ("".equals(((MenuItemShadow)object).get("text")))
      addLabelProperty();
  }
  
  protected void addToParent()
  {
      ShadowElf parent = (ShadowElf) getParent();
      // If getting the runtime objects fails, the try returns without adding anything or reporting
      // an error.
      try { 
        if (parent != null) {
            // The parent elf's object must be a MenuShadow, or this cast fails.
            MenuShadow ms = (MenuShadow) parent.getObject();
            ms.add((MenuItemShadow) getObject());

            packWindow();
        } else {
           NewGroup g = new NewGroup(this);
           g.setMenuItemShadow((MenuItemShadow) getObject());
           g.setEnvironmentInfo(null, null);
           g.initialize();
           g.create();
           g.start();
        }
      } catch (CreateObjectElfException ex2) {return;}
  }

  protected void removeFromParent(boolean save)
  {
      ObjectElf parent = (ObjectElf) getParent();
	try {
            if(parent != null) {
		MenuComponentShadow obj = (MenuComponentShadow) getObject(); 
	        if(obj != null) {
	            AMContainer myParent = obj.getParent();
		    // An item that is already detached needs no removal.
		    if(myParent == null)
			return;
		    myParent.remove(obj);
		}
	    } else {
		// get the parent, see if it is a FrameShadow
		// and remove whole dummy menu hierarchy
	      AMContainer myParent = ((MenuComponentShadow) getObject()).getParent();
	      // For an item with no parent elf, the climb passes the dummy menu and menu bar to reach
	      // the frame. If no frame is found, nothing is destroyed.
	      while (myParent != null && !(myParent instanceof FrameShadow)) {
		myParent = ((MenuComponentShadow)myParent).getParent();
	      }
		if(myParent instanceof FrameShadow)
		  ((FrameShadow)myParent).destroy();
	    }
	} catch (CreateObjectElfException ex2) {return;}
  }

  protected void addLabelProperty()
  {
    try {
      PseudoDefaultPropertyDatum pddatum = new PseudoDefaultPropertyDatum(getVarName());
      writePropertyDatum(getPropInfo(LABEL), pddatum);
    }
    catch (Exception ex) {
      // Failures are printed rather than thrown, so setObject and setVarName carry on.
      ex.printStackTrace();
    }
  }
  
    public void setVarName(String varName)
    {
      super.setVarName(varName);
      if (propIsPseudoDefault(LABEL))
        addLabelProperty();
    }
}
