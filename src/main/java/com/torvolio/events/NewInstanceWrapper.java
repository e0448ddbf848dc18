/*
 * Wraps a class as a bindable that stands for a new instance of it. It builds an elf from the
 * class name, is listed as "new" plus the type's shorthand and generates "new". It is always
 * valid, is not an event source and offers no sorted methods.
 */
package com.torvolio.events;

import com.torvolio.util.VisajProperties;

public class NewInstanceWrapper extends ElfWrapper {

   public NewInstanceWrapper(Class eventClassType) {
      super((com.torvolio.elf.java.lang.ObjectElf) null);
      try {
         elfClassName = eventClassType.getName();
         setElf(com.torvolio.elf.java.lang.ObjectElf.newElf(elfClassName, null));
      } catch (Throwable t) {
         t.printStackTrace();
      }
   }

   public String getEventListName() {
      return new StringBuffer("new ").append(VisajProperties.getTypeShorthand(elfClassName)).toString();
   }

   public String getCodeGenName() { return "new"; }

   public boolean isAlwaysValid() { return true; }

   public boolean isEventSource() { return false; }

   public boolean isNewInstance() { return true; }

   protected EventDestination[] getSortedMethods(Class type) { return null; }

   String elfClassName;
}
