/*
 * Box helper whose own class name creates a box laid out along the X axis; other class names fall
 * through to BoxElf creation.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.java.lang.CreateObjectElfException;

public class HorizBoxElf extends BoxElf {
	

	protected Object newObject() throws CreateObjectElfException {
		if ( this.getLongClassName().equals("com.sun.java.swing.HorizBox") )
			return new com.sun.java.swing.Box( javax.swing.BoxLayout.X_AXIS );
		return super.newObject();
	}
}
