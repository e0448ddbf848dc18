/*
 * Parameter binding that reads one property from an event parameter bean. A bean without an elf
 * stands for the event itself and is always valid. Otherwise the bean's elf must be found among
 * the available beans or their nested beans.
 */
package com.torvolio.events;

import com.torvolio.elf.java.lang.ObjectElf;

public class PropertyParamBinding extends DestinationParamBinding {

   static final long serialVersionUID = -3431117714232378492L;

   private EventParamBean bean;
   private EventParamProperty property;

   public PropertyParamBinding(
      EventParamBean bean, EventParamProperty property) {
      this.bean = bean;
      this.property = property;
   }
   
   protected boolean checkValidity(
      EventBinder binder, EventParamBean[] ebeans) {

      ObjectElf elf = bean.getElf();
      if (elf == null) { // e
         setValid(true);
         return true;
      }
      boolean result = checkValidity(ebeans, elf);
      setValid(result);
      return result;
   }

   /**
    * Recursive search by equals. A bean without an elf is skipped together with its nested beans.
    */
   protected boolean checkValidity(EventParamBean[] ebeans, ObjectElf elf) {
         
      for (int i = 0; i < ebeans.length; i++) {
         ObjectElf current = ebeans[i].getElf();
         if (current == null) continue; // e
         if (elf.equals(current)) return true;

         EventParamBean[] subs = ebeans[i].getEventParamBeans();
         if (subs == null) continue;
         if (checkValidity(subs, elf)) return true;
      }
      return false;
   }

   // don't allow e patch up... (e -> another identifier)
   protected boolean tryPatchingUpWith(ObjectElf newForm) {
      if (newForm == null) return false;
      ObjectElf existing = bean.getElf();
      if (existing == null) return true;
      if (newForm.equivalent(existing)) {
         bean = new ElfEPBean(newForm);
         return true;
      }
      return false;
   }

   public EventParamBean getBean() { return bean; }

   public EventParamProperty getProperty() { return property; }

   public boolean isActivateable() { return true; }

   /**
    * The bean first turns the event into its value, and the property is then read from that value.
    */
   public Object getDesignTimeObject(Object event) {
      Object obj = bean.getDesignTimeValue(event);
      return property.getDesignTimeObject(obj);
   }

   static final String PROPERTY = ":";

   // will glitch if a bean value is renamed...
   public String getRunTimeCode() {
      String propCode = property.getRunTimeGetter();
      String prefix = bean.getRunTimeName();
      if ("".equals(propCode)) return prefix;
      return new StringBuffer().append(prefix).append(".")
         .append(propCode).toString();
   }
   
   public ObjectElf[] getElves() {
      ObjectElf elf = bean.getElf();
      if (elf == null) return null;
      return new ObjectElf[] { elf };
   }

   /**
    * The validity prefix leads the bean name. The property part, made of validPrefix, a space, ":"
    * and the user name, is added only when a getter exists.
    */
   public String getDisplayString(
      String invalidPrefix, String validPrefix) {
         String prefix = "";
         if (isValid()) prefix = validPrefix;
         else prefix = invalidPrefix;
         prefix = prefix + bean.getRunTimeName();
         if ("".equals(property.getRunTimeGetter()))
            return prefix;
         return prefix + validPrefix + " " + PROPERTY
            + property.getUserName();
      }
}
