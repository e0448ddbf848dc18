/*
 * Creates a horizontal Box when this elf's class name is the HorizBox proxy name, and otherwise
 * falls back to the normal BoxElf creation.
 */
package com.torvolio.elf.com.torvolio.proxies;

import com.torvolio.elf.com.sun.java.swing.BoxElf;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.sun.java.swing.Box;
import com.sun.java.swing.BoxLayout;

public
class HorizBoxElf
	extends BoxElf
{
	// same as BoxElf but override the newObject() method

	protected Object newObject()
		throws CreateObjectElfException
	{
		if (getLongClassName().equals("com.sun.java.swing.HorizBox")) {
			return new Box(BoxLayout.X_AXIS);
		}
		else {
			return super.newObject();
		}
	}
}
