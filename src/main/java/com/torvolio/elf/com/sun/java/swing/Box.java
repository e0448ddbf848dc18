/*
 * Container subclass that only holds the nested FillerElf, an older serialisation helper whose new
 * objects are fixed 5 by 5 fillers with equal minimum, preferred and maximum sizes;
 * BoxElf.fixOldComponent replaces children of that type.
 */
package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.sun.java.swing.Box.Filler;

import java.awt.Container;
import java.awt.Dimension;

/**
   Holds the serialisation class for Box fillers.
*/
public class Box extends Container {
	static final long serialVersionUID = 4877746528831875043L;

	static public class FillerElf extends ComponentElf {
		protected Object newObject() throws CreateObjectElfException {
			return new Filler( new Dimension(5,5), new Dimension(5,5), new Dimension(5,5) );
		}

	}
}
