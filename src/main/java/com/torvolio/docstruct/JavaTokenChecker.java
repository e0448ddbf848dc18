/*
 * Checks in its constructor whether a string is a legal Java identifier, optionally allowing type
 * punctuation and a trailing star. The first offending character is recorded for isOK, getBadChar,
 * problemAtStart and isEmpty to report.
 */
package com.torvolio.docstruct;

public class JavaTokenChecker {
	private String badChar;
	private boolean problemAtStart, isEmpty;
	
	public JavaTokenChecker(String token) {
		this(token, false);
	}
	public JavaTokenChecker(String token, boolean typeToken) {
		this(token, typeToken, false);
	}
	public JavaTokenChecker(String token, boolean typeToken, boolean mayEndWithStar) {
		char[] tokenChars = token.toCharArray();
		// An empty token sets only isEmpty, so isOK still returns true for it.
		if (tokenChars.length == 0) {
			isEmpty = true;
			return;
		}
		if (!Character.isJavaIdentifierStart(tokenChars[0])) {
			badChar = String.valueOf(tokenChars[0]);
			problemAtStart = true;
			return;
		}

		int i;
		for (i = 1; i < tokenChars.length; i++)
			if (!(Character.isJavaIdentifierPart(tokenChars[i])
				|| (tokenChars[i] == '*' && mayEndWithStar && i == tokenChars.length - 1)
				|| (typeToken && isValidTypeChar(tokenChars, i))))
			{
				// Only the first fault is kept, because isValidTypeChar may already have stored a
				// message for an unclosed '[' before this point.
				if (badChar == null) {
					badChar = String.valueOf(tokenChars[i]);
				}
				return;
			}
	}
	boolean isValidTypeChar(char[] chars, int index) {
		if (chars[index] == '.') {
			return true;
		} else if (chars[index] == '[') {
			if (index + 1 < chars.length && chars[index + 1] == ']') {
				return true;
			} else badChar = "'[' with no closing ']'";
		} else if (chars[index] == ']') {
			// Example: in "a[]" the ']' at index 2 follows the '[' at index 1, so it passes.
			if (index > 1 && chars[index - 1] == '[') return true;
		}
		return false;
	}
	public boolean isOK() {
		return badChar == null ? true : false;	
	}
	public String getBadChar() {
		return badChar;
	}
	public boolean problemAtStart() {
		return problemAtStart;
	}
	public boolean isEmpty() {
		return isEmpty;
	}
}
