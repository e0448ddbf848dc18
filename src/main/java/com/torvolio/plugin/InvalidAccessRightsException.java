/*
 * Access-rights failure raised as an IOException subclass, so any caller that catches IOException
 * also catches it.
 */
package com.torvolio.plugin;

import java.io.IOException;

public class InvalidAccessRightsException extends IOException {
    static final long serialVersionUID = -3267635600998735967L;

	public InvalidAccessRightsException() {
		super();
	}
	
	public InvalidAccessRightsException(String message) {
		super(message);
	}
	
}
