/*
 * Contract for layout manager elfs: they are told their container and supply default constraints
 * for a child, which may be null, as the grid layout elf returns.
 */
package com.torvolio.elf.java.awt;

import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.interfaces.ContainerInterface;

import java.io.Serializable;

/**
 * Layout manager elf
 */
public interface LayoutManagerElf {

  void setParent(ContainerInterface p);

  Serializable defaultConstraints(ContainerInterface parent,
                                  ComponentInterface child);

}
