/*
 * Checked exception used to signal that initialisation should stop, with or without a message.
 */
package com.torvolio.plugin;

public class AbortInitialisationException extends Exception {
	
	

	public AbortInitialisationException() {
		super();
	}
	
	public AbortInitialisationException(String message) {
		super(message);
	}	

}
