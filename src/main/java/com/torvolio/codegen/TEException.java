/*
 * Checked exception with an optional message; both constructors delegate to Exception.
 */
package com.torvolio.codegen;

public class TEException extends Exception {

    static final long serialVersionUID = -3791394216656950533L;
	
    public TEException() {
        super();
    }

    public TEException(String s) {
        super(s);
    }
}
