/*
 * Thrown when a parent refuses a child, as canAddChild declares.
 */
package com.torvolio.elf.java.awt;

public class CantAddChildException extends AWTElfException {

	static final long serialVersionUID = -6228580605301725757L;
	
	public CantAddChildException(){}
	
	public CantAddChildException( String message )
	{
		super(message);
	}
	
}
