/*
 * Marks a text field as translatable, reporting no row count and a default of 10 columns.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.translate.TranslatableText;

public class JTextFieldElf extends JComponentElf implements TranslatableText {
  static final long serialVersionUID = 2173658552575231653L;

  public boolean hasTRNumRowsSet() { return false; }
  public boolean hasTRSensibleDefaultNumColumnsSet() { return true; }
  public int getTRSensibleDefaultNumColumns() { return 10; }
}
