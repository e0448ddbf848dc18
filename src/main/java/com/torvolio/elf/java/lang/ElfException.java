package com.torvolio.elf.java.lang;

/*
  The <code>ElfException</code> is the base class for ordinary elf
  exceptions. It includes minor handling for passing exceptions up from further
  down the implementation chain to the user.
  */
public class ElfException extends Exception {

    static final long serialVersionUID = -6821440299993093975L;

    private Throwable sourceException;
    
    protected ElfException() {
    }
    
    protected ElfException( String txt ) {
	super( txt );
    }

    /**
     * Keeps e separately; getCause still returns null.
     */
    protected ElfException( String txt, Throwable e ) {
	super( txt );
	sourceException = e;
    }
    
    public Throwable getSourceException() {
	return sourceException;
    }
    
}
