/*
 * Checked exception built either with no message or with a text message.
 */
package com.torvolio.codegen;

//Generic code generation exception.
public class CGException extends Exception {
	static final long serialVersionUID = -5705569018188425205L;
	
	public CGException() { super(); }
	public CGException(String s) { super(s); }
}
