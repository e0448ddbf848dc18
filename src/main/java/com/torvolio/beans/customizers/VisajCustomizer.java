/*
 * Customizer contract that also accepts an ObjectElf through setElf.
 */
package com.torvolio.beans.customizers;

import java.beans.Customizer;

/** Visaj Customizer Interface
  */

public interface VisajCustomizer extends Customizer {
    public void setElf(com.torvolio.elf.java.lang.ObjectElf elf);
}
