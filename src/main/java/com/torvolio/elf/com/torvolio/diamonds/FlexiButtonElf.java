/*
 * Describes a FlexiButton for the designer and exposes its label property for translation. When
 * the wrapped button has an empty label, the label property is written as a pseudo-default datum
 * built from the variable name. It is written again whenever the variable name changes while the
 * label is still pseudo-default.
 */
package com.torvolio.elf.com.torvolio.diamonds;

import com.torvolio.diamonds.FlexiButton;
import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum;
import com.torvolio.translate.TranslatableLabel;

public
class FlexiButtonElf
	extends ComponentElf
	implements TranslatableLabel
{
	static final String LABEL = "label";

	public String getTRLabelStringPropertyName()
	{
		return LABEL;
	}

	public void setObject(Object object)
		throws CantSerializeException
	{
		super.setObject(object);

		if (object == null) {
			return;
		}

		FlexiButton toToolBut = (FlexiButton) object;

		if ("".equals(toToolBut.getLabel())) {
			// the button doesn't have a label set, mark it
			// as a PseudoDefaultProperty
			addLabelProperty();
		}
	}

	protected void addLabelProperty()
	{
		try {
			PseudoDefaultPropertyDatum pdpd = new
				PseudoDefaultPropertyDatum(getVarName());

			writePropertyDatum(
				getPropInfo(LABEL),
				pdpd);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setVarName(String name)
	{
		super.setVarName(name);

		// Rewrites the datum so that it carries the new variable name.
		if (propIsPseudoDefault(LABEL)) {
			addLabelProperty();
		}
	}

	static final long serialVersionUID = 2015949126798681520L;
}
