package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import com.torvolio.translate.TranslatableText;

/** Elf for sunsoft.jws.visual.rt.shadow.java.awt.TextArea.
  */
public class TextAreaShadowElf extends ComponentShadowElf implements TranslatableText {
   
   /** ******************* TRANSLATABLE TEXT ******************** */
   
  public boolean hasTRSensibleDefaultNumColumnsSet() {
    // Ten columns is the default width offered when the text is translated.
    return true; // Can always set number of columns.
  }
  public int getTRSensibleDefaultNumColumns() {
    return 10;
  }
  public boolean hasTRSensibleDefaultNumRowsSet() {
    return true; // Can always set number of rows.
  }
  public int getTRSensibleDefaultNumRows() {
    // Ten rows is the default height offered when the text is translated.
    return 10;
  }
   
}
