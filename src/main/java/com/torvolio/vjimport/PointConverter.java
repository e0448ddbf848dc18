package com.torvolio.vjimport;

import com.torvolio.util.ExternalProperty;
import com.torvolio.util.VisajParseException;

import java.awt.Point;
import java.util.StringTokenizer;

/*
 * Converts a String to an AWT Point
 */

public class PointConverter extends ExternalConverter {

	//
	// conversions to a Point
	//

	// Convert text of the form
	//  (int,int)
	// where the commas and parentheses are optional.
	
	static public Point convert(String str, ExternalProperty converter) throws VisajParseException {
		StringTokenizer tokenizer = getTokenizer(str, "Point");
		if (tokenizer == null) {
			// getTokenizer returning null means the text could not be split into a point.
			throw converter.getParseException("cant_convert_to_point", str);
		}
		// Relies on the tokenizer holding at least two tokens; any past the second are ignored.
		return convert(tokenizer.nextToken(), tokenizer.nextToken(), converter);
	}
	
	// Convert the two tokens holding the x and y values.
	
	static public Point convert(String token1, String token2, ExternalProperty converter) throws VisajParseException {
		// Tokens that are not numbers fall back to 0, so "(a,5)" gives Point(0,5) rather than an
		// error.
		int x = getIntegerValue(token1, 0);
		int y = getIntegerValue(token2, 0);
		return new Point(x,y);
	}
}
