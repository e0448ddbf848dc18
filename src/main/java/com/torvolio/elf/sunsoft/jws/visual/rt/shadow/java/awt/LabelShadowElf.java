/*
 * Exposes a label's text and horizontal alignment for translation, mapping alignment codes between
 * the translation scheme and AlignmentEnum values.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import com.torvolio.translate.TranslatableLabel;

import sunsoft.jws.visual.rt.type.AlignmentEnum;

public class LabelShadowElf extends ComponentShadowElf implements TranslatableLabel {
  static final String LABEL = "text";
  public String getTRLabelStringPropertyName() {
	return LABEL;
  }

  // codes 1 and 2 are swapped between the two encodings; anything else maps to 0
  public void setTRLabelHorizAlignment(int hAlign) {
	int alignEnumVal = 0;
	switch (hAlign) {
	case 1:
		alignEnumVal = 2;
		break;
	case 2:
		alignEnumVal = 1;
		break;
	}
	setTRProperty(getTRHorizAlignmentPropertyName(), new sunsoft.jws.visual.rt.type.AlignmentEnum(alignEnumVal));
  }

  /**
   * Inverse of the setter: enum value 1 gives 2, 2 gives 1, and any other value gives 0.
   */
  public int getTRLabelHorizAlignment() {
	sunsoft.jws.visual.rt.type.AlignmentEnum alignmentEnum = (sunsoft.jws.visual.rt.type.AlignmentEnum)getTRProperty(getTRHorizAlignmentPropertyName());
	int hAlign = 0;
	switch (alignmentEnum.intValue()) {
	case 1:
		hAlign = 2;
		break;
	case 2:
		hAlign = 1;
		break;
	}
	return hAlign;
  }
}
