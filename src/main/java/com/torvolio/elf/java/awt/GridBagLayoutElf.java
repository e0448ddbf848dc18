/*
 * Layout elf for GridBagLayout that adds java.awt.Insets to the imports its superclass reports for
 * generated code.
 */
package com.torvolio.elf.java.awt;

import java.util.Vector;

/**
 * Gridbag layout Elf
 */
public class GridBagLayoutElf extends com.torvolio.elf.java.lang.ObjectElf {
  
  static final long serialVersionUID = -4010162329784800083L;

  public Vector getNecessaryImports() {
    Vector v = super.getNecessaryImports();
    v.addElement("java.awt.Insets");
    return v;
  }
}
