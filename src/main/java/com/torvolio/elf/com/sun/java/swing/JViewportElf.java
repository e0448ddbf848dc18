/*
 * When the parent elf is a scroll pane elf, installs this viewport through setViewport instead of
 * adding it as an ordinary child; any other parent uses the inherited add.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.java.awt.ContainerElf;
import com.sun.java.swing.JScrollPane;
import com.sun.java.swing.JViewport;

public class JViewportElf extends JComponentElf {
  static final long serialVersionUID = -9062197349585818942L;

  boolean collapsed =false;

  public void addToParent() {
    com.torvolio.elf.java.lang.ObjectElf scrollPane;
    if( (scrollPane = (ContainerElf)getParent()) instanceof JScrollPaneElf ) {
      try {
        ((JScrollPane)scrollPane.getObject()).setViewport( (JViewport)getObject() );
      } catch(com.torvolio.elf.java.lang.CreateObjectElfException coee) {
        coee.printStackTrace();
      }
    } else {
      super.addToParent();
    }
  }
}
