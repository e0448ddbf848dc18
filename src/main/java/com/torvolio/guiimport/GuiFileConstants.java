/*
 * Shared key names plus token lookahead helpers for the GUI file parser.
 */
package com.torvolio.guiimport;

import java.io.IOException;

class GuiFileConstants
{
	public static final String GC_TYPE ="Type";
	public static final String GC_NAME ="Name";
	public static final String GC_CHILD = "child";
	public static final String GC_LIST = "list";
	public static final String FIELDKEY = "Field key";
	public static final String FIELDVAL= "Field value";
	public static final String ARRAY_STRING ="[";
	
	boolean isCloseBrace(GuiFileParser gfp) throws IOException
	{
		return isABrace(gfp,false);
	}	
	boolean isOpenBrace(GuiFileParser gfp) throws IOException
	{
		return isABrace(gfp,true);
	}
	/**
	 * Reads the next non-newline token and pushes it back when it does not match, so a miss leaves
	 * the token for the next read while a match consumes it.
	 */
	boolean isSymbol(GuiFileParser gfp, int i) throws IOException
	{
		if(!gfp.getSymbol(i))
		{
			gfp.pushBack();
			return false;
		}
		else
			return true;
	}		
	
	boolean isABrace(GuiFileParser gfp, boolean whichOne) throws IOException
	{
		if(gfp.getBrace(whichOne) == false)
		{
				gfp.pushBack();
				return false;
		}else
			return true;
	}
}
