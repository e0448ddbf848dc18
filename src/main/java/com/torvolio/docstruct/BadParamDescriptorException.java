/*
 * A descriptor error for parameters, with the same message and optional bad character.
 */
package com.torvolio.docstruct;

public class BadParamDescriptorException extends BadDescriptorException
{
	public BadParamDescriptorException(String message)
	{
		this(message, null);
	}
	
	public BadParamDescriptorException(String message, String badChar)
	{
		super(message, badChar);
	}

}
