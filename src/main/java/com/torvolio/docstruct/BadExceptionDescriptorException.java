/*
 * A descriptor error for exceptions that passes its message and optional bad character to the
 * parent.
 */
package com.torvolio.docstruct;

public class BadExceptionDescriptorException extends BadDescriptorException
{
	public BadExceptionDescriptorException(String message)
	{
		this(message, null);
	}
	
	public BadExceptionDescriptorException(String message, String badChar)
	{
		super(message, badChar);
	}

}
