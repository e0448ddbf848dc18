package com.torvolio.diamonds;

import java.util.StringTokenizer;

/**
 * Splits text into plain strings and HTMLTag objects, keeping angle brackets as delimiters.
 */
public class HTMLTokeniser {
	
	StringTokenizer myTokeniser;
	
	public HTMLTokeniser(String value) {
		myTokeniser = new StringTokenizer(value, "<>", true);
	}
	
	public boolean hasMoreTokens() {
		return myTokeniser.hasMoreTokens();
	}
	
	public Object nextToken() {
		String aToken;
		aToken = myTokeniser.nextToken();
		if ("<".equals(aToken) == false) return aToken;
		
		// so this is a (potential) parameterised tag. We look for a ">"
		
		StringBuffer tagBuffer;

		// A '<' at the end of the input makes this throw NoSuchElementException. So does a tag
		// with no closing '>'.
		tagBuffer = new StringBuffer(myTokeniser.nextToken());
		
		aToken = myTokeniser.nextToken();
		while (">".equals(aToken) == false) {
			tagBuffer.append(aToken);
			aToken = myTokeniser.nextToken();
		}
		// OK, we have a tag!
		return new HTMLTag(tagBuffer.toString());
	}
}
