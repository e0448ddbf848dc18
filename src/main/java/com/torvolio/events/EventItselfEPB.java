/*
 * Describes the event object itself as a parameter bean. It is shown to users under the event
 * class name and written as "e" in generated code. At design time it passes the event through
 * unchanged, and its properties are the event class's properties, each wrapped as a
 * RealPropertyEPP.
 */
package com.torvolio.events;

import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.torvolio.util.ClassRef;

import java.io.Serializable;

public class EventItselfEPB implements EventParamBean, Serializable {

   static final long serialVersionUID = -5881652589412034621L;

   /**
    * The class is held in a ClassRef, and getType resolves it again on each call.
    */
   public EventItselfEPB(Class eventType) {
      myType = new ClassRef(eventType);
   }

   public EventParamBean[] getEventParamBeans() { return new EventParamBean[0]; }

   public Class getType() { return myType.getTheClass(); }

   public String getUserName() { return getType().getName(); }

   public String getRunTimeName() { return "e"; }

   public Object getDesignTimeValue(Object object) { return object; }

   public EventParamProperty[] getEventParamProperties() {
      PropertyInfo[] props = com.torvolio.elf.java.lang.ObjectElf.getPropertiesForClass(getType());
      EventParamProperty[] epps = new EventParamProperty[props.length];
      for (int i = 0; i < epps.length; i++) {
         epps[i] = new RealPropertyEPP(props[i]);
      }
      return epps;
   }

   /**
    * A null elf marks this bean as the event itself, with nothing to look up in scope.
    */
   public ObjectElf getElf() { return null; }

   private ClassRef myType;
}
