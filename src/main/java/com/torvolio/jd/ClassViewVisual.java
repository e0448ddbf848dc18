/*
 * Base for the objects stored in the class tree's cells: subclasses supply the shown object, and
 * the helpers wrap text in colour tags.
 */
package com.torvolio.jd;

public abstract class ClassViewVisual
{
	public abstract Object getDisplayObject ();
	
	protected String keywordString (String keyword)
	{
		return coloredString (keyword, KEYWORD_COLOR, NORMAL_COLOR);
	}
	
	public static String typeString (String type)
	{
		return coloredString (type, TYPE_COLOR, NORMAL_COLOR);
	}
	
	protected String keywordString (String keyword, String afterColour)
	{
		return coloredString (keyword, KEYWORD_COLOR, afterColour);
	}
	
	public static String coloredString (String s, String before, String after)
	{
		// For example, coloredString("int", TYPE_COLOR, NORMAL_COLOR) gives
		// <color=#ff0000>int<color=#000000>, so text after it returns to the after colour.
		return new StringBuffer ("<").append ("color=").append (before).append (">").append
			(s).append ("<").append ("color=").append (after).append (">").toString ();
	}
	
	String showClassNameOnly (String nameArrayString)
	{
		// Keeps the text after the last dot, so java.lang.String[] becomes String[].
		int lastDot = nameArrayString.lastIndexOf (".");
		
		if (lastDot == -1) // no package prefix, so return whole string
		{
			return nameArrayString;
		}
		
		return nameArrayString.substring (lastDot + 1);
	}
	
	public static final String NORMAL_COLOR = "#000000";
	public static final String KEYWORD_COLOR = "#0000ff";
	public static final String TYPE_COLOR = "#ff0000";
}
