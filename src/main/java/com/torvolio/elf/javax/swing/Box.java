/*
 * Container subclass whose only content is a nested legacy filler elf; that elf always builds a
 * Box.Filler fixed at 5 by 5 for its minimum, preferred and maximum size.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.lang.CreateObjectElfException;

import java.awt.Container;
import java.awt.Dimension;

public class Box extends Container {

  static final long serialVersionUID = 4877746528831875043L;

  // Legacy filler elf; BoxElf.fixOldComponent() replaces it
  // with a Box359A3CAD0001147FillerElf
  public static class FillerElf extends ComponentElf {

    protected Object newObject() throws CreateObjectElfException {
      return new javax.swing.Box.Filler( new Dimension(5,5), new Dimension(5,5), new Dimension(5,5) );
    }

  }
}
