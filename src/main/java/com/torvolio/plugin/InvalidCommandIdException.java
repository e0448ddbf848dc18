/*
 * Checked exception for an invalid command id, created with or without a message.
 */
package com.torvolio.plugin;

public class InvalidCommandIdException extends Exception {


	public InvalidCommandIdException() {
		super();
	}
	
	public InvalidCommandIdException(String message) {
		super(message);
	}	
	
	static final long serialVersionUID = 7362814656412222679L;
}
