/*
 * Carries the elf that failed to serialize during unrealise, and the exception behind it. toString
 * gives a localised message built from the "cant-unrealise-ser" bundle pattern and the elf's
 * variable name.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.util.Repository;

import java.text.MessageFormat;

/**
 * The <code>CantSerializeException</code> indicates that an elf couldn't
 * be serialized when unrealising it.
 */
public class CantSerializeException extends ElfException {
    
    private Exception cause;
    private ObjectElf elf;
    
    public CantSerializeException( ObjectElf _elf, Exception _cause ) {
	elf = _elf;
	cause = _cause;
    }

    public ObjectElf getElf() {
	return elf;
    }
    
    public Exception getCause_2() {
	return cause;
    }

    public String toString() {
	return getLocalMessage();
    }

    public String getLocalMessage() {
	return formatLocalised( "cant-unrealise-ser", getElf().getVarName() );
    }
    
    /**
     * MessageFormat puts arg in place of {0} in the localised pattern.
     */
    protected String formatLocalised( String key, String arg ) {
	return MessageFormat.format( localise( key ), arg );
    }
    
    protected String localise( String key ) {
	return Repository.getLocalBundle().getString( key );
    }
    
}
