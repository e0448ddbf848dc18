/*
 * An exception that carries a message and, optionally, the offending character text; the
 * one-argument constructor leaves that character null.
 */
package com.torvolio.docstruct;

public class BadDescriptorException extends Exception
{
	private String message;
	private String badChar;

	public BadDescriptorException(String message)
	{
		this(message, null);
	}
	
	public BadDescriptorException(String message, String badChar)
	{
		this.message = message;
		this.badChar = badChar;
	}

	public String getMessage()
	{
		return message;
	}
	
	public String getBadChar()
	{
		return badChar;
	}
}
