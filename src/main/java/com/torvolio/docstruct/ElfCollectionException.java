/*
 * Checked exception for failed elf collection operations, optionally holding the underlying
 * Throwable in its own field; the constructors are package-private, so only this package creates
 * them.
 */
package com.torvolio.docstruct;

public class ElfCollectionException extends Exception {
	static final long serialVersionUID = -2048644827236214424L;
	private Throwable sourceException;

	ElfCollectionException() {
		super();
	}

	ElfCollectionException(String s) {
		super(s);
	}

	ElfCollectionException(String s, Throwable t) {
		super(s);
		sourceException = t;
	}

	public Throwable getSourceException() {
		return sourceException;
	}
}
