package com.torvolio.elf.java.lang;

/**
 * The <code>CreateObjectElfException</code> is thrown if the <code>ObjectElf</code>
 * can't create the object it exists for.
 */
public class CreateObjectElfException extends ElfException {

    static final long serialVersionUID = -2483587107225398844L;
    
    public CreateObjectElfException() {
    }

    public CreateObjectElfException( String txt ) {
	super( txt );
    }

    /**
     * The cause is stored as the source exception, not as the standard Throwable cause.
     */
    public CreateObjectElfException( String txt, Throwable e ) {
	super( txt, e );
    }

    public Throwable getSourceException() {
	return super.getSourceException();
    }

}
