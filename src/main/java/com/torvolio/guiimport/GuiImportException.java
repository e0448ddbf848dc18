package com.torvolio.guiimport;

import com.torvolio.util.VisajParseException;
import com.torvolio.vjimport.ImporterException;

/**
 * This is the exception thrown by a GuiImporter when it can't perform its operation.
 */

public class GuiImportException extends ImporterException
{
	/**
	 * The wrapped exception supplies the whole text of toString.
	 */
	private VisajParseException wrapped ;
	
	public GuiImportException( VisajParseException wrapped )
	{
		this.wrapped = wrapped ;
	}
	
	public String toString()
	{
		return wrapped.toString() ;
	}
}
