/*
 * Exposes a list's items property for translation: reading it, writing it, and whether it has been
 * set.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import com.torvolio.translate.TranslatableChoice;

public class ListShadowElf extends ComponentShadowElf
   implements TranslatableChoice
{
   public boolean hasTRChoiceItemsSet()
   {
     return isPropSet("items");
   }

   public String[] getTRChoiceItems()
   {
     return ((String[])getTRProperty("items"));
   }

   public void setTRChoiceItems(String[] choices)
   {
     setTRProperty("items", choices);
   }
}
