/*
 * Implemented by elves that hand out a root pane elf, such as JWindowElf.
 */
package com.torvolio.elf.com.sun.java.swing;

public interface RootPaneContainerElf {
  JRootPaneElf getRootPaneElf();
}
