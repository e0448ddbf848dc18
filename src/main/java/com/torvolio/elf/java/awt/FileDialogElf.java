/*
 * Specialises the dialog elf for AWT file dialogs. The plain FileDialog class gets the parent
 * frame's object, or a new placeholder frame, as owner and the variable name as title, while other
 * classes go to the dialog elf. Enabled is withheld at design time, and implicit visibility
 * follows a stored visible property.
 */
package com.torvolio.elf.java.awt;

import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.PropertyData;
import com.torvolio.elf.java.lang.PropertyDatum;

import java.awt.FileDialog;
import java.awt.Frame;

public class FileDialogElf extends DialogElf {
  
  static final long serialVersionUID = -8860042173090093457L;
  /** 
   * Don't set the enabled attribute at design time.
   */
  protected boolean shouldSetPropAtDesignTime(PropertyData pd) {
    // This replaces the dialog elf's rule rather than adding to it, so modal is set at design time
    // here.
    if ("enabled".equals(pd.getName()))
      return false;
    else
      return true;
  }
  
  protected boolean implicitlyVisible() {
    // With no stored visible datum the dialog is not implicitly visible; a datum counts only when
    // its value equals Boolean.TRUE.
    PropertyDatum visible = readPropertyDatum("visible");
    if (visible == null)
      return false;
    return 
      Boolean.TRUE.equals(visible.getPropertyValue());
  }

  protected Object newObject() throws CreateObjectElfException {
    if (getLongClassName().equals("java.awt.FileDialog")) {
      Frame theFrame;
      FrameElf parent = (FrameElf)getParent();
      if (parent != null)
	theFrame = (Frame)parent.getObject();
      else
	theFrame = new Frame("Dummy Frame");
      // Unlike the dialog elf, this path does not record whether the parent frame was visible.
      return new FileDialog(theFrame, getVarName());
    }
    else
      return super.newObject();
  }
}
