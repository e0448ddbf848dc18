/*
 * Initialisation object that returns a fixed expression string as its initialisation text, such as
 * a variable name followed by .getRootPane(); the one-argument constructor leaves that string
 * null.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.java.lang.ObjectElf;

public class SwingInitialisationObject extends com.torvolio.elf.java.lang.NewInitObject {
  static final long serialVersionUID = 7819608633056548056L;

  String init;

  public SwingInitialisationObject(ObjectElf objectElf) {
    super(objectElf);
  }

  public SwingInitialisationObject(ObjectElf objectElf, String init) {
    super(objectElf);

    this.init =init;
  }

  public String getInitializationString() {
    return init;
  }
}
