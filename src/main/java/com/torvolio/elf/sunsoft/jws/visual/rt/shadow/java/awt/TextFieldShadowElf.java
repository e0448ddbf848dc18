/*
 * Text-field wrapper for translation tooling: its column count lives in the numColumns property,
 * and ten columns is a default that can always be set.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import com.torvolio.translate.TranslatableText;

/** Elf for sunsoft.jws.visual.rt.shadow.java.awt.TextField.
  */
public class TextFieldShadowElf extends ComponentShadowElf implements TranslatableText {
   // Properties

   protected static final String NUMCOLUMNS = "numColumns";

   /** ******************* TRANSLATABLE TEXT ******************** */
   
   public String getTRTextColumnsPropertyName() {
    return NUMCOLUMNS;
   }
   public boolean hasTRSensibleDefaultNumColumnsSet() {
    return true; // Can always set number of columns.
   }
   public int getTRSensibleDefaultNumColumns() {
    return 10;
   }
   
}
