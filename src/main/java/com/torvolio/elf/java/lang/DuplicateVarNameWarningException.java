package com.torvolio.elf.java.lang;

/**
 * The <code>DuplicateVarNameWarningException</code> warns about a duplicate
 * variable name.
 */
public class DuplicateVarNameWarningException extends ElfException {

    static final long serialVersionUID = -2110026815946697668L;
    
    /**
     * Carries no message when built this way.
     */
    public DuplicateVarNameWarningException() {

    }
    
    public DuplicateVarNameWarningException( String txt ) {
	super( txt );
    }
}
