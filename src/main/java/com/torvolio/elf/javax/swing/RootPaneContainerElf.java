/*
 * Gives access to a container elf's JRootPane elf.
 */
package com.torvolio.elf.javax.swing;

public interface RootPaneContainerElf {

    JRootPaneElf getRootPaneElf();

}
