/*
 * Stores the orientation of a BoxLayout, defaulting to X_AXIS, which BoxElf updates when it
 * toggles its axis. It also records the container it serves and gives null constraints for every
 * child.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.interfaces.ContainerInterface;
import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.awt.LayoutManagerElf;
import com.torvolio.elf.java.lang.ObjectElf;

import java.io.Serializable;

import javax.swing.BoxLayout;

/**
 * Elf Class for javax.swing.BoxLayout
 */
 public class BoxLayoutElf extends ObjectElf implements LayoutManagerElf {
    
   static final long serialVersionUID = -3630248250636743126L;
 
   /**
   * The container which uses this LayoutElf.
   */
  ContainerElf boxParent;

  int orientation = BoxLayout.X_AXIS;

  public int getOrientation() {
    return orientation;
  }

  public void setOrientation( int orientation ){
    this.orientation = orientation;
  }

  public void setParent( ContainerInterface parent ) {
    // The cast requires the parent to be a ContainerElf; any other ContainerInterface throws
    // ClassCastException.
    this.boxParent = (ContainerElf) parent;
  }

  /**
   * @return null, a BoxLayout uses no constraints
   */
  public Serializable defaultConstraints( ContainerInterface container, ComponentInterface child ) {
    return null;
  }

}
