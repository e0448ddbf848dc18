/*
 * Exposes the choice's "items" property to translation: it checks whether the property is set,
 * reads it as a String array and writes a new array back.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import com.torvolio.translate.TranslatableChoice;

public class ChoiceShadowElf extends ComponentShadowElf implements TranslatableChoice {

  public boolean hasTRChoiceItemsSet() {
    return isPropSet("items");
  }

  public String[] getTRChoiceItems() {
    return (String[])getTRProperty("items");
  }

  public void setTRChoiceItems(String []choiceNames) {
    setTRProperty("items", choiceNames);
  }
}
