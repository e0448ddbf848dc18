/*
 * Attaches an AbstractButton whose text is empty and records a pseudo-default "text" property
 * built from the elf's variable name. That property is rewritten whenever the variable name
 * changes while "text" is still pseudo-default. Buttons report themselves as not auto-selectable.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum;

import javax.swing.AbstractButton;

/**
 * Elf Class for javax.swing.AbstractButton
 */
public class AbstractButtonElf extends JComponentElf {

  static final long serialVersionUID = -3587115025395262008L;

  public void setObject(Object object) throws CantSerializeException {
    super.setObject(object);
    if (object == null)
      return;

    // Only an empty string triggers the property; null text does not, because "".equals(null) is
    // false.
    if ("".equals(((AbstractButton) object).getText())) {
      // add a "text" property
      addTextProperty();
    }
  }
  
  protected void addTextProperty() {
    try {
      PseudoDefaultPropertyDatum datum = new PseudoDefaultPropertyDatum(getVarName());
      writePropertyDatum(getPropInfo("text"), datum);
    } catch (Exception ex) {
      ex.printStackTrace(); 
    }
    
  }
  
  public void setVarName(String varName) {
    super.setVarName(varName);
    if (propIsPseudoDefault("text"))
      addTextProperty();
  }
  
  public boolean isAutoSelectable() {
    return false;
  }

}
