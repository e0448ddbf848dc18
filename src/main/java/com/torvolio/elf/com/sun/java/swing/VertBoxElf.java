/*
 * Creates a Box on axis 1 only for the exact VertBox class name, and defers to BoxElf for any
 * other name.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.sun.java.swing.Box;

public class VertBoxElf extends BoxElf {
  protected Object newObject() throws com.torvolio.elf.java.lang.CreateObjectElfException {
    if(getLongClassName().equals("com.sun.java.swing.VertBox"))
      return new Box(1); // vertical axis
    else
      return super.newObject();
  }
}
