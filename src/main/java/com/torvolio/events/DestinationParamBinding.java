/*
 * Abstract base for how a destination parameter gets its value. Subclasses supply the validity
 * check, the run-time code and a match against one elf. This class keeps the valid flag, and its
 * patching tries a container and then the container's children.
 */
package com.torvolio.events;

import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public abstract class DestinationParamBinding implements Serializable {
  
  static final long serialVersionUID = -8920955159928669813L;
  
  private boolean valid;
  
  public boolean isValid() {return valid;}
  protected void setValid(boolean valid) {this.valid = valid;}
  
  public Enumeration getExceptions() {return (new Vector()).elements();}
  
  protected abstract boolean checkValidity(EventBinder evtBind, EventParamBean[] epb);
  
  public abstract boolean isActivateable();
  public abstract String getRunTimeCode();
  
  protected abstract boolean tryPatchingUpWith(ObjectElf eachChild);
  
  public void tryPatchingUp(ObjectElf container) {
    // A binding that is already valid is left alone.
    if (isValid()) return;
    tryToPatchWith(container);
  }

 /**
  * Searches only one level down: the container first, then each direct child in order, stopping at
  * the first match; grandchildren are never tried.
  */
 protected boolean tryToPatchWith(ObjectElf container) {
    if (tryPatchingUpWith(container)) return true;
    if (!(container instanceof AWTParent)) return false;
    Vector children = ((AWTParent) container).getChildren();
    if (children == null) return false;
    Enumeration e = children.elements();
    while (e.hasMoreElements()) {
      if (tryPatchingUpWith((ObjectElf) e.nextElement())) return true;
    }
    // Returns false when no child matched.
    return false;
  }
  
  public void incrementObjectRefs(){}
  public void decrementObjectRefs(){} 
  
  public ObjectElf[] getElves(){return null;}
  public abstract Object getDesignTimeObject(Object runTimeObject);
  
  public String getDisplayString() {return getRunTimeCode();}
  
  /**
   * Puts the colour for the current state in front of the text, so a valid binding with code x
   * gives validColour followed by x.
   */
  public String getDisplayString(String invalidColour,String validColour) {
    String code = "";
    if (isValid()) code = validColour; else code = invalidColour;
    return code+getDisplayString(); 
   
  }
  
}
