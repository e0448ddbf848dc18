/*
 * Besides keeping the variable name as a pseudo-default text, converts in both directions between
 * the translation layer's alignment codes and the integer horizontal and vertical alignment
 * properties.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum;
import com.torvolio.translate.TranslatableLabel;
import com.sun.java.swing.JLabel;

/**
 * <p>Essentially responsible for setting text if not explicitly set by user, which
 * in turn requires overriding setObject and setVarName.</p>
 */
public class JLabelElf extends JComponentElf implements TranslatableLabel {

	static final long serialVersionUID = -9025728945729611740L;

	public void setObject(Object label) throws CantSerializeException {
		super.setObject(label);
		if (label == null) {
			return;
		}
		if ("".equals(((JLabel)label).getText())) {
			addTextProperty();
		}
	}

	protected void addTextProperty() {
		try {
			PseudoDefaultPropertyDatum pdpd =
				new PseudoDefaultPropertyDatum(getVarName());
			writePropertyDatum(getPropInfo("text"), pdpd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isAutoSelectable() {
		return false;
	}

	public void setVarName(String varName) {
		super.setVarName(varName);
		if (propIsPseudoDefault("text")) {
			addTextProperty();
		}
	}

	// Maps label alignment codes to Swing horizontal alignment values
	public void setTRLabelHorizAlignment(int labelAlignment) {
		int horizAlignment;
		int cc = 0;
		// Code 1 is stored as 4, code 2 as 0 and any other code as 2; the getter reverses this, so
		// 1 and 2 round-trip while, for example, 7 is stored as 2 and reads back as 0.
		switch (labelAlignment) {
			case 1 :
				horizAlignment = 4;
				break;
			case 2 :
				horizAlignment = 0;
				break;
			default:
				horizAlignment = 2;
				break;
		}
		setTRIntegerProperty(getTRHorizAlignmentPropertyName(), horizAlignment);
	}

	public int getTRLabelHorizAlignment() {
		int horizAlignment = getTRIntegerProperty(getTRHorizAlignmentPropertyName());
		int cc;
		switch (horizAlignment) {
			case 0 :
				cc = 2;
				break;
			case 4 :
				cc = 1;
				break;
			default:
				cc = 0;
				break;
		}
		return cc;
	}

	// Maps label alignment codes to Swing vertical alignment values
	public void setTRLabelVertAlignment(int labelAlignment) {
		int vertAlignment;
		int cc = 0;
		// Code 3 is stored as 1, code 4 as 3 and any other as 0; reading back maps 1 to 3, 3 to 4
		// and anything else to 2, so codes 0 and 2 are both stored as 0 and read back as 2.
		switch (labelAlignment) {
			case 3 :
				vertAlignment = 1;
				break;
			case 4 :
				vertAlignment = 3;
				break;
			default:
				vertAlignment = 0;
				break;
		}
		setTRIntegerProperty(getTRVertAlignmentPropertyName(), vertAlignment);
	}

	public int getTRLabelVertAlignment() {
		int vertAlignment = getTRIntegerProperty(getTRVertAlignmentPropertyName());
		int cc;
		switch (vertAlignment) {
			case 1:
				cc = 3;
				break;
			case 3:
				cc = 4;
				break;
			default:
				cc = 2;
				break;
		}
		return cc;
	}
}
