/*
 * Builds a horizontal Box when the class name is "javax.swing.HorizBox", and otherwise defers to
 * BoxElf's creation.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.lang.CreateObjectElfException;

import javax.swing.BoxLayout;

public class HorizBoxElf extends BoxElf{
    
  protected Object newObject() throws CreateObjectElfException {
    if ( getLongClassName().equals( "javax.swing.HorizBox" ) ) {
      return new javax.swing.Box(BoxLayout.X_AXIS);
    } else {
      return super.newObject();
    }
  }
}
