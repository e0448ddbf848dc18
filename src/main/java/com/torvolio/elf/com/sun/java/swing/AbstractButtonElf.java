package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum;
import com.sun.java.swing.AbstractButton;

/**
	Implements the [de]serialisation functions for com.sun.java.swing.AbstractButton
*/
public class AbstractButtonElf extends JComponentElf {


	static final long serialVersionUID = -3587115025395262008L;

	public void setObject( Object ob ) throws CantSerializeException {
		super.setObject( ob );

		// A null object leaves only the superclass state; the text check below would otherwise
		// throw.
		if ( ob == null ) return; 

		// if the button has no text we must add a pseudo datum for text
		if ( "".equals( ((AbstractButton)ob).getText() ) ) {
			// An empty label has no ordinary text value to write, so a pseudo datum stands in for
			// it.
			addTextProperty();
		}
	}

	/**
		Add a pseudo text datum
	*/
	protected void addTextProperty() {
		try {
			PseudoDefaultPropertyDatum pd = new PseudoDefaultPropertyDatum( getVarName() );
			this.writePropertyDatum( getPropInfo("text"), pd );
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
	}

	/**
		Set the variable name and add a pseudo text datum
		if the text property is pseudo-default
	*/
	public void setVarName( String vn ) {
		// The pseudo datum is keyed by the variable name, so it is rewritten after every rename.
		super.setVarName( vn );

		// we must now add a datum for the text property
		// if it is set to pseudo
		if ( this.propIsPseudoDefault( "text" ) ) {
			addTextProperty();
		}
	}

	/**
		Buttons are not auto-selectable.
	*/
	public boolean isAutoSelectable() { return false; }
}
