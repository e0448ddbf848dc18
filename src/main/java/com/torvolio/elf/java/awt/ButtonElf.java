/*
 * Gives an AWT Button elf a default label derived from its variable name. An empty label on a
 * newly set button, or a label still holding that placeholder when the name changes, is replaced
 * by a PseudoDefaultPropertyDatum.
 */
package com.torvolio.elf.java.awt;

import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum;
import com.torvolio.translate.TranslatableLabel;

import java.awt.Button;

public class ButtonElf extends ComponentElf implements TranslatableLabel {

	static final long serialVersionUID = 2015949126798681520L;
	
	static final String LABEL = "label";
	
	public void setObject( Object object ) throws CantSerializeException
	{
		super.setObject(object);
		// A null object only clears the realised object, with no label check.
		if(object == null) return;
		Button b = (Button) object;
		// an empty label is replaced by a PseudoDefaultPropertyDatum
		if("".equals(b.getLabel()))
		{
			addLabelProperty();
		}
	}
	
	/**
	sets the label property to a PseudoDefaultPropertyDatum based on our
	variable name.
	*/
	protected void addLabelProperty()
	{
		try {
			PseudoDefaultPropertyDatum labelDatum = new PseudoDefaultPropertyDatum(getVarName());
			writePropertyDatum(getPropInfo(LABEL), labelDatum);
		} catch ( Exception exc ) {
			exc.printStackTrace();
		}
	}
	
	public void setVarName(String var)
	{
		super.setVarName(var);
		// Keeps the placeholder label in step with renames and leaves a label the user set alone.
		if(propIsPseudoDefault(LABEL)) addLabelProperty();
	}
	
	public String getTRLabelStringPropertyName()
	{
		return LABEL;
	}
	
}
