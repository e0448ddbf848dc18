package com.torvolio.vjimport;

import com.torvolio.util.ExternalProperty;
import com.torvolio.util.VisajParseException;

/*
 * Converts to int from a String, by simple parsing of the string
 * or by looking up familiar names.
 */

public class IntegerConverter extends ExternalConverter {

	//
	// converting to an instance of class "Integer"
	//
	
	// Return Integer object that the supplied String represents.
	
	static public Integer convert(String str, ExternalProperty converter) throws VisajParseException {
		int i = convertToInt(str, converter);
		// Throws NullPointerException on a null str, from trim, before any name lookup.
		return new Integer(i);
	}

	//
	// converting to an int
	//
	
	// Return an int that the supplied String represents. If all parsing fails
	// throw a VisajParseException.
	
	static public int convertToInt(String str, ExternalProperty converter) throws VisajParseException {
		// Surrounding spaces are allowed for numbers, so " 12 " gives 12; the name lookup gets the
		// untrimmed string.
		try {
			// just look to see if it is an integer
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			// nope, check to see if it is list of known names
			return converter.convertToConstant(str);
		}
	}
}
