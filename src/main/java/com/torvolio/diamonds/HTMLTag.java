/*
 * Parses the inside of one tag. A leading "/" marks an end tag, the name runs up to the first
 * whitespace and is lowercased, and any rest becomes a table of name=value pairs.
 */
package com.torvolio.diamonds;

import java.util.Hashtable;

public class HTMLTag {
	private String tag;
	private Hashtable params;
	private boolean endTag;
	
	public HTMLTag(String value) {
		endTag = false;
		if (value.startsWith("/")) {
			endTag = true;
			initTag(value.substring(1));
		} else {
			initTag(value);
		}
	}
	
	protected void initTag(String value) {
		int i;
		char[] cv = value.toCharArray();
		
		for (i=0; i<cv.length;i++) {
			if (Character.isWhitespace(cv[i])) break;
		}
		
		tag = value.substring(0, i).toLowerCase();
		if (i < cv.length)
			initParams(value.substring(i).trim());
	}
	
	protected void initParams(String _params) {
		params = new Hashtable();
		String val="", par ="";
		
		_params = _params.trim();
		String part;
		
		int eq;

		eq = _params.indexOf('=');
		// For src="a b.gif" width=10 the loop stores src as "a b.gif" and width as "10"; keys are
		// lowercased and values keep their case.
		while (eq != -1) {
			val = _params.substring(0, eq);
			part = _params.substring(eq + 1);
			// OK, check for a " at the start
			if (part.length() > 0 && part.charAt(0) == '"') {
				// yes.... get it it's match
				int to = part.indexOf('"', 1);
				// With no closing quote, the value is everything after the "=", including the
				// opening quote.
				if (to == -1) {	// uh oh! not correctly formatted!
					par = part;
					_params = "";
				} else {
					// they match! create a sub string before and 'til that position
					par = part.substring(1, to);
					_params = part.substring(to+1);
				}
			} else {
				int to;
				to = part.indexOf(' ');
				if (to == -1) {
					par = part;
					_params = "";
				} else {
					par = part.substring(0, to);
					_params = part.substring(to + 1);
				}
			}
			
			if (val != null && par != null)
				params.put(val.toLowerCase(), par);
			
			_params = _params.trim();
			eq = _params.indexOf('=');
		}
	}
	
	public String getTag() {
		return tag;
	}
	
	public boolean isEndTag() {
		return endTag;
	}
	
	public String toString() {
		String str = "HTMLTag: ";
		if (isEndTag()) str += "(end tag)";
		str += "Type: " + tag;
		if (params != null) str += ", Params = " + params;
		return str;
	}
	
	public String getParam(String param) {
		// With no parameters the table was never made, so every lookup gives null; keys match
		// exactly, so callers must pass lowercase names.
		if (param == null || params == null) return null;
		return (String) params.get(param);
	}
}
