/*
 * Wraps an event class in an ElfWrapper so the event can be bound like an object. It builds an elf
 * from the class name, lists itself under the type's shorthand, generates "e" and is always valid.
 */
package com.torvolio.events;

import com.torvolio.util.VisajProperties;

public class EventWrapper extends ElfWrapper {

   public EventWrapper(Class eventClassType) {
      super((com.torvolio.elf.java.lang.ObjectElf) null);
      // A failure in newElf is only printed.
      try {
         elfClassName = eventClassType.getName();
         setElf(com.torvolio.elf.java.lang.ObjectElf.newElf(elfClassName, null));
      } catch (Throwable t) {
         t.printStackTrace();
      }
   }

   public String getEventListName() {
      return VisajProperties.getTypeShorthand(elfClassName);
   }

   public String getCodeGenName() { return "e"; }

   public boolean isAlwaysValid() { return true; }

   String elfClassName;
}
