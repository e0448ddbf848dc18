/*
 * Builds and manages the design-time elf for AWT dialogs. For the plain Dialog class it creates a
 * non-modal dialog owned by the parent frame's object, or by a new placeholder frame, and records
 * whether that frame was visible. realise uses that flag to show the parent frame and rebuild the
 * dialog first. A dialog with an empty title gets a pseudo-default title from its variable name,
 * which is refreshed on rename, and modal is withheld at design time.
 */
package com.torvolio.elf.java.awt;

import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.PropertyData;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum;

import java.awt.Dialog;
import java.awt.Frame;

public class DialogElf extends WindowElf {
  
  static final long serialVersionUID = -6046107080083885133L;

  private transient boolean frameWasVisible;

  protected Object newObject() throws CreateObjectElfException {
    // Only the exact java.awt.Dialog class is built here; every subclass is handed to the
    // superclass.
    if (getLongClassName().equals("java.awt.Dialog")) {
      Frame theFrame;
      // Any parent is cast to FrameElf, so a parent of another type throws ClassCastException.
      FrameElf parent = (FrameElf)getParent();
      if (parent != null) {
	theFrame = (Frame)parent.getObject();
	frameWasVisible = theFrame.isVisible();
      } else
	theFrame = new Frame("Dummy Frame");
      // The empty title matters: setObject treats an empty title as needing a pseudo-default one.
      return new Dialog(theFrame, "", false);
    }
    else
      return super.newObject();
  }

  /**
   * If the parent frame was not visible when the dialog was created, show it
   * (unless it is explicitly invisible) and recreate the dialog object before
   * realising.
   */
  public void realise() throws CreateObjectElfException {
    if (!frameWasVisible) {
      FrameElf parent = (FrameElf)getParent();
      if (parent != null && !parent.explicitlyInvisible()) {
	Frame theFrame = (Frame)parent.getObject();
	if (theFrame != null) {
	  theFrame.show();
	  getObject(true);
	}
      }
    }
    super.realise();
  }
  
  public void setObject(Object o) throws CantSerializeException {
    super.setObject(o);
    if (o == null)
      return;
    // The object must be a Dialog for this cast; only an exactly empty title triggers the
    // pseudo-default.
    if ("".equals(((Dialog)o).getTitle()))
      addTitleProperty();
  }

  protected void addTitleProperty() {
    try {
      PropertyDatum pd; 
      // The pseudo-default is the variable name, so a dialog named dialog1 shows the title
      // dialog1; any failure is printed and swallowed, leaving the title as it was.
      pd = new PseudoDefaultPropertyDatum(getVarName());
      writePropertyDatum(getPropInfo("title"), pd);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  public void setVarName(String newVarName) {
    super.setVarName(newVarName);
    // Only a title still holding the pseudo-default is rewritten, so a title the user typed
    // survives a rename.
    if (propIsPseudoDefault("title"))
      addTitleProperty();
  }

  /** 
   * Don't set the modal attribute at design time.
   */
  protected boolean shouldSetPropAtDesignTime(PropertyData pd) {
    if ("modal".equals(pd.getName()))
      return false;
    else
      return true;
  }
}
