/*
 * Container wrapper whose translatable label text is held in the label property; it reports that
 * neither vertical nor horizontal label alignment is set.
 */
package com.torvolio.elf.vdps.components.shadow;

import com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt.ContainerShadowElf;
import com.torvolio.translate.TranslatableLabel;

/** Elf for com.torvolio.vdps.components.shadow.LabelFieldInternalShadow.
  */
public class LabelFieldInternalShadowElf extends
      ContainerShadowElf implements TranslatableLabel {
 
   // Properties
   protected static final String TEXT = "label";

   public String getTRLabelStringPropertyName() {return TEXT;}
   public boolean hasTRLabelVertAlignmentSet() {return false;}
   public boolean hasTRLabelHorizAlignmentSet() {return false;}

}
