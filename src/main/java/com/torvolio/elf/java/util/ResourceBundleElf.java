package com.torvolio.elf.java.util;

import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.proxies.ResourceBundleProxy;

/**
 * Elf Class for java.util.ResourceBundle
 */
public class ResourceBundleElf extends ObjectElf {

  /**
   * Fixed serialization version; changing it stops previously saved elves of this class from
   * deserializing.
   */
  static final long serialVersionUID = -7419181849473646296L;


  /**
   * The elf describes java.util.ResourceBundle even though newObject builds a proxy.
   */
  public String getLongClassName() {
    return "java.util.ResourceBundle";
  }
  /**
   * Creates the object for this elf, a ResourceBundleProxy standing in
   * for the ResourceBundle.
   */
  protected Object newObject() throws CreateObjectElfException {
    return new ResourceBundleProxy();
  }

}
