/*
 * Label elf that gives a label with empty text a pseudo-default text equal to its variable name,
 * and on rename rewrites that text only while it still holds the pseudo-default.
 */
package com.torvolio.elf.java.awt;

import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum;
import com.torvolio.translate.TranslatableLabel;

import java.awt.Label;

/**
 * This is the elf for AWT labels.
 */
public class LabelElf extends ComponentElf 
						implements TranslatableLabel {
  
  static final long serialVersionUID = -3303814583153727038L;

  public void setObject(Object o) throws CantSerializeException {
    super.setObject(o);
    if (o == null)
      return;
    if ("".equals(((Label)o).getText()))
      addLabelProperty();
  }

  protected void addLabelProperty() {
    try {
      PropertyDatum pd; 
      pd = new PseudoDefaultPropertyDatum(getVarName());
      // Any failure while writing the pseudo-default is printed and swallowed, leaving the text as
      // it was.
      writePropertyDatum(getPropInfo("text"), pd);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  public void setVarName(String newVarName) {
    super.setVarName(newVarName);
    if (propIsPseudoDefault("text"))
      addLabelProperty();
  }

}
