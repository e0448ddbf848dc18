/*
 * Shared helpers for the converters: integer parsing that falls back to a default, and tokenizing
 * of constructor expressions.
 */
package com.torvolio.vjimport;

import java.util.StringTokenizer;

public class ExternalConverter {
	
	public static int getIntegerValue(String sval, int default_) {
		try {
			return Integer.parseInt(sval.trim());
		} catch (NumberFormatException x) {
			return default_;
		}
	}
	
	public static StringTokenizer getTokenizer(String sval, String type) {
		// Splits on space, quote, comma and parentheses, so new Color(1, 2, 3) gives the tokens
		// new, Color, 1, 2, 3; the tokenizer is returned positioned after the type name.
		StringTokenizer st = new StringTokenizer(sval, " \",),(", false);
		if (!"new".equals(st.nextToken())) return null;
  		if (!type.equals(st.nextToken())) return null;
  		return st;
  }
}
