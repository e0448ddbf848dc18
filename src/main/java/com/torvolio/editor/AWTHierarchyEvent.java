/*
 * Package-private value pairing an integer event type code with the AWT component elf it concerns,
 * both set by the constructor.
 */
package com.torvolio.editor;

import com.torvolio.elf.java.awt.AWTComponentElf;

class AWTHierarchyEvent
{
  int eventType;
  AWTComponentElf elf;

  AWTHierarchyEvent (int eventType, AWTComponentElf elf)
  {
    this.eventType = eventType;
    this.elf = elf;
  }

  int getEventType ()
  {
    return eventType;
  }

  AWTComponentElf getElf ()
  {
    return elf;
  }
}
