/*
 * Parameter binding whose value is a fixed code string: checkValidity always marks it valid, it is
 * never activateable, patching always succeeds, and it has no design-time object.
 */
package com.torvolio.events;

import com.torvolio.elf.java.lang.ObjectElf;

public class CodeExprParamBinding extends DestinationParamBinding {

  static final long serialVersionUID = 1270309790360447966L;
  
  private String theCode;
  public CodeExprParamBinding(String code) {
    this.theCode = code;
  }
  
  protected boolean checkValidity(EventBinder b,EventParamBean[] epbs) {setValid(true);return true;}
  public boolean isActivateable() {return false;}
  protected boolean tryPatchingUpWith(ObjectElf eachChild) {return true;}
  public String getCode() {return theCode;}

  public String getRunTimeCode() {return theCode;}

  public Object getDesignTimeObject(Object source) {return null;}
  
}
