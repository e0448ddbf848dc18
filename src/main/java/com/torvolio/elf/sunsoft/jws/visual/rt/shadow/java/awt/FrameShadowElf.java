/*
 * Manages a FrameShadow for the designer. realise builds a NewGroup whose DummyRoot holds the
 * frame, then initialises, creates and starts that group and stores it in the shared static
 * myGroups table, keyed by the frame shadow. unrealise takes the group out of the table and closes
 * it. An empty title is replaced by a pseudo-default datum built from the variable name, and
 * setVarName rewrites that datum while the title stays pseudo-default. Frames reject frame
 * children, and adding to or removing from a parent does nothing.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum;

import java.awt.Dimension;
import java.util.Hashtable;

import sunsoft.jws.visual.rt.base.Group;
import sunsoft.jws.visual.rt.base.Message;
import sunsoft.jws.visual.rt.base.Root;
import sunsoft.jws.visual.rt.shadow.java.awt.FrameShadow;

public class FrameShadowElf extends WindowShadowElf {

    static class DummyRoot extends Root 
    {
	private FrameShadowElf owner;

	/**
	 * Reads the frame shadow from the group, so it must be set before initRoot runs, as realise
	 * does before initialize.
	 */
	public DummyRoot(FrameShadowElf owner, Group g)
        {
 	    this.owner = owner;

	    this.setGroup(g);
	    add(((NewGroup)g).getFrameShadow());
        }

        public void onClose()
        {
          // The group is read before setGroup(null) clears it, because its frame shadow is what
          // gets removed.
          NewGroup g = (NewGroup) getGroup();
	  setGroup(null);
	  remove(g.getFrameShadow());
        }
    }

    static class NewGroup extends Group {

	private FrameShadowElf owner;
	DummyRoot gui;
        FrameShadow fs;

        public NewGroup(FrameShadowElf owner) {
	    this.owner = owner;
        }

        /**
         * Relies on gui having been set by initRoot; it stops the group, detaches the root, then
         * drops both references.
         */
        public void onClose() {
	  stop();
	  gui.onClose();
          gui = null;
          fs = null;
        }
  
	/**
	 * Window-destroy messages are ignored here.
	 */
	protected void windowDestroy (Message message) {
	    return;
	}

	public Root initRoot() {
	    gui = new DummyRoot(owner, this);
	    return gui;
        }
  
	public void setFrameShadow(FrameShadow fs) {
	    this.fs = fs;
        }

	public FrameShadow getFrameShadow() {
	    return fs;
        }
    }

    public void addToParent()
    {
    }

    public void setObject (Object object) throws CantSerializeException
    {
      super.setObject(object);

      if (object == null)
        return;
    
      // Only an empty-string title triggers the pseudo-default; a null title does not.
      if ("".equals(((FrameShadow)object).get("title")))
        addTitleProperty();
    }

    protected void addTitleProperty()
    {
      try {
        PseudoDefaultPropertyDatum pddatum = new PseudoDefaultPropertyDatum(getVarName());
        writePropertyDatum(getPropInfo("title"), pddatum);
      }
      catch (Exception ex) {
        // Failures are printed, not thrown.
        ex.printStackTrace();
      }
    }

    public void realise() throws CreateObjectElfException {
      FrameShadow fs = (FrameShadow) getObject();

      if (fs != null && getLongClassName().equals("sunsoft.jws.visual.rt.shadow.java.awt.FrameShadow")) {
        NewGroup g = new NewGroup(this);
        // The frame gets a fixed 100 by 50 size before the group is built.
        fs.set("size", new Dimension(100,50));
 
        g.setFrameShadow(fs);
        g.setEnvironmentInfo(null, null);
        g.initialize();
        g.create();
        g.start();
        myGroups.put(fs, g);
      }

      super.realise();
    }

    public void unrealise()  throws CantSerializeException {

      FrameShadow fs = null;
      // With no object there is nothing to close, and super.unrealise is skipped too.
      if (!hasObject()) 
         return;

      try {
         fs = (FrameShadow) getObject();
      } catch (CreateObjectElfException ex) {System.err.println("error in frame shadow unrealise"); return;}

      NewGroup g = (NewGroup)myGroups.get(fs);
      myGroups.remove(fs);
      // realise only creates a group for plain FrameShadow objects
      if (g != null)
        g.onClose();
      super.unrealise();
    }

    public static Hashtable myGroups = new Hashtable();

    protected void removeFromParent(boolean save) {
    }

    public void canAddChild(UIComponentInterface child) throws CantAddChildException
    {
	if (child.isInstanceOf(FrameShadowElf.class))
	    throw new CantAddChildException("Child must not be a FrameShadow.");
	else
	    child.canAddTo(this);
    }

    public void setVarName(String varName)
    {
      super.setVarName(varName);
      if (propIsPseudoDefault("title"))
        addTitleProperty();
    }
}
