/*
 * AWT-level elf exception whose package-private constructors limit direct creation to this
 * package.
 */
package com.torvolio.elf.java.awt;

import com.torvolio.elf.java.lang.ElfException;

public class AWTElfException extends ElfException {

	static final long serialVersionUID = 22319670752678731L;
	
	AWTElfException(){}
	
	AWTElfException( String message )
	{
		super(message);
	}
	
}
