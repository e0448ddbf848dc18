package com.torvolio.util;

/**
 *
 * class VisajParseException exception to aid in error reporting.
 */
public class VisajParseException extends Exception {
	private String msg;
	public VisajParseException(String msg) {
		super(msg);
		this.msg = msg;
	}
	public VisajParseException() {this(""); }

	/**
	 * Returns the message only, with no class name; the no-argument form gives an empty string.
	 */
	public String toString() { return this.msg; }
}
