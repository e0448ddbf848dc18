package com.torvolio.elf.java.awt;

import com.torvolio.translate.TranslatableCheckbox;
import com.torvolio.translate.TranslatableLabel;

import java.awt.Checkbox;

public class CheckboxElf extends ComponentElf implements TranslatableCheckbox,TranslatableLabel {
	
	static final long serialVersionUID =  -8439545549852481873L;

	static final String LABEL = "label";
	
	/**
	 * Sets the supplied object
	 * If the labels of the Checkbox is "" then
	 * a pseudodefault is used to set the checkbox label
	 */
	
	public void setObject (Object object) 
			throws com.torvolio.elf.java.lang.CantSerializeException {
		super.setObject(object);
		if (object == null) {
			return;
		}
		// Only an empty label takes the pseudodefault; any other label is left to the normal
		// property writing done by the superclass.
		if ("".equals(((Checkbox) object).getLabel())) {
			addLabelProperty();
		}
	}
	
	protected void addLabelProperty(){
		try {
				/* There doesn't seem to be a valid default value
				 * for the label, so use the pseudodefault.
				 */
			
			com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum pdf =
			new com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum(
					getVarName());
			// The pseudodefault datum is built from the current variable name, so it must be
			// rewritten whenever that name changes.
			writePropertyDatum(getPropInfo(LABEL),pdf);
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * A name change needs to cause a subsequent 
	 * name change in the property pointer
	 */
	
	public void setVarName (String inName) {
		super.setVarName(inName);
		/*Check for pseudodefault*/
		if (propIsPseudoDefault(LABEL)) {
			addLabelProperty();
		}
	}
	
	// implement TranslatableLabel interface
	
	public String getTRLabelStringPropertyName () {
		return LABEL;
	}

}
