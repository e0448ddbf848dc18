/*
 * Parameter binding that passes the event itself. It is always valid, never vetoes a patch-up,
 * yields the event unchanged at design time and emits "e" as its code.
 */
package com.torvolio.events;

import com.torvolio.elf.java.lang.ObjectElf;

public class EventParamBinding extends DestinationParamBinding {

   static final long serialVersionUID = -2263007556863791321L;

   public EventParamBinding() {}
   
   protected boolean checkValidity(EventBinder binder, EventParamBean[] ebeans) {
      setValid(true);
      return true;
   }

   protected boolean tryPatchingUpWith(ObjectElf elf) { return true; }

   public boolean isActivateable() { return true; }

   public Object getDesignTimeObject(Object event) { return event; }

   public String getRunTimeCode() { return "e"; }
}
