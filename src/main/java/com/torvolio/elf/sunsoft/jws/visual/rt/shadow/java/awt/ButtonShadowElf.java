/*
 * Reports "text" as the property that holds the button's translatable label.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import com.torvolio.translate.TranslatableLabel;

public class ButtonShadowElf extends ComponentShadowElf implements TranslatableLabel {
  final static String LABEL = "text";

  public String getTRLabelStringPropertyName() {
    return LABEL;
  }
}
