/*
 * Represents vertical glue in a design. After the usual property setup, it replaces the init datum
 * so the generated code builds the glue by calling the Box factory method. It also reports Box as
 * the one import that code needs.
 */
package com.torvolio.elf.com.torvolio.proxies;

import com.torvolio.elf.com.sun.java.swing.SwingInitialisationObject;
import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.lang.NewInitDatum;

import java.util.Vector;

public
class VGlueProxyElf
	extends ComponentElf
{
	// The generated code creates the glue by calling Box.createVerticalGlue().
	public void initialiseObjectProperties()
	{
		super.initialiseObjectProperties();

		setInitDatum(new NewInitDatum(
			new SwingInitialisationObject(this, "Box.createVerticalGlue()")));
	}

	public Vector getNecessaryImports()
	{
		// A new vector is built on each call.
		Vector nec = new Vector();

		nec.addElement("com.sun.java.swing.Box");

		return nec;

	}
}
