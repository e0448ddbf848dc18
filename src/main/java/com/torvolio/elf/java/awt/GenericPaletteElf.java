/*
 * Palette entry elf that answers type checks against the elf class found for its helped class, not
 * against itself, and never counts as added to a parent. setHelpedClass looks up and stores that
 * elf class, printing a message and keeping the old value if the lookup throws.
 */
package com.torvolio.elf.java.awt;

import com.torvolio.elf.java.lang.ObjectElf;

/**
 * Generic palette elf
 */
public class GenericPaletteElf extends AWTComponentElf {
  
  static final long serialVersionUID = -1671525712589656745L;

  public boolean isInstanceOf(Class c) {
    return c.isAssignableFrom(getAssignableFrom());
  }

  public boolean isAddedToParent() { return false; }

  /**
   * The field is transient, so after deserialization it is null until setHelpedClass runs again.
   */
  transient Class assignable;

  void setAssignableFrom(Class c) { assignable = c; }
  Class getAssignableFrom() { return assignable; }

  public void setHelpedClass(Class c) {
    super.setHelpedClass(c);
    try {
      setAssignableFrom(ObjectElf.findElfClass(c));
    } catch (Throwable t) {
      System.err.println("Cant find elf for " + c.getName());
    }
  }
}
