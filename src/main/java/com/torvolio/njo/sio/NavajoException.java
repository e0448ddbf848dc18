package com.torvolio.njo.sio;

/**
 * This Exception is thrown when something unexpected happens either
 * in the signature mechanism or in the Load mechanism for a
 * signed zip file.
 */
public class NavajoException extends java.lang.Exception {
    
    /**
     * Every message starts with "Navajo Security Exception".
     */
    public NavajoException() {
	super( "Navajo Security Exception" );
    }

    public NavajoException( String m ) {
	super( "Navajo Security Exception: " + m );
    }
}
