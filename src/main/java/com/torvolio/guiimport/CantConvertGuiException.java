/*
 * Conversion error for GUI files: each constructor passes an error code and up to four arguments
 * to the import exception, and message text comes from the GUI resource bundle.
 */
package com.torvolio.guiimport;

import com.torvolio.vjimport.CantConvertImportException;

import java.util.ResourceBundle;

public class CantConvertGuiException extends CantConvertImportException
{

	public CantConvertGuiException(String errorCode)
	{
		super(errorCode);
	}

	public CantConvertGuiException(String errorCode, String arg1)
	{
		super(errorCode,arg1);
	}

	public CantConvertGuiException(String errorCode, String arg1, String arg2)
	{
		// The missing third and fourth arguments are filled with the text "null", not with null
		// references.
		this(errorCode, arg1, arg2, "null", "null");
	}

	public CantConvertGuiException(String errorCode, String arg1, String arg2, String arg3)
	{
		super(errorCode, arg1, arg2, arg3);
	}

	public CantConvertGuiException(String errorCode, String arg1, String arg2, String arg3, String arg4)
	{
		super(errorCode, arg1, arg2, arg3, arg4);
	}

	public ResourceBundle getResourceBundle()  {
		return GuiResourceBundle.getLocalBundle();
	}

}
