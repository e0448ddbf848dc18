/*
 * Checked exception for a wrong parameter, with an optional message; the fixed serialVersionUID
 * pins its serialized form.
 */
package com.torvolio.plugin;

public class IncorrectParameterException extends Exception {
    static final long serialVersionUID = 8799295623771036700L;

	public IncorrectParameterException() {
		super();
	}
	
	public IncorrectParameterException(String message) {
		super(message);
	}
	
}
