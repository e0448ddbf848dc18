package com.torvolio.njo.zone;

/**
 * Implemented by objects that must persist state before a risky operation.
 */
public interface ZoneSave
  { 
  /** Called prior to some danger that might
    * prevent updating of some persistent 
    * properties.
    */
  public void zoneSave();
  }
